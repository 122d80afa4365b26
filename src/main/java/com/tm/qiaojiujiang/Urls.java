/*
 * Holds the server endpoint strings; nearly all append a path to address, grouped roughly by
 * member, order and work routes, while orderHave is a complete URL of its own. Every field is a
 * static final String built only from constants, so each is a compile-time constant copied into
 * calling classes, and changing a value needs those callers recompiled.
 */
package com.tm.qiaojiujiang;

public class Urls {
	/**
	 * Built independently of address, so changing the base does not move this endpoint.
	 */
	public static final String orderHave = "https://api.app.example/Api/Appapi/index/method/OrderHave";
	/**
	 * No trailing slash: each path below starts with "/", so concatenation yields exactly one
	 * separator.
	 */
	public static final String address = "https://api.app.example";
	public static final String sys_config = address + "/sys_config";
	public static final String getCode = address + "/send_sms";
	public static final String register = address + "/member/register";
	public static final String login = address + "/member/login";
	/**
	 * userSave further down holds the identical string.
	 */
	public static final String userInfo = address + "/member/base_info";
	public static final String userPrice = address + "/member/balance";
	public static final String uploadImg = address + "/upload_file";
	public static final String userSave = address + "/member/base_info";
	public static final String banner = address + "/banner/list";
	public static final String getServiceTypes = address + "/get_service_types";
	public static final String sign_in = address + "/member/sign_in";
	public static final String userPassword = address + "/member/modify_pass";
	public static final String retrievePassword = address + "/member/find_pass";
	public static final String messageList = address + "/message/index";
	public static final String messageDetail = address + "/message/detail";
	public static final String feedback = address + "/member/feedback";
	public static final String pay_bond = address + "/member/pay_bond";
	public static final String orderList = address + "/order/list";
	public static final String OrderAdd = address + "/order/release";
	public static final String orderDetail = address + "/order/detail";
	/**
	 * orderConfirm points at the sign path; master_confirm below is a separate route.
	 */
	public static final String orderConfirm = address + "/order/sign";
	public static final String orderPayment = address + "/order/payment";
	public static final String orderComplaint = address + "/order/complaint";

	public static final String evaluate = address + "/order/evaluate";

	public static final String ordermarkup = address + "/order/markup";
	public static final String orderAppeal = address + "/order/appeal";
	//_____________________WORK
	public static final String master_service_info = address + "/member/master_service_info";
	public static final String order_service_info = address + "/member/order_service_info";
	public static final String order_complains_records = address + "/member/order_complains_records";
	public static final String order_analysis = address + "/member/order_analysis";
	public static final String nearby_master = address + "/member/nearby_master";
	public static final String bind_put_forward = address + "/member/bind_put_forward";
	public static final String apply_put_forward = address + "/member/apply_put_forward";
	/**
	 * The work-side order list uses master_list, separate from orderList above.
	 */
	public static final String workOrderList = address + "/order/master_list";
	public static final String master_confirm = address + "/order/master_confirm";
	public static final String receipt = address + "/order/receipt";
	public static final String orderDelete = address + "/order/remove";
	public static final String income_month = address + "/order/income_month";
	public static final String accept_witch = address + "/member/accept_witch";
	//__________________Work
	public static final String apply_return_pay_bond = address + "/member/apply_return_pay_bond";
	public static final String orderRefund = address + "/order/apply_refund";
	public static final String modify_mobile = address + "/member/modify_mobile";
	public static final String modify_face = address + "/member/modify_face";
	public static final String modify_pay_pass = address + "/member/modify_pay_pass";

	public static final String public_praise = address + "/member/public_praise";
	public static final String recharge = address + "/member/recharge";
	public static final String checkVersion = address + "/checkVersion";
	/**
	 * These two manual URLs already carry a query string, differing only in the type value, so any
	 * further parameter must be joined with & rather than ?.
	 */
	public static final String get_app_banual = address + "/get_manual?type=4";
	public static final String get_woerk_app_banual = address + "/get_manual?type=5";
	public static final String modify_push_id = address + "/member/modify_push_id";
	public static final String apply_auth = address + "/member/apply_auth";
	/**
	 * Field names and paths differ here: record_ist ends in record, while robbing_ist uses the
	 * path robbing_ist.
	 */
	public static final String record_ist = address + "/order/record";
	public static final String robbing_ist = address + "/order/robbing_ist";
	public static final String availableCouponList = address + "/member/availableCouponList";
	public static final String couponList = address + "/member/couponList";
	public static final String punchTheClock = address+"/member/punchTheClock";
	public static final String punchClockList = address+"/member/punchClockList";
	public static final String getContactWay = address+"/login/getContactWay";
	/**
	 * evaluationList uses the short path e_list, distinct from evaluate above.
	 */
	public static final String evaluationList =  address+"/order/e_list";
	/**
	 * Like the others, resolves to address followed by the path, here the base then
	 * "/order/isFirstOrder".
	 */
	public static final String isFirstOrder =  address+"/order/isFirstOrder";

}
