package com.tm.qiaojiujiang.entity;

/**
 * is_need_update 1 = a newer version exists; is_qzgx "YES" = the update is forced.
 */
public class CheckVersionEntity {

    private String download_url;
    private int is_need_update;
    private String is_qzgx;
    private String text;

    public String getDownload_url() {
        return download_url;
    }

    public int getIs_need_update() {
        return is_need_update;
    }

    public String getIs_qzgx() {
        return is_qzgx;
    }

    public String getText() {
        return text;
    }
}
