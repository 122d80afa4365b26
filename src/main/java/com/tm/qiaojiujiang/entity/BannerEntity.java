/*
 * A banner item whose only data is its img string.
 */
package com.tm.qiaojiujiang.entity;

public class BannerEntity {

    private String img;

    public String getImg() {
        return img;
    }
}
