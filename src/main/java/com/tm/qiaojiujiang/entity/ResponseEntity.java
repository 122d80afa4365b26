/*
 * Read-only outcome of a request, with no data attached: a success flag, a message and an integer
 * error code, exposed through getters only.
 */
package com.tm.qiaojiujiang.entity;

/**
 * Response envelope without data.
 */
public class ResponseEntity {

    private boolean success;
    private String msg;
    private int error_code;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }
}
