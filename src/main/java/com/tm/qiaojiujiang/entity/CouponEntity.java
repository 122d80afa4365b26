package com.tm.qiaojiujiang.entity;

import java.io.Serializable;

/**
 * A coupon; passed back to ConfirmOrderActivity through putExtra("data", ..).
 */
public class CouponEntity implements Serializable {

    private int id;
    private double coupon_value;

    public int getId() {
        return id;
    }

    public double getCoupon_value() {
        return coupon_value;
    }
}
