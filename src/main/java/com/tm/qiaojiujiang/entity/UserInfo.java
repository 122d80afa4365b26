/*
 * Holds the profile of the signed-in account: identity and login data, personal details, balances,
 * identity document images, insurance policy data and service settings. Fields such as id, type,
 * token, real name, document images, credit score and balances have only getters. Editable profile
 * fields also have setters, so a held instance can be changed in place after an edit without
 * fetching it again. The birthday and service_type fields can be set but have no getter in this
 * class.
 */
package com.tm.qiaojiujiang.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in member. type: 1 = customer, 2 = master. token is sent with requests that need it.
 */
public class UserInfo {

    private int id;
    private int type;
    private String token;
    private String mobile;
    private String psw;
    private String face;
    private String full_name;
    private String real_name;
    /**
     * Age is a String rather than a number, so it is stored as received and needs parsing before
     * any comparison or arithmetic.
     */
    private String age;
    private String sex_str;
    private String birthday;
    private String region;
    private String desc;
    private String promo_code;
    private String promo_desc;
    /**
     * The credit score and bond count are ints, while integral and bond are doubles. Those doubles
     * can carry binary rounding error, which Arith avoids when adding or subtracting them.
     */
    private int credit_score;
    private double integral;
    private double bond;
    private int bond_number;
    private int status;
    /**
     * The today_is_sign_in and is_accept fields are ints, not booleans, and this class checks none
     * of their values. Both have setters, so the held copy can be changed in place.
     */
    private int today_is_sign_in;
    private int is_accept;
    private String alipay_account;
    private String we_chat_account;
    private String id_card_number;
    private String id_card_front;
    private String id_card_back;
    private String id_card_hold;
    private String id_bank_hold;
    /**
     * The skill book list has a getter only, so its contents come solely from how the instance was
     * built.
     */
    private List<String> skill_book;
    /**
     * This reuses the nested PolicyInfo type of MasterWorkerEntity. The four separate policy_
     * strings beside it each have their own setter, and nothing in this class keeps the two forms
     * in step.
     */
    private MasterWorkerEntity.PolicyInfo policy_info;
    private String policy_number;
    private String policy_company;
    private String policy_amount;
    private String policy_due_time;
    private String service_area;
    /**
     * Declared as ArrayList rather than List, so its getter returns that concrete type directly.
     */
    private ArrayList<String> service_type_str;
    /**
     * Holds integer ids, while service_type_str holds names. They are separate fields with
     * separate setters, so nothing here keeps them the same length or in the same order.
     */
    private List<Integer> service_type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex_str() {
        return sex_str;
    }

    public void setSex_str(String sex_str) {
        this.sex_str = sex_str;
    }

    /**
     * Birthday can only be written here. With no getter, a value set on it cannot be read back
     * through this class.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getPromo_desc() {
        return promo_desc;
    }

    public int getCredit_score() {
        return credit_score;
    }

    public double getIntegral() {
        return integral;
    }

    public double getBond() {
        return bond;
    }

    public int getBond_number() {
        return bond_number;
    }

    public int getStatus() {
        return status;
    }

    public int getToday_is_sign_in() {
        return today_is_sign_in;
    }

    public void setToday_is_sign_in(int today_is_sign_in) {
        this.today_is_sign_in = today_is_sign_in;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(int is_accept) {
        this.is_accept = is_accept;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getWe_chat_account() {
        return we_chat_account;
    }

    public void setWe_chat_account(String we_chat_account) {
        this.we_chat_account = we_chat_account;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public String getId_card_hold() {
        return id_card_hold;
    }

    public String getId_bank_hold() {
        return id_bank_hold;
    }

    public List<String> getSkill_book() {
        return skill_book;
    }

    public MasterWorkerEntity.PolicyInfo getPolicy_info() {
        return policy_info;
    }

    public void setPolicy_info(MasterWorkerEntity.PolicyInfo policy_info) {
        this.policy_info = policy_info;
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

    public String getService_area() {
        return service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public ArrayList<String> getService_type_str() {
        return service_type_str;
    }

    public void setService_type_str(ArrayList<String> service_type_str) {
        this.service_type_str = service_type_str;
    }

    public void setService_type(List<Integer> service_type) {
        this.service_type = service_type;
    }
}
