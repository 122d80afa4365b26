/*
 * Describes a worker profile as a Serializable data object: identity, service area, counts, star
 * level, bond, labels, skill entries and an optional policy block. The nested label and PolicyInfo
 * classes also implement Serializable, so lists of labels and the policy object can go along when
 * the outer object is serialized. Only getService_area alters what it returns, turning null into
 * an empty string. Every other getter returns its field as stored, and setters store the given
 * value directly.
 */
package com.tm.qiaojiujiang.entity;

import java.io.Serializable;
import java.util.List;

public class MasterWorkerEntity implements Serializable {


    /**
     * service_member_id : 10191
     * service_area : 启东市
     * id : 10191
     * face : null
     * real_name : asd
     * desc :
     * credit_score : 0
     * service_total : 0
     * star_level : 0
     * evaluate_total : 0
     * appraise_total : 0
     * star_level_str : 1星
     */
    private long service_member_id;
    /**
     * Read through a getter that maps null to "". Any code that needs to tell missing from empty
     * must read the field itself.
     */
    private String service_area;
    private long id;
    private String face;
    private String real_name;
    private String desc;
    private int credit_score;
    private int service_total;
    private int star_level;
    private int evaluate_total;
    private int appraise_total;
    private String star_level_str;
    /**
     * These fields have package access, so same-package code can read or set them directly,
     * without going through the getters.
     */
    String c_points;
    String policy_company;
    /**
     * Plain strings, kept separate from labels_str, which holds value/text pairs. Nothing here
     * keeps the two lists in step.
     */
    List<String> labels;
    public PolicyInfo getPolicy_info() {
        return policy_info;
    }
    public void setPolicy_info(PolicyInfo policy_info) {
        this.policy_info = policy_info;
    }
    /**
     * May be null when no policy block is set; its getter does not substitute a default.
     */
    PolicyInfo policy_info;
    public String getPolicy_company() {
        return policy_company;
    }

    public void setPolicy_company(String policy_company) {
        this.policy_company = policy_company;
    }

    public String getC_points() {
        return c_points;
    }

    public void setC_points(String c_points) {
        this.c_points = c_points;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public long getService_member_id() {
        return service_member_id;
    }

    public void setService_member_id(long service_member_id) {
        this.service_member_id = service_member_id;
    }

    /**
     * Returns "" in place of null so callers can display or concatenate the area without a null
     * check. A stored empty string also comes back as "".
     */
    public String getService_area() {
        return service_area == null ? "" : service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(int credit_score) {
        this.credit_score = credit_score;
    }

    public int getService_total() {
        return service_total;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    public int getStar_level() {
        return star_level;
    }

    public void setStar_level(int star_level) {
        this.star_level = star_level;
    }

    public String getStar_level_str() {
        return star_level_str;
    }

    public void setStar_level_str(String star_level_str) {
        this.star_level_str = star_level_str;
    }

    public int getEvaluate_total() {
        return evaluate_total;
    }

    public void setEvaluate_total(int evaluate_total) {
        this.evaluate_total = evaluate_total;
    }

    public int getAppraise_total() {
        return appraise_total;
    }

    public void setAppraise_total(int appraise_total) {
        this.appraise_total = appraise_total;
    }
    public List<label> getLabels_str() {
        return labels_str;
    }

    public void setLabels_str(List<label> labels_str) {
        this.labels_str = labels_str;
    }
    List<label> labels_str;

    /**
     * A primitive double, so it reads as 0.0 when never set and cannot show that it is missing.
     */
    double bond;
    public double getBond() {
        return bond;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    public List<String> getSkill_book() {
        return skill_book;
    }

    public void setSkill_book(List<String> skill_book) {
        this.skill_book = skill_book;
    }

    List<String> skill_book;
    /**
     * A value/text string pair. It implements Serializable so the labels_str list can be
     * serialized along with the outer object.
     */
    public static class label implements Serializable{
        private String value;
        private String text;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds policy details. has_policy and is_due are ints that read as 0 until set. Amount and
     * due time stay Strings, so nothing here parses numbers or dates.
     */
    public static class PolicyInfo implements Serializable{
        private int has_policy;
        private String policy_type;
        private String policy_number;
        private String policy_company;
        private String policy_amount;
        private String policy_due_time;
        private int is_due;
        public int getHas_policy() {
            return has_policy;
        }
        public void setHas_policy(int has_policy) {
            this.has_policy = has_policy;
        }
        public String getPolicy_type() {
            return policy_type;
        }
        public void setPolicy_type(String policy_type) {
            this.policy_type = policy_type;
        }
        public String getPolicy_number() {
            return policy_number;
        }
        public void setPolicy_number(String policy_number) {
            this.policy_number = policy_number;
        }
        public String getPolicy_company() {
            return policy_company;
        }
        public void setPolicy_company(String policy_company) {
            this.policy_company = policy_company;
        }
        public String getPolicy_amount() {
            return policy_amount;
        }
        public void setPolicy_amount(String policy_amount) {
            this.policy_amount = policy_amount;
        }
        public String getPolicy_due_time() {
            return policy_due_time;
        }
        public void setPolicy_due_time(String policy_due_time) {
            this.policy_due_time = policy_due_time;
        }
        /**
         * Returned as stored; nothing here works it out from policy_due_time.
         */
        public int getIs_due() {
            return is_due;
        }

        public void setIs_due(int is_due) {
            this.is_due = is_due;
        }
    }
}
