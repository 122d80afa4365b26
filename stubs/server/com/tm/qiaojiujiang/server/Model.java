/*
 * Stand-in for the app's backend (see ApiServer): the records it keeps in memory. Field names are the JSON names the
 * app's entities read (Gson writes the non-transient fields); transient fields are the server's own bookkeeping.
 */
package com.tm.qiaojiujiang.server;

import java.util.ArrayList;
import java.util.List;

final class Model {

    private Model() {
    }

    /** A member: type 1 customer, 2 master. Written out as the app's UserInfo. */
    static final class Member {
        long id;
        int type;
        String token;
        String mobile;
        String face, full_name, real_name, age, birthday, region, desc;
        int sex;
        String sex_str;
        String promo_code, promo_desc;
        int credit_score;
        int c_points;
        double integral;
        double bond;
        int bond_number;
        /** 1 not authenticated, 2 authenticated, 3 waiting for review, 4 refused. */
        int status = 1;
        int today_is_sign_in;
        /** 1 accepting orders, 2 not. */
        int is_accept;
        String alipay_account, we_chat_account;
        String id_card_number, id_card_front, id_card_back, id_card_hold, id_bank_hold;
        List<String> skill_book = new ArrayList<>();
        PolicyInfo policy_info;
        String policy_number, policy_company, policy_amount, policy_due_time;
        String service_area;
        List<String> service_type_str = new ArrayList<>();
        List<Integer> service_type = new ArrayList<>();

        transient String password, pay_password, push_id, sign_in_date;
        transient String alipay_name, we_chat_name;
        transient long invited_by;
        transient double balance;
        /** Last position, each value kept under the parameter name it came with. */
        transient String longitude, latitude;
    }

    static final class PolicyInfo {
        int has_policy;
        String policy_type;
        String policy_number, policy_company, policy_amount, policy_due_time;
        int is_due;
    }

    /** An order: written out as the app's OrderDetaileEntity / OrderEntity.DataBean / RobbingEntity.DataBean. */
    static final class Order {
        long id;
        String order_number;
        long member_id, customer_member_id, service_member_id;
        int type = 1;
        int pay_type;
        double amount;
        String platform_income;
        double master_income;
        String title, construction_addr, construction_addr_detail, phone, city_name;
        String expected_time_start, expected_time_end;
        String production_content, remarks, pricing_contact, p_remarks = "";
        String estimated_price;
        int is_invoice;
        String enclosure;
        List<String> scene_pictures = new ArrayList<>();
        List<String> production_pictures = new ArrayList<>();
        List<String> completed_pictures = new ArrayList<>();
        int require_c_points;
        double require_bond;
        int require_order_quantity;
        int status;
        int prev_status;
        String status_str;
        String create_at, update_at, make_price_at, pay_at;
        int receipt_at, sign_at, appraise_at, finish_at;
        double user_pay_amount, amount_resume, system_price_markup;
        String coupon_id = "";
        String refund_title, refund_phone, refund_reason, refund_apply_at, refund_success_at, refund_refuse_reason;
        List<String> refund_pictures = new ArrayList<>();
        int refund_refuse_at;
        int is_complaint, is_appraise, is_appeal;
        String complaint_content, complaint_phone, complaint_at;
        List<String> complaint_pictures = new ArrayList<>();
        int appraise_totality, appraise_attitude, appraise_speed, appraise_quality;
        String appraise_content, appraise_time;
        String appeal_content, appeal_mobile, appeal_name, appeal_at;
        List<String> appeal_imgs = new ArrayList<>();

        transient List<Long> label_ids = new ArrayList<>();
        transient List<Long> tool_ids = new ArrayList<>();
        transient List<Integer> history = new ArrayList<>();
        transient long auto_sign_deadline;
        transient long receipt_millis;
        transient boolean deleted;
        transient double first_discount;
    }

    static final class Coupon {
        long id;
        String title;
        double coupon_value;
        /** Least order amount the coupon applies to (0 = any). */
        double full_amount;
        String start_at, end_at;
        /** 0 unused, 1 used, 2 expired. */
        int status;
        String status_str;
        transient long member_id, order_id, end_millis;
    }

    static final class Message {
        long id;
        /** 0 system, 1 order. */
        int type;
        long order_id;
        String title, content, create_at;
        /** 0 = for every member (seeded system messages). */
        transient long member_id;
    }

    /** An Alipay/WeChat payment waiting for the provider's notice. */
    static final class Payment {
        String trade_no;
        long member_id;
        /** order, markup, recharge, bond */
        String kind;
        int pay_type;
        double amount;
        long order_id;
        String coupon_id;
        int bond_number;
        boolean paid;
    }

    /** A line of the transaction record (TransactionRecorEntity.DataBean). */
    static final class Record {
        String title, amount, create_at, order_number;
        transient long member_id, millis;
        transient double value;
        transient String kind;
    }

    /** A punch-clock record (PunchCardRecordEntity.DataBean). */
    static final class Punch {
        long order_id;
        String longitude, latitude, create_at;
        transient long member_id;
        transient String day;
    }

    static final class Feedback {
        long member_id;
        String content, phone, create_at;
    }

    static final class Upload {
        final String field, original, contentType;
        final byte[] data;
        final long member_id;

        Upload(String field, String original, String contentType, byte[] data, long memberId) {
            this.field = field;
            this.original = original;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.data = data;
            this.member_id = memberId;
        }
    }
}
