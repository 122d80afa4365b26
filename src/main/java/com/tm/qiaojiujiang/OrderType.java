/*
 * Enum pairing each order list entry with a Chinese title and a numeric type; the first five
 * values use types 1–5 and the four work values reuse 1–4, so type alone cannot tell the groups
 * apart.
 */
package com.tm.qiaojiujiang;

public enum OrderType {
    pendingPayment("待付款", 1), pendingOrder("待接单", 2), ongoing("进行中的订单", 3), complete("完成订单", 4), refund("退款", 5),
    workToBeCompleted("待完成订单", 1), workReceivables("待收款订单", 2), workComplete("完成订单", 3), workRefund(
            "退款订单", 4);

    String title;
    int type;

    OrderType(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
