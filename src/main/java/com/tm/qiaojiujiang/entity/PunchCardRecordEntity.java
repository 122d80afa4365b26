/*
 * List of punch card records; each record keeps only its creation time, as a string.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

public class PunchCardRecordEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String create_at;

        public String getCreate_at() {
            return create_at;
        }
    }
}
