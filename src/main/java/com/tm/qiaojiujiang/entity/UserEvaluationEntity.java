/*
 * Wraps a list of user evaluations. Each evaluation carries the reviewer's face, name and mobile,
 * four integer scores, the review text and its time, all exposed read-only.
 */
package com.tm.qiaojiujiang.entity;

import java.io.Serializable;
import java.util.List;

public class UserEvaluationEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable lets one evaluation be handed whole through an Intent or Bundle extra, while
     * the wrapper itself is not Serializable.
     */
    public static class DataBean implements Serializable {
        private String face;
        private String full_name;
        private String mobile;
        /**
         * Holds an overall score followed by three per-aspect scores. This class places no bound
         * on any of them, so range checks must happen where they are read.
         */
        private int appraise_totality;
        private int appraise_attitude;
        private int appraise_speed;
        private int appraise_quality;
        private String appraise_content;
        private String appraise_at;

        public String getFace() {
            return face;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getMobile() {
            return mobile;
        }

        public int getAppraise_totality() {
            return appraise_totality;
        }

        public int getAppraise_attitude() {
            return appraise_attitude;
        }

        public int getAppraise_speed() {
            return appraise_speed;
        }

        public int getAppraise_quality() {
            return appraise_quality;
        }

        public String getAppraise_content() {
            return appraise_content;
        }

        public String getAppraise_at() {
            return appraise_at;
        }
    }
}
