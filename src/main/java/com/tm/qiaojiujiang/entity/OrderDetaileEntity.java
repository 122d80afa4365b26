/*
 * Holds one order's details as a mutable bean. Each private field is reached through a getter and
 * setter that copy values in and out with no checks, and two nested Serializable value types are
 * held in lists. Four getters turn missing text into an empty string so display code can skip a
 * null check: getPrice, getP_remarks, getExpected_time_start and getExpected_time_end. Every other
 * getter returns the stored value as is, which is null for an unset reference and 0 or false for
 * an unset primitive. No method reads another field, so setters can be called in any order.
 */
package com.tm.qiaojiujiang.entity;

import com.tm.qiaojiujiang.tools.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance go through Java object serialization, but only if
 * every non-null field value is itself serializable at run time. That holds for the nested
 * RequireLabels and CarryingTools, while for c_c_s it depends on ContactWayEntity and for each
 * List field on the list class actually stored. With no serialVersionUID declared, the JVM derives
 * one from the class shape, so adding or removing members changes it and earlier serialized forms
 * stop reading back.
 */
public class OrderDetaileEntity implements Serializable{

    /**
     * id is a long while member_id, customer_member_id and service_member_id are ints, so their
     * getters and setters differ in type and a caller must not mix them.
     */
    private long id;
    private String order_number;
    private int member_id;
    private int customer_member_id;
    private int service_member_id;
    private int type;
    private int pay_type;
    private int put_forward_type;
    private String put_forward_name;
    private String put_forward_account;
    /**
     * Money fields come in two types: amount and master_income are doubles, while platform_income
     * and master_extract are Strings. Any arithmetic across them needs a parse first.
     */
    private double amount;
    private String platform_income;
    private double master_income;
    private String master_extract;
    private String msg;
    private String title;
    private String construction_addr;
    private String phone;
    private String expected_time;
    private String production_content;
    private String remarks;
    private String refund_title;
    private String refund_phone;
    private String refund_reason;
    private int appraise_totality;
    private int appraise_attitude;
    private int appraise_speed;
    private int appraise_quality;
    private String appraise_content;
    private int is_complaint;
    private int is_handle;
    private String handle_at;
    private String complaint_reason;
    private int complaint_value;
    private String complaint_content;
    private String complaint_phone;
    /**
     * status and prev_status are raw int codes with no constants or range checks here. status_str
     * is separate text with its own setter, so changing one leaves the other as it was.
     */
    private int status;
    private int prev_status;
    private String create_at;
    private String update_at;
    private String make_price_at;
    private String pay_at;
    /**
     * Some *_at fields are ints (receipt_at, sign_at, appraise_at, finish_at, refund_refuse_at,
     * handle_put_forward_at, pay_bond_at) and others are Strings (create_at, update_at,
     * make_price_at, pay_at, complaint_at, refund_apply_at, refund_success_at). Callers must use
     * the matching type, and an unset int reads as 0 rather than null.
     */
    private int receipt_at;
    private int sign_at;
    private int appraise_at;
    private String complaint_at;
    private int finish_at;
    private String refund_apply_at;
    private int refund_refuse_at;
    private String refund_refuse_reason;
    private String refund_success_at;
    private int handle_put_forward_at;
    private String refuse_put_forward;
    private int pay_bond_at;
    private String refuse_bond;
    private String mobile;
    private String status_str;
    private String master_full_name;
    private String master_mobile;
    private String customer_full_name;
    private String customer_mobile;
    /**
     * The three picture lists are stored and returned by reference, so mutating a list obtained
     * from a getter changes this object's state. An unset list reads as null, not as an empty
     * list.
     */
    private List<String> scene_pictures;
    private List<String> production_pictures;
    private List<String> completed_pictures;
    /**
     * Unlike the private fields above, this one is package-private, so classes in the same package
     * can read or write it directly and bypass getPrice's empty-string fallback.
     */
    String estimated_price;

    /**
     * Exposes estimated_price under the property name price. It returns "" whenever
     * TextUtils.isEmpty reports the field empty and the stored text otherwise; for example "120"
     * comes back as "120".
     */
    public String getPrice() {
        return TextUtils.isEmpty(estimated_price)?"":estimated_price;
    }

    /**
     * Stores the given value under estimated_price as is, null included, and leaves any fallback
     * to getPrice.
     */
    public void setPrice(String price) {
        estimated_price = price;
    }

    /**
     * Kept apart from amount, and neither setter touches the other field, so the two values can
     * differ and each must be set on its own.
     */
    double user_pay_amount;

    public double getUser_pay_amount() {
        return user_pay_amount;
    }

