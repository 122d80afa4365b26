/*
 * Holds a single head_img string that is set and read with no checks or fallback.
 */
package com.tm.qiaojiujiang.entity;

public class UploadImgEntity {

    String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
