/*
 * Wrapper whose data field holds a list of coupons.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

public class CouponEntity2 {

    private List<CouponEntity> data;

    public List<CouponEntity> getData() {
        return data;
    }
}
