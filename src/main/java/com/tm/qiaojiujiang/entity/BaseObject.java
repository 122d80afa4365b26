package com.tm.qiaojiujiang.entity;

/**
 * Response envelope {"success": .., "msg": .., "error_code": .., "data": ..} whose data is one value.
 */
public class BaseObject<T> {

    private boolean success;
    private String msg;
    private int error_code;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public T getData() {
        return data;
    }
}
