package com.tm.qiaojiujiang.entity;

import java.util.List;

/**
 * Response envelope whose data is a JSON array.
 */
public class BaseList<T> {

    private boolean success;
    private String msg;
    private int error_code;
    private List<T> data;

    public boolean isSuccess() {
        return success;
    }

    public List<T> getData() {
        return data;
    }
}
