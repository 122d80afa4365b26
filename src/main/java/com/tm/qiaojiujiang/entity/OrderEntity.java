/*
 * Order list page. data holds DataBean rows that adapters and screens read, and the setters let a
 * screen change an order in place (its status, payment amounts or review flags) before passing it
 * on. Money appears both as strings (amount, payMoney) and as doubles (amount_resume,
 * system_price_markup, user_pay_amount), so callers parse or format each field as its type
 * requires.
 */
package com.tm.qiaojiujiang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the order list.
 *
 * DataBean goes into Intents (putExtra("data", ..)), so it is Serializable; id is long
 * because PayActivity reads it back with getLongExtra("id", 0). payMoney is set locally, not by the server.
 */
public class OrderEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An Intent extra needs every field to be serializable as well; all fields here are primitives
     * or String.
     */
    public static class DataBean implements Serializable {
        private long id;
        private String title;
        private String order_number;
        /**
         * status is the number and status_str the display text that CustomRefundAdapter shows.
         * They are separate fields, so setting one leaves the other unchanged.
         */
        private int status;
        private String status_str;
        /**
         * A String, unlike the double money fields that follow, so arithmetic on it needs parsing
         * first.
         */
        private String amount;
        private double amount_resume;
        private double system_price_markup;
        private double user_pay_amount;
        /**
         * Held as a String while CouponEntity's id is an int, so a chosen coupon id has to be
         * converted before it is set here.
         */
        private String coupon_id;
        private String payMoney;
        private String phone;
        /**
         * Text with a getter but no setter, so only parsed data fills it.
         */
        private String auto_sign_time;
        /**
         * These three flags are ints; this class does not define what each value means.
         */
        private int is_complaint;
        private int is_appraise;
        private int is_appeal;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrder_number() {
            return order_number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public double getAmount_resume() {
            return amount_resume;
        }

        public void setAmount_resume(double amount_resume) {
            this.amount_resume = amount_resume;
        }

        public double getSystem_price_markup() {
            return system_price_markup;
        }

        public void setSystem_price_markup(double system_price_markup) {
            this.system_price_markup = system_price_markup;
        }

        public double getUser_pay_amount() {
            return user_pay_amount;
        }

        public void setUser_pay_amount(double user_pay_amount) {
            this.user_pay_amount = user_pay_amount;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAuto_sign_time() {
            return auto_sign_time;
        }

        public int getIs_complaint() {
            return is_complaint;
        }

        public void setIs_complaint(int is_complaint) {
            this.is_complaint = is_complaint;
        }

        public int getIs_appraise() {
            return is_appraise;
        }

        public void setIs_appraise(int is_appraise) {
            this.is_appraise = is_appraise;
        }

        public int getIs_appeal() {
            return is_appeal;
        }

        public void setIs_appeal(int is_appeal) {
            this.is_appeal = is_appeal;
        }
    }
}