    public void setUser_pay_amount(double user_pay_amount) {
        this.user_pay_amount = user_pay_amount;
    }


    double amount_resume;

    public double getAmount_resume() {
        return amount_resume;
    }

    public void setAmount_resume(double amount_resume) {
        this.amount_resume = amount_resume;
    }


    /**
     * Nothing here ties this markup value to the is_can_price_markup int below, so code that
     * applies a markup has to read both.
     */
    double system_price_markup;

    public double getSystem_price_markup() {
        return system_price_markup;
    }

    public void setSystem_price_markup(double system_price_markup) {
        this.system_price_markup = system_price_markup;
    }

    String enclosure;

    public String getEnclosure() {
        return enclosure;
    }

    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }

    /**
     * require_c_points, require_bond and require_order_quantity are plain stored numbers that this
     * class never compares against anything. Each reads 0 until set.
     */
    int require_c_points;

    public int getRequire_c_points() {
        return require_c_points;
    }

    public void setRequire_c_points(int require_c_points) {
        this.require_c_points = require_c_points;
    }



    double require_bond;

    public double getRequire_bond() {
        return require_bond;
    }

    public void setRequire_bond(double require_bond) {
        this.require_bond = require_bond;
    }

    int require_order_quantity;

    public int getRequire_order_quantity() {
        return require_order_quantity;
    }

    public void setRequire_order_quantity(int require_order_quantity) {
        this.require_order_quantity = require_order_quantity;
    }

    /**
     * Only the setter changes this counter; nothing here resets it.
     */
    int punch_cards_number_today;

    public int getPunch_cards_number_today() {
        return punch_cards_number_today;
    }

    public void setPunch_cards_number_today(int punch_cards_number_today) {
        this.punch_cards_number_today = punch_cards_number_today;
    }


    /**
     * Because this flag is an int rather than a boolean, any value, not just 0 or 1, can be stored
     * and comes back unchanged.
     */
    int is_can_price_markup;

    public int getIs_can_price_markup() {
        return is_can_price_markup;
    }

    public void setIs_can_price_markup(int is_can_price_markup) {
        this.is_can_price_markup = is_can_price_markup;
    }

    /**
     * Holds RequireLabels text and value pairs. The list is stored as passed, so it may be null or
     * shared with the caller.
     */
    List<RequireLabels> require_labels_list;

    public List<RequireLabels> getRequire_labels_list() {
        return require_labels_list;
    }

    public void setRequire_labels_list(List<RequireLabels> require_labels_list) {
        this.require_labels_list = require_labels_list;
    }


    /**
     * Despite the name, this list holds whole CarryingTools objects, each with an id, a title and
     * a select flag, not bare ids. The elements are shared with whoever supplied or fetched the
     * list, so toggling select on one is visible to both.
     */
    List<CarryingTools> carrying_tools_ids;

    public List<CarryingTools> getCarrying_tools_ids() {
        return carrying_tools_ids;
    }

    public void setCarrying_tools_ids(List<CarryingTools> carrying_tools_ids) {
        this.carrying_tools_ids = carrying_tools_ids;
    }


    /**
     * Returned by reference, so changes made through the object from getC_c_s alter this order as
     * well.
     */
    ContactWayEntity c_c_s;

    public ContactWayEntity getC_c_s() {
        return c_c_s;
    }

    public void setC_c_s(ContactWayEntity c_c_s) {
        this.c_c_s = c_c_s;
    }

    /**
     * Stored as a raw int like the other is_* fields, with no range check.
     */
    int is_invoice;

    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    String city_name;



    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Both fields start as null, but their getters replace null with "". An empty or whitespace
     * string set through a setter is returned exactly as stored.
     */
    String expected_time_start;
    String expected_time_end;

    /**
     * Checks only for null, not TextUtils.isEmpty as getPrice does. So null gives "", "" passes
     * through as "", and " " passes through as " ".
     */
    public String getExpected_time_start() {
        return expected_time_start==null?"":expected_time_start;
    }

    public void setExpected_time_start(String expected_time_start) {
        this.expected_time_start = expected_time_start;
    }

    /**
     * Applies the same null-only fallback as the start getter. Its setter sits below the
     * construction_addr_detail members, so the pair is split in the source.
     */
    public String getExpected_time_end() {
        return expected_time_end==null?"":expected_time_end;
    }
    /**
     * Separate from construction_addr: setting one leaves the other unchanged, and this getter has
     * no fallback, so it can return null.
     */
    private String construction_addr_detail;

    public String getConstruction_addr_detail() {
        return construction_addr_detail;
    }

    public void setConstruction_addr_detail(String construction_addr_detail) {
        this.construction_addr_detail = construction_addr_detail;
    }

    public void setExpected_time_end(String expected_time_end) {
        this.expected_time_end = expected_time_end;
    }
    /**
     * Kept apart from remarks. getP_remarks applies the TextUtils.isEmpty fallback to "", while
     * getRemarks returns its field raw and possibly null.
     */
    String p_remarks;

    public String getP_remarks() {
        return TextUtils.isEmpty(p_remarks)?"":p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    private String pricing_contact;

    public String getPricing_contact() {
        return pricing_contact;
    }

    public void setPricing_contact(String pricing_contact) {
        this.pricing_contact = pricing_contact;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getCustomer_member_id() {
        return customer_member_id;
    }

    public void setCustomer_member_id(int customer_member_id) {
        this.customer_member_id = customer_member_id;
    }

    public int getService_member_id() {
        return service_member_id;
    }

    public void setService_member_id(int service_member_id) {
        this.service_member_id = service_member_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPut_forward_type() {
        return put_forward_type;
    }

    public void setPut_forward_type(int put_forward_type) {
        this.put_forward_type = put_forward_type;
    }

    public String getPut_forward_name() {
        return put_forward_name;
    }

    public void setPut_forward_name(String put_forward_name) {
        this.put_forward_name = put_forward_name;
    }

    public String getPut_forward_account() {
        return put_forward_account;
    }

    public void setPut_forward_account(String put_forward_account) {
        this.put_forward_account = put_forward_account;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPlatform_income() {
        return platform_income;
    }

    public void setPlatform_income(String platform_income) {
        this.platform_income = platform_income;
    }

    public double getMaster_income() {
        return master_income;
    }

    public void setMaster_income(double master_income) {
        this.master_income = master_income;
    }

    public String getMaster_extract() {
        return master_extract;
    }

    public void setMaster_extract(String master_extract) {
        this.master_extract = master_extract;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConstruction_addr() {
        return construction_addr;
    }

    public void setConstruction_addr(String construction_addr) {
        this.construction_addr = construction_addr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExpected_time() {
        return expected_time;
    }

    public void setExpected_time(String expected_time) {
        this.expected_time = expected_time;
    }

    public String getProduction_content() {
        return production_content;
    }

    public void setProduction_content(String production_content) {
        this.production_content = production_content;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRefund_title() {
        return refund_title;
    }

    public void setRefund_title(String refund_title) {
        this.refund_title = refund_title;
    }

    public String getRefund_phone() {
        return refund_phone;
    }

    public void setRefund_phone(String refund_phone) {
        this.refund_phone = refund_phone;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    /**
     * The four appraise_* scores are independent ints with no range check. appraise_totality is
     * stored as given and is never computed from the other three here.
     */
    public int getAppraise_totality() {
        return appraise_totality;
    }

    public void setAppraise_totality(int appraise_totality) {
        this.appraise_totality = appraise_totality;
    }

    public int getAppraise_attitude() {
        return appraise_attitude;
    }

    public void setAppraise_attitude(int appraise_attitude) {
        this.appraise_attitude = appraise_attitude;
    }

    public int getAppraise_speed() {
        return appraise_speed;
    }

    public void setAppraise_speed(int appraise_speed) {
        this.appraise_speed = appraise_speed;
    }

    public int getAppraise_quality() {
        return appraise_quality;
    }

    public void setAppraise_quality(int appraise_quality) {
        this.appraise_quality = appraise_quality;
    }

    public String getAppraise_content() {
        return appraise_content;
    }

    public void setAppraise_content(String appraise_content) {
        this.appraise_content = appraise_content;
    }

    /**
     * is_complaint and is_handle are raw int flags. Nothing here keeps them consistent with
     * complaint_at or handle_at, which are set separately.
     */
    public int getIs_complaint() {
        return is_complaint;
    }

    public void setIs_complaint(int is_complaint) {
        this.is_complaint = is_complaint;
    }

    public int getIs_handle() {
        return is_handle;
    }

    public void setIs_handle(int is_handle) {
        this.is_handle = is_handle;
    }

    public String getHandle_at() {
        return handle_at;
    }

    public void setHandle_at(String handle_at) {
        this.handle_at = handle_at;
    }

    public String getComplaint_reason() {
        return complaint_reason;
    }

    public void setComplaint_reason(String complaint_reason) {
        this.complaint_reason = complaint_reason;
    }

    public int getComplaint_value() {
        return complaint_value;
    }

    public void setComplaint_value(int complaint_value) {
        this.complaint_value = complaint_value;
    }

    public String getComplaint_content() {
        return complaint_content;
    }

    public void setComplaint_content(String complaint_content) {
        this.complaint_content = complaint_content;
    }

    public String getComplaint_phone() {
        return complaint_phone;
    }

    public void setComplaint_phone(String complaint_phone) {
        this.complaint_phone = complaint_phone;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Does not copy the old value into prev_status. A caller that needs the previous code must
     * call setPrev_status itself.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrev_status() {
        return prev_status;
    }

    public void setPrev_status(int prev_status) {
        this.prev_status = prev_status;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getMake_price_at() {
        return make_price_at;
    }

    public void setMake_price_at(String make_price_at) {
        this.make_price_at = make_price_at;
    }

    public String getPay_at() {
        return pay_at;
    }

    public void setPay_at(String pay_at) {
        this.pay_at = pay_at;
    }

    public int getReceipt_at() {
        return receipt_at;
    }

    public void setReceipt_at(int receipt_at) {
        this.receipt_at = receipt_at;
    }

    public int getSign_at() {
        return sign_at;
    }

    public void setSign_at(int sign_at) {
        this.sign_at = sign_at;
    }

    public int getAppraise_at() {
        return appraise_at;
    }

    public void setAppraise_at(int appraise_at) {
        this.appraise_at = appraise_at;
    }

    public String getComplaint_at() {
        return complaint_at;
    }

    public void setComplaint_at(String complaint_at) {
        this.complaint_at = complaint_at;
    }

    public int getFinish_at() {
        return finish_at;
    }

    public void setFinish_at(int finish_at) {
        this.finish_at = finish_at;
    }

    public String getRefund_apply_at() {
        return refund_apply_at;
    }

    public void setRefund_apply_at(String refund_apply_at) {
        this.refund_apply_at = refund_apply_at;
    }

    public int getRefund_refuse_at() {
        return refund_refuse_at;
    }

    public void setRefund_refuse_at(int refund_refuse_at) {
        this.refund_refuse_at = refund_refuse_at;
    }

    public String getRefund_refuse_reason() {
        return refund_refuse_reason;
    }

    public void setRefund_refuse_reason(String refund_refuse_reason) {
        this.refund_refuse_reason = refund_refuse_reason;
    }

    public String getRefund_success_at() {
        return refund_success_at;
    }

    public void setRefund_success_at(String refund_success_at) {
        this.refund_success_at = refund_success_at;
    }

    public int getHandle_put_forward_at() {
        return handle_put_forward_at;
    }

    public void setHandle_put_forward_at(int handle_put_forward_at) {
        this.handle_put_forward_at = handle_put_forward_at;
    }

    public String getRefuse_put_forward() {
        return refuse_put_forward;
    }

    public void setRefuse_put_forward(String refuse_put_forward) {
        this.refuse_put_forward = refuse_put_forward;
    }

    public int getPay_bond_at() {
        return pay_bond_at;
    }

    public void setPay_bond_at(int pay_bond_at) {
        this.pay_bond_at = pay_bond_at;
    }

    public String getRefuse_bond() {
        return refuse_bond;
    }

    public void setRefuse_bond(String refuse_bond) {
        this.refuse_bond = refuse_bond;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getMaster_full_name() {
        return master_full_name;
    }

    public void setMaster_full_name(String master_full_name) {
        this.master_full_name = master_full_name;
    }

    public String getMaster_mobile() {
        return master_mobile;
    }

    public void setMaster_mobile(String master_mobile) {
        this.master_mobile = master_mobile;
    }

    public String getCustomer_full_name() {
        return customer_full_name;
    }

    public void setCustomer_full_name(String customer_full_name) {
        this.customer_full_name = customer_full_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public List<String> getScene_pictures() {
        return scene_pictures;
    }

    public void setScene_pictures(List<String> scene_pictures) {
        this.scene_pictures = scene_pictures;
    }

    public List<String> getProduction_pictures() {
        return production_pictures;
    }

    public void setProduction_pictures(List<String> production_pictures) {
        this.production_pictures = production_pictures;
    }

    public List<String> getCompleted_pictures() {
        return completed_pictures;
    }

    public void setCompleted_pictures(List<String> completed_pictures) {
        this.completed_pictures = completed_pictures;
    }

    /**
     * A text and int value pair used as the element type of require_labels_list. It implements
     * Serializable so serializing the outer order does not fail on these elements. Both fields are
     * package-private with no checks, and value reads 0 until set.
     */
    public static class RequireLabels implements Serializable{

        String text;
        int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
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
     * The element type of carrying_tools_ids, bundling an id, a title and a mutable select flag.
     * Being Serializable lets it travel inside a serialized outer order.
     */
    public static class CarryingTools implements Serializable{

        long id;
        boolean select;
        String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Uses the is- prefix for a boolean getter. select is false until setSelect(true) is
         * called, so a newly built instance reads as not selected.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
