/*
 * Holds a list of complaint records with read-only fields. Each record has the complaint text, a
 * phone string, a time string and a list of picture strings.
 */
package com.tm.qiaojiujiang.entity;

import java.io.Serializable;
import java.util.List;

public class RecordComplaintsEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable lets one record be passed whole in an Intent or Bundle extra, while the outer
     * wrapper is not Serializable.
     */
    public static class DataBean implements Serializable {
        private String complaint_content;
        private String complaint_phone;
        private String complaint_at;
        private List<String> complaint_pictures;

        public String getComplaint_content() {
            return complaint_content;
        }

        public String getComplaint_phone() {
            return complaint_phone;
        }

        public String getComplaint_at() {
            return complaint_at;
        }

        public List<String> getComplaint_pictures() {
            return complaint_pictures;
        }
    }
}
