/*
 * Holds configuration values as a plain data object: contact details, two ratios, deposit and
 * credit-score settings, reminder texts, and lists of deposit grades and tool entries. Almost
 * every getter returns its field exactly as stored, so its strings and lists can come back null.
 * The two CarryingTools lists are the exception. Their getters return an empty list when the field
 * is null, and otherwise a fresh copy built by a Gson round trip, so callers can change what they
 * get without touching the stored list. Setters only store the reference they are given.
 */
package com.tm.qiaojiujiang.entity;

import com.google.gson.reflect.TypeToken;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfigEntity {

    /**
     * 技能标签
     * */
    List<OrderDetaileEntity.CarryingTools> labels;

    String margin_description; //押金说明
    /**
     * Each entry is a title/value pair. The getter hands out this same list, so changes made
     * through it show up here.
     */
    List<marginGradeBean> margin_grade;
    List<String> margin_grade_2;
    public ArrayList<String> getLnsurance() {
        return lnsurance;
    }
    public void setLnsurance(ArrayList<String> lnsurance) {
        this.lnsurance = lnsurance;
    }
    /**
     * Unlike the two CarryingTools lists, this ArrayList goes in and out by reference with no
     * copy. A caller that modifies the returned list changes this object's state.
     */
    ArrayList<String> lnsurance;
    public List<String> getMargin_grade_2() {
        return margin_grade_2;
    }

    public void setMargin_grade_2(List<String> margin_grade_2) {
        this.margin_grade_2 = margin_grade_2;
    }
    public String getMargin_description() {
        return margin_description;
    }

    public void setMargin_description(String margin_description) {
        this.margin_description = margin_description;
    }

    public List<marginGradeBean> getMargin_grade() {
        return margin_grade;
    }

    public void setMargin_grade(List<marginGradeBean> margin_grade) {
        this.margin_grade = margin_grade;
    }

    /**
     * Starts from an empty ArrayList, so the result is never null. When labels is set, it is
     * written to JSON and parsed back into a new list of new CarryingTools objects, which is a
     * deep copy. For example, an empty stored list becomes "[]" and comes back as an empty list.
     */
    public List<OrderDetaileEntity.CarryingTools> getLabels() {
        List<OrderDetaileEntity.CarryingTools> data = new ArrayList<>();
        if (labels != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime. Without
            // it, Gson would not know to build CarryingTools objects for the list elements.
            data = GsonUtil.gson().fromJson(GsonUtil.gson().toJson(labels), new TypeToken<List<OrderDetaileEntity.CarryingTools>>() {}.getType());
        }
        return data;
    }

    /**
     * Stores the caller's list as-is; the defensive copy happens only on read, so later changes
     * the caller makes to this list are still visible here.
     */
    public void setLabels(List<OrderDetaileEntity.CarryingTools> labels) {
        this.labels = labels;
    }

    /*
    * 随身携带工具
    * */
    List<OrderDetaileEntity.CarryingTools> carrying_tools;
    /**
     * Same copy-on-read scheme as getLabels: an empty list for null, otherwise a JSON round-trip
     * copy that callers may modify freely.
     */
    public List<OrderDetaileEntity.CarryingTools> getCarrying_tools() {
        List<OrderDetaileEntity.CarryingTools> data = new ArrayList<>();
        if (carrying_tools != null) {
            data = GsonUtil.gson().fromJson(GsonUtil.gson().toJson(carrying_tools), new TypeToken<List<OrderDetaileEntity.CarryingTools>>() {}.getType());
        }
        return data;
    }

    public void setCarrying_tools(List<OrderDetaileEntity.CarryingTools> carrying_tools) {
        this.carrying_tools = carrying_tools;
    }

    /**
     * A plain title/value string pair with no logic; both fields stay null until set.
     */
    public static class marginGradeBean{
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private String order_refund_rules;  //退款规则
    private String email;   //邮箱
    private String qq; //QQ
    private String we_chat;  //微信
    /**
     * Numeric settings like this one are kept as Strings, so any comparison or arithmetic needs
     * the caller to parse them and to cope with null or non-numeric text.
     */
    private String credit_score; //信用积分低于该数不可接单
    /**
     * Both ratios are Strings too; nothing here checks their format or range, or that they fit
     * together.
     */
    private String platform_ratio; //   平台抽
    private String master_ratio; //大师抽
    private String hot_line; //热线
    private String min_pay_bond; //暂停接单最小保证金  不能少于这个保证金
    private String pay_bond_day; //每隔多少天检测是否有足够保证金
    private String base_credit_score;  //初始信用分
    private String max_credit_score;  //最大
    /**
     * The jl_ and kc_ score values are returned untouched, so any signs or units come only from
     * whatever text was stored.
     */
    private String jl_credit_score_1;   //      以前中等师傅接单加减分值-0
    private String jl_credit_score_2;   //     师傅毁约加减分值 -1
    private String jl_credit_score_3;   //     师傅拒绝接单加减分值 -3
    private String kc_credit_score_1;   //    师傅正常扣除 -4
    private String kc_credit_score_2;   //    师傅毁约扣除 -5
    private String jl_credit_score_4;  //       拒绝接单加减分值 -6
    private String sign_in_integral;  //签到积分 -7
    private String reminder_1;  //押金便签 -8
    private String reminder_2;  //保险便签 -9
    public String getOrder_refund_rules() {
        return order_refund_rules;
    }

    public void setOrder_refund_rules(String order_refund_rules) {
        this.order_refund_rules = order_refund_rules;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWe_chat() {
        return we_chat;
    }

    public void setWe_chat(String we_chat) {
        this.we_chat = we_chat;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getPlatform_ratio() {
        return platform_ratio;
    }

    public void setPlatform_ratio(String platform_ratio) {

        this.platform_ratio = platform_ratio;
    }

    public String getMaster_ratio() {
        return master_ratio;
    }

    public void setMaster_ratio(String master_ratio) {
        this.master_ratio = master_ratio;
    }

    public String getHot_line() {
        return hot_line;
    }

    public void setHot_line(String hot_line) {
        this.hot_line = hot_line;
    }

    public String getMin_pay_bond() {
        return min_pay_bond;
    }

    public void setMin_pay_bond(String min_pay_bond) {
        this.min_pay_bond = min_pay_bond;
    }

    public String getPay_bond_day() {
        return pay_bond_day;
    }

    public void setPay_bond_day(String pay_bond_day) {
        this.pay_bond_day = pay_bond_day;
    }

    public String getBase_credit_score() {
        return base_credit_score;
    }

    public void setBase_credit_score(String base_credit_score) {
        this.base_credit_score = base_credit_score;
    }

    public String getMax_credit_score() {
        return max_credit_score;
    }

    public void setMax_credit_score(String max_credit_score) {
        this.max_credit_score = max_credit_score;
    }

    public String getJl_credit_score_1() {
        return jl_credit_score_1;
    }

    public void setJl_credit_score_1(String jl_credit_score_1) {
        this.jl_credit_score_1 = jl_credit_score_1;
    }

    public String getJl_credit_score_2() {
        return jl_credit_score_2;
    }

    public void setJl_credit_score_2(String jl_credit_score_2) {
        this.jl_credit_score_2 = jl_credit_score_2;
    }

    public String getJl_credit_score_3() {
        return jl_credit_score_3;
    }

    public void setJl_credit_score_3(String jl_credit_score_3) {
        this.jl_credit_score_3 = jl_credit_score_3;
    }

    public String getKc_credit_score_1() {
        return kc_credit_score_1;
    }

    public void setKc_credit_score_1(String kc_credit_score_1) {
        this.kc_credit_score_1 = kc_credit_score_1;
    }

    public String getKc_credit_score_2() {
        return kc_credit_score_2;
    }

    public void setKc_credit_score_2(String kc_credit_score_2) {
        this.kc_credit_score_2 = kc_credit_score_2;
    }

    public String getJl_credit_score_4() {
        return jl_credit_score_4;
    }

    public void setJl_credit_score_4(String jl_credit_score_4) {
        this.jl_credit_score_4 = jl_credit_score_4;
    }

    public String getSign_in_integral() {
        return sign_in_integral;
    }

    public void setSign_in_integral(String sign_in_integral) {
        this.sign_in_integral = sign_in_integral;
    }

    /**
     * The reminder texts are returned exactly as stored, so they may be null.
     */
    public String getReminder_1() {
        return reminder_1;
    }

    public void setReminder_1(String reminder_1) {
        this.reminder_1 = reminder_1;
    }

    public String getReminder_2() {
        return reminder_2;
    }

    public void setReminder_2(String reminder_2) {
        this.reminder_2 = reminder_2;
    }
}
