package com.tm.qiaojiujiang.entity;

/**
 * EventBus message with the result of a WeChat payment. type is PayActivity's screen type (0 =
 * order payment), id the order id ("" otherwise). It also travels as JSON in PayReq.extData.
 */
public class PayMessage {

    public int type;
    public String id;

    public PayMessage(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
