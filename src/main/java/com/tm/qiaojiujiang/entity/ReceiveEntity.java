/*
 * Holds the fields of a push message's extra payload as read-only values. There are no setters and
 * no constructor other than the default, so the private fields can only be filled reflectively, as
 * by a JSON parser.
 */
package com.tm.qiaojiujiang.entity;

/**
 * The extra JSON of a push message.
 */
public class ReceiveEntity {

    private int id;
    private int order_id;
    private int msg_type;
    private int open_mode;
    private String content;

    public int getId() {
        return id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getOpen_mode() {
        return open_mode;
    }

    public String getContent() {
        return content;
    }
}
