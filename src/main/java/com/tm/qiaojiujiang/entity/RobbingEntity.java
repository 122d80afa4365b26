/*
 * Wraps a list of orders. Each order carries an id, a title, an order number, an income figure and
 * a construction address, all exposed read-only.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

public class RobbingEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is a long, unlike the int ids of the other entities here, so values above
         * Integer.MAX_VALUE still fit.
         */
        private long id;
        private String title;
        private String order_number;
        /**
         * Income is a binary double and can carry rounding error, which Arith.add and Arith.sub
         * avoid when totals are computed.
         */
        private double master_income;
        private String construction_addr;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOrder_number() {
            return order_number;
        }

        public double getMaster_income() {
            return master_income;
        }

        public String getConstruction_addr() {
            return construction_addr;
        }
    }
}
