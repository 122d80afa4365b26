/*
 * Wraps a list of transaction records, each with a title, an amount, a creation time and an order
 * number, all held as strings.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

public class TransactionRecorEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * The amount is kept as a String, so it is shown exactly as received and has to be parsed
         * before any arithmetic.
         */
        private String amount;
        private String create_at;
        private String order_number;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getOrder_number() {
            return order_number;
        }
    }
}
