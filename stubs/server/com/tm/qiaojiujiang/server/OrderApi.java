/*
 * Stand-in for the app's backend (see ApiServer): the order lifecycle. Statuses: 0 待报价 (released, waiting for the
 * platform's quote), 1 待付款, 15 待接单 (paid, open to grab), 2 进行中 (grabbed), 3 待用户验收 (master asked for
 * acceptance), 4 已完成 (signed), 16 退款中, 17 已退款; a cancelled order leaves every list.
 * Customer list tabs (OrderType): 1 -> {0,1}, 2 -> {15}, 3 -> {2,3}, 4 -> {4}, 5 -> {16,17};
 * master tabs: 1 -> {2}, 2 -> {3}, 3 -> {4}, 4 -> {16,17}.
 * Refund management's pages (refund_type, either role): 1 every order with a refund, 2 under review (16), 3 refunded
 * (17), 4 refused (refund_refuse_at kept while the order goes back; the latest outcome counts).
 */
package com.tm.qiaojiujiang.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class OrderApi {

    private static final int[][] CUSTOMER_TABS = {{}, {0, 1}, {15}, {2, 3}, {4}, {16, 17}};
    private static final int[][] MASTER_TABS = {{}, {2}, {3}, {4}, {16, 17}};

    private final ApiServer s;

    OrderApi(ApiServer s) {
        this.s = s;
    }

    void register() {
        // customer side
        s.route("/order/release", this::release);
        s.route("/order/list", this::list);
        s.route("/order/detail", this::detail);
        s.route("/order/modify", this::modify);
        s.route("/order/remove", this::remove);
        s.route("/order/sign", this::sign);
        s.route("/order/apply_refund", this::applyRefund);
        s.route("/order/complaint", this::complaint);
        s.route("/order/evaluate", this::evaluate);
        s.route("/order/e_list", this::evaluations);
        // master side
        s.route("/order/robbing_ist", this::robbingList);
        s.route("/order/receipt", this::receipt);
        s.route("/order/master_list", this::masterList);
        s.route("/order/master_confirm", this::masterConfirm);
        s.route("/order/appeal", this::appeal);
        s.route("/member/punchTheClock", this::punch);
        s.route("/member/punchClockList", this::punchList);
        s.route("/member/order_analysis", this::analysis);
        s.route("/member/order_complains_records", this::complaints);
    }

    // ---- customer side ----

    private Object release(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        r.need("title", "请输入标题");
        r.need("construction_addr", "请选择施工地址");
        r.need("construction_addr_detail", "请输入施工具体地址");
        r.need("phone", "请输入联系方式");
        r.need("expected_time_start", "请选择开始时间");
        r.need("expected_time_end", "请选择结束时间");
        r.need("pricing_contact", "请输入接收文件联系方式");
        r.need("production_content", "请输入施工具体内容");
        Model.Order o = new Model.Order();
        o.id = s.nextOrderId++;
        o.order_number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", o.id);
        o.member_id = o.customer_member_id = m.id;
        o.create_at = ApiServer.now();
        apply(o, r);
        s.orders.put(o.id, o);
        s.setStatus(o, 0);
        s.notify(m, o, "订单已提交", "您的订单" + o.order_number + "已提交，等待平台报价。");
        r.msg = "发布成功";
        return null;
    }

    /** Takes every order field present in the request (release and modify send the same keys). */
    private void apply(Model.Order o, ApiServer.Req r) {
        if (r.params.containsKey("title")) o.title = r.need("title", "请输入标题");
        if (r.params.containsKey("construction_addr")) o.construction_addr = r.need("construction_addr", "请选择施工地址");
        if (r.params.containsKey("construction_addr_detail")) o.construction_addr_detail = r.need("construction_addr_detail", "请输入施工具体地址");
        if (r.params.containsKey("phone")) o.phone = r.need("phone", "请输入联系方式");
        if (r.params.containsKey("expected_time_start") || r.params.containsKey("expected_time_end")) {
            long start = r.l("expected_time_start", "请选择开始时间"), end = r.l("expected_time_end", "请选择结束时间");
            if (end <= start) throw ApiServer.fail("结束时间必须晚于开始时间");
            o.expected_time_start = ApiServer.fmt(start * 1000);
            o.expected_time_end = ApiServer.fmt(end * 1000);
        }
        if (r.params.containsKey("production_content")) o.production_content = r.need("production_content", "请输入施工具体内容");
        if (r.params.containsKey("pricing_contact")) o.pricing_contact = r.need("pricing_contact", "请输入接收文件联系方式");
        if (r.params.containsKey("remarks")) o.remarks = r.p("remarks");
        if (r.params.containsKey("is_invoice")) o.is_invoice = r.i("is_invoice", 0) == 1 ? 1 : 0;
        if (r.params.containsKey("city_name")) o.city_name = r.p("city_name");
        if (r.params.containsKey("price")) {
            String price = r.p("price").trim();
            if (!price.isEmpty() && !price.matches("\\d+(\\.\\d+)?")) throw ApiServer.fail("预估价格格式不正确");
            o.estimated_price = price;
        }
        if (r.params.containsKey("scene_pictures")) o.scene_pictures = s.stringList(r, "scene_pictures");
        if (r.params.containsKey("production_pictures")) o.production_pictures = s.stringList(r, "production_pictures");
        if (r.params.containsKey("carrying_tools_ids")) o.tool_ids = s.idList(r, "carrying_tools_ids");
        if (r.params.containsKey("require_labels")) o.label_ids = s.idList(r, "require_labels");
        if (r.params.containsKey("enclosure")) o.enclosure = attachment(r.p("enclosure"));
    }

    /** The attachment: the URL of a file uploaded before (upload_file); none when empty. */
    private String attachment(String value) {
        if (value == null || value.trim().isEmpty() || value.equals("null")) return null;
        if (!value.startsWith("http")) throw ApiServer.fail("附件未上传");
        return value;
    }

    private Object list(ApiServer.Req r) {
        return ordersOf(r, s.customer(r), CUSTOMER_TABS, false);
    }

    /** A page of the member's orders (as customer, or as the master serving them) in the statuses of the tab. */
    private Object ordersOf(ApiServer.Req r, Model.Member m, int[][] tabs, boolean served) {
        settleAll();
        int[] statuses = tab(tabs, r);
        int refund = r.i("refund_type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (Model.Order o : newestFirst()) {
            int kind = o.status == 16 ? 2 : o.status == 17 ? 3 : o.refund_refuse_at > 0 ? 4 : 0;
            if (refund != 0 && (kind == 0 || refund != 1 && refund != kind)) continue;
            if ((served ? o.service_member_id : o.customer_member_id) == m.id && matches(o, statuses, r)) rows.add(orderJson(o, m));
        }
        return s.wrap(ApiServer.page(r, rows));
    }

    private Object detail(ApiServer.Req r) {
        Model.Member m = s.me(r);
        Model.Order o = order(r, "id");
        settle(o);
        if (o.customer_member_id != m.id && o.service_member_id != m.id && !(m.type == 2 && o.status == 15)) {
            throw ApiServer.fail("无权查看该订单");
        }
        return orderJson(o, m);
    }

    private Object modify(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = own(m, order(r, "id"));
        if (o.status != 0) throw ApiServer.fail("订单已报价，不能修改");
        apply(o, r);
        o.update_at = ApiServer.now();
        r.msg = "修改成功";
        return null;
    }

    private Object remove(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = own(m, order(r, "id"));
        if (o.status != 0 && o.status != 1) throw ApiServer.fail("订单当前状态不能取消");
        s.setStatus(o, -1);
        o.deleted = true;
        r.msg = "订单已取消";
        return null;
    }

    private Object sign(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = own(m, order(r, "id"));
        if (o.status != 3) throw ApiServer.fail("订单当前状态不能签收");
        signed(o);
        r.msg = "签收成功";
        return null;
    }

    /** Signing (by the customer or automatically): the order completes and the master is paid its share. */
    private void signed(Model.Order o) {
        o.sign_at = ApiServer.secs();
        s.setStatus(o, 4);
        Model.Member master = s.members.get(o.service_member_id);
        master.balance = ApiServer.r2(master.balance + o.master_income);
        s.record(master, "订单收入", o.master_income, o.order_number, "income");
        s.notify(master, o, "订单已签收", "订单" + o.order_number + "已签收，收入" + ApiServer.money(o.master_income) + "元已到账。");
        s.notify(s.members.get(o.customer_member_id), o, "订单已完成", "订单" + o.order_number + "已完成，欢迎评价。");
    }

    /** Orders waiting for acceptance past their deadline are signed automatically. */
    private void settle(Model.Order o) {
        if (o.status == 3 && o.auto_sign_deadline > 0 && System.currentTimeMillis() >= o.auto_sign_deadline) signed(o);
    }

    private void settleAll() {
        for (Model.Order o : s.orders.values()) settle(o);
    }

    private Object applyRefund(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = own(m, order(r, "id"));
        if (o.status != 15 && o.status != 2 && o.status != 3) throw ApiServer.fail("订单当前状态不能申请退款");
        o.refund_title = r.need("refund_title", "请输入标题");
        o.refund_phone = r.need("refund_phone", "请输入联系方式");
        o.refund_reason = r.p("refund_reason") == null ? "" : r.p("refund_reason").trim();
        o.refund_pictures = s.stringList(r, "refund_pictures");
        o.refund_apply_at = ApiServer.now();
        int before = o.status;
        s.setStatus(o, 16);
        if (before == 15) {
            finishRefund(s, o, true);   // no master yet: refunded at once
        } else {
            s.notify(s.members.get(o.service_member_id), o, "客户申请退款", "订单" + o.order_number + "的客户申请了退款，等待平台审核。");
            System.out.println("[API stand-in] refund of order " + o.id + " waits for review");
        }
        r.msg = "申请退款成功";
        return null;
    }

    /** The end of a refund: refunded to the customer's balance (17), or refused and back to the status before. */
    static void finishRefund(ApiServer s, Model.Order o, boolean pass) {
        Model.Member c = s.members.get(o.customer_member_id);
        if (pass) {
            c.balance = ApiServer.r2(c.balance + o.user_pay_amount);
            s.record(c, "订单退款", o.user_pay_amount, o.order_number, "refund");
            o.refund_success_at = ApiServer.now();
            s.setStatus(o, 17);
            s.notify(c, o, "退款成功", "订单" + o.order_number + "已退款" + ApiServer.money(o.user_pay_amount) + "元至余额。");
        } else {
            int back = o.prev_status;
            o.refund_refuse_at = ApiServer.secs();
            o.refund_refuse_reason = "平台审核未通过";
            s.setStatus(o, back);
            s.notify(c, o, "退款申请未通过", "订单" + o.order_number + "的退款申请未通过审核。");
        }
    }

    private Object complaint(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = own(m, order(r, "id"));
        if (o.service_member_id == 0) throw ApiServer.fail("该订单没有服务师傅，不能投诉");
        if (o.is_complaint == 1) throw ApiServer.fail("该订单已投诉");
        o.complaint_content = r.need("complaint_content", "请输入投诉内容");
        o.complaint_phone = r.need("complaint_phone", "请输入联系方式");
        o.complaint_pictures = s.stringList(r, "complaint_pictures");
        o.complaint_at = ApiServer.now();
        o.is_complaint = 1;
        s.notify(s.members.get(o.service_member_id), o, "您收到一条投诉", "订单" + o.order_number + "的客户投诉了您的服务。");
        r.msg = "投诉成功";
        return null;
    }

    private Object evaluate(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = own(m, order(r, "id"));
        if (o.service_member_id == 0 || (o.status != 4 && o.status != 16 && o.status != 17)) throw ApiServer.fail("订单当前状态不能评价");
        if (o.is_appraise == 1) throw ApiServer.fail("该订单已评价");
        o.appraise_totality = stars(r, "appraise_totality");
        o.appraise_quality = stars(r, "appraise_quality");
        o.appraise_speed = stars(r, "appraise_speed");
        o.appraise_attitude = stars(r, "appraise_attitude");
        o.appraise_content = r.need("appraise_content", "请输入评价内容");
        o.appraise_at = ApiServer.secs();
        o.appraise_time = ApiServer.now();
        o.is_appraise = 1;
        s.notify(s.members.get(o.service_member_id), o, "您收到一条评价", "订单" + o.order_number + "的客户评价了您的服务。");
        r.msg = "评价成功";
        return null;
    }

    private static int stars(ApiServer.Req r, String key) {
        long v = Math.round(r.d(key, "请评分"));
        if (v < 0 || v > 5) throw ApiServer.fail("评分须在0到5之间");
        return (int) v;
    }

    /** The ratings a master received, newest first. */
    private Object evaluations(ApiServer.Req r) {
        s.me(r);
        long master = r.l("service_member_id", "参数service_member_id不能为空");
        List<Model.Order> rated = new ArrayList<>();
        for (Model.Order o : s.orders.values()) if (o.service_member_id == master && o.is_appraise == 1) rated.add(o);
        rated.sort((a, b) -> Integer.compare(b.appraise_at, a.appraise_at));
        List<JsonObject> rows = new ArrayList<>();
        for (Model.Order o : ApiServer.page(r, rated)) {
            Model.Member c = s.members.get(o.customer_member_id);
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.id);
            j.addProperty("face", c.face);
            j.addProperty("full_name", c.full_name);
            j.addProperty("mobile", c.mobile);
            j.addProperty("appraise_totality", o.appraise_totality);
            j.addProperty("appraise_attitude", o.appraise_attitude);
            j.addProperty("appraise_speed", o.appraise_speed);
            j.addProperty("appraise_quality", o.appraise_quality);
            j.addProperty("appraise_content", o.appraise_content);
            j.addProperty("appraise_at", o.appraise_time);
            rows.add(j);
        }
        return s.wrap(rows);
    }

    // ---- master side ----

    /**
     * Paid orders open to grab, newest first, of one dispatch type when type is sent. A master's position, when sent,
     * is kept for nearby_master. A guest (no token) sees them as nobody.
     */
    private Object robbingList(ApiServer.Req r) {
        Model.Member m = r.has("token") ? s.me(r) : new Model.Member();
        if (m.type == 2 && r.has("longitude") && r.has("latitude")) {
            m.longitude = r.p("longitude").trim();
            m.latitude = r.p("latitude").trim();
        }
        int type = r.i("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (Model.Order o : newestFirst()) {
            if (o.status == 15 && (type == 0 || o.type == type) && matches(o, null, r)) rows.add(orderJson(o, m));
        }
        return s.wrap(ApiServer.page(r, rows));
    }

    /** Grabbing: only an authenticated master (msg "1" / "3" / "4" is its authentication status otherwise). */
    private Object receipt(ApiServer.Req r) {
        Model.Member m = s.me(r);
        if (m.type != 2) throw ApiServer.fail("请使用师傅账号抢单");
        if (m.status != 2) throw ApiServer.fail(String.valueOf(m.status));
        Model.Order o = order(r, "id");
        if (o.status != 15) throw ApiServer.fail("该订单已被抢或不能接单");
        if (m.is_accept != 1) throw ApiServer.fail("请先开启接单");
        if (m.credit_score < s.configNumber("credit_score")) throw ApiServer.fail("信用分不足，暂不能接单");
        if (m.bond < s.configNumber("min_pay_bond")) throw ApiServer.fail("保证金不足，请先缴纳保证金");
        if (m.credit_score < o.require_c_points) throw ApiServer.fail("信用分未达到订单要求");
        if (m.bond < o.require_bond) throw ApiServer.fail("保证金未达到订单要求");
        int done = 0;
        for (Model.Order x : s.orders.values()) if (x.service_member_id == m.id && x.status == 4) done++;
        if (done < o.require_order_quantity) throw ApiServer.fail("接单数量未达到订单要求");
        String policyType = m.policy_info != null && m.policy_info.has_policy == 1 ? m.policy_info.policy_type : null;
        for (JsonElement e : s.configItems("labels", o.label_ids)) {
            if (!e.getAsJsonObject().get("id").getAsString().equals(policyType)) {
                throw ApiServer.fail("未满足订单要求：" + e.getAsJsonObject().get("title").getAsString());
            }
        }
        if (r.has("longitude") && r.has("latitude")) {
            m.longitude = r.p("longitude").trim();
            m.latitude = r.p("latitude").trim();
        }
        o.service_member_id = m.id;
        o.receipt_at = ApiServer.secs();
        o.receipt_millis = System.currentTimeMillis();
        s.setStatus(o, 2);
        s.notify(s.members.get(o.customer_member_id), o, "师傅已接单", "订单" + o.order_number + "已由师傅" + m.real_name + "接单。");
        s.notify(m, o, "抢单成功", "您已抢到订单" + o.order_number + "，请按时上门施工。");
        r.msg = "抢单成功";
        return null;
    }

    private Object masterList(ApiServer.Req r) {
        return ordersOf(r, s.master(r), MASTER_TABS, true);
    }

    private Object masterConfirm(ApiServer.Req r) {
        Model.Member m = s.master(r);
        Model.Order o = served(m, order(r, "id"));
        if (o.status != 2) throw ApiServer.fail("订单当前状态不能请求验收");
        List<String> pictures = s.stringList(r, "completed_pictures");
        if (pictures.isEmpty()) throw ApiServer.fail("请上传竣工照片");
        o.completed_pictures = pictures;
        o.finish_at = ApiServer.secs();
        o.auto_sign_deadline = System.currentTimeMillis() + s.seed.get("auto_sign_days").getAsLong() * 24 * 3600 * 1000;
        s.setStatus(o, 3);
        s.notify(s.members.get(o.customer_member_id), o, "师傅请求验收", "订单" + o.order_number + "已完工，请尽快验收。");
        r.msg = "已提交验收";
        return null;
    }

    private Object appeal(ApiServer.Req r) {
        Model.Member m = s.master(r);
        Model.Order o = served(m, order(r, "order_id"));
        if (o.status != 2 && o.status != 3) throw ApiServer.fail("订单当前状态不能申诉");
        if (o.is_appeal == 1) throw ApiServer.fail("该订单已申诉");
        o.appeal_content = r.need("appeal_content", "请输入申述内容");
        o.appeal_mobile = r.need("appeal_mobile", "请输入联系方式");
        o.appeal_name = r.need("appeal_name", "请输入您的姓名");
        o.appeal_imgs = s.stringList(r, "appeal_imgs");
        o.appeal_at = ApiServer.now();
        o.is_appeal = 1;
        r.msg = "申诉已提交";
        return null;
    }

    /** At most two punches a day per order, only by its master while the work is in progress. */
    private Object punch(ApiServer.Req r) {
        Model.Member m = s.master(r);
        Model.Order o = served(m, order(r, "order_id"));
        if (o.status != 2) throw ApiServer.fail("订单不在施工中，不能打卡");
        if (punchesToday(o) >= 2) throw ApiServer.fail("今日打卡次数已满");
        Model.Punch p = new Model.Punch();
        p.order_id = o.id;
        p.member_id = m.id;
        p.longitude = r.need("longitude", "定位失败");
        p.latitude = r.need("latitude", "定位失败");
        p.create_at = ApiServer.now();
        p.day = ApiServer.today();
        s.punches.add(p);
        m.longitude = p.longitude;
        m.latitude = p.latitude;
        r.msg = "打卡成功";
        return null;
    }

    private Object punchList(ApiServer.Req r) {
        Model.Member m = s.me(r);
        Model.Order o = order(r, "order_id");
        if (o.customer_member_id != m.id && o.service_member_id != m.id) throw ApiServer.fail("无权查看该订单");
        List<Model.Punch> list = new ArrayList<>();
        for (int i = s.punches.size() - 1; i >= 0; i--) if (s.punches.get(i).order_id == o.id) list.add(s.punches.get(i));
        return s.wrap(list);
    }

    private int punchesToday(Model.Order o) {
        int n = 0;
        for (Model.Punch p : s.punches) if (p.order_id == o.id && p.day.equals(ApiServer.today())) n++;
        return n;
    }

    /** Orders the master took this week (type 1), month (2) or year (3); all are grabbed, none assigned. */
    private Object analysis(ApiServer.Req r) {
        Model.Member m = s.master(r);
        int type = r.i("type", 1);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type == 1) c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        else if (type == 2) c.set(Calendar.DAY_OF_MONTH, 1);
        else if (type == 3) c.set(Calendar.DAY_OF_YEAR, 1);
        else throw ApiServer.fail("参数type不正确");
        if (c.getTimeInMillis() > System.currentTimeMillis()) c.add(Calendar.WEEK_OF_YEAR, -1);
        int self = 0;
        for (Model.Order o : s.orders.values()) {
            if (o.service_member_id == m.id && o.receipt_millis >= c.getTimeInMillis()) self++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("receipt_by_platform", 0);
        out.addProperty("receipt_by_self", self);
        return out;
    }

    /** Complaints about a master's orders (or a customer's own complaints), newest first. */
    private Object complaints(ApiServer.Req r) {
        Model.Member m = s.me(r);
        List<Model.Order> list = new ArrayList<>();
        for (Model.Order o : s.orders.values()) {
            boolean mine = m.type == 2 ? o.service_member_id == m.id : o.customer_member_id == m.id;
            if (mine && o.is_complaint == 1) list.add(o);
        }
        list.sort((a, b) -> b.complaint_at.compareTo(a.complaint_at));
        List<JsonObject> rows = new ArrayList<>();
        for (Model.Order o : ApiServer.page(r, list)) {
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.id);
            j.addProperty("order_number", o.order_number);
            j.addProperty("title", o.title);
            j.addProperty("complaint_content", o.complaint_content);
            j.addProperty("complaint_phone", o.complaint_phone);
            j.addProperty("complaint_at", o.complaint_at);
            j.add("complaint_pictures", s.gson.toJsonTree(o.complaint_pictures));
            rows.add(j);
        }
        return s.wrap(rows);
    }

    // ---- helpers ----

    Model.Order order(ApiServer.Req r, String key) {
        Model.Order o = s.orders.get(r.l(key, "订单不存在"));
        if (o == null || o.deleted) throw ApiServer.fail("订单不存在");
        return o;
    }

    private static Model.Order own(Model.Member m, Model.Order o) {
        if (o.customer_member_id != m.id) throw ApiServer.fail("无权操作该订单");
        return o;
    }

    private static Model.Order served(Model.Member m, Model.Order o) {
        if (o.service_member_id != m.id) throw ApiServer.fail("无权操作该订单");
        return o;
    }

    private List<Model.Order> newestFirst() {
        List<Model.Order> list = new ArrayList<>(s.orders.values());
        java.util.Collections.reverse(list);
        return list;
    }

    private static int[] tab(int[][] tabs, ApiServer.Req r) {
        if (!r.has("status")) return null;
        int t = r.i("status", 0);
        if (t < 1 || t >= tabs.length) throw ApiServer.fail("参数status不正确");
        return tabs[t];
    }

    private static boolean matches(Model.Order o, int[] statuses, ApiServer.Req r) {
        if (o.deleted) return false;
        if (r.has("order_number") && !o.order_number.contains(r.p("order_number").trim())) return false;
        if (statuses == null) return true;
        for (int st : statuses) if (o.status == st) return true;
        return false;
    }

    /** The order as the app reads it, with the names, contact ways, labels, tools and flags it shows. */
    JsonObject orderJson(Model.Order o, Model.Member viewer) {
        JsonObject j = s.gson.toJsonTree(o).getAsJsonObject();
        Model.Member c = s.members.get(o.customer_member_id), m = s.members.get(o.service_member_id);
        j.addProperty("mobile", c.mobile);
        j.addProperty("customer_full_name", c.full_name);
        j.addProperty("customer_mobile", c.mobile);
        if (m != null) {
            j.addProperty("master_full_name", m.real_name);
            j.addProperty("master_mobile", m.mobile);
        }
        j.add("c_c_s", s.seed.get("contact_way").deepCopy());
        JsonArray labels = new JsonArray();
        for (JsonElement e : s.configItems("labels", o.label_ids)) {
            JsonObject l = new JsonObject();
            l.addProperty("value", e.getAsJsonObject().get("id").getAsInt());
            l.addProperty("text", e.getAsJsonObject().get("title").getAsString());
            labels.add(l);
        }
        j.add("require_labels_list", labels);
        JsonArray tools = s.configItems("carrying_tools", o.tool_ids);
        for (JsonElement e : tools) e.getAsJsonObject().addProperty("select", true);
        j.add("carrying_tools_ids", tools);
        j.addProperty("punch_cards_number_today", punchesToday(o));
        j.addProperty("is_can_price_markup", viewer.id == o.customer_member_id && (o.status == 15 || o.status == 2) ? 1 : 0);
        String autoSign = "";
        if (o.status == 3) {
            long left = Math.max(0, o.auto_sign_deadline - System.currentTimeMillis()) / 3600000;
            autoSign = (left / 24) + "天" + (left % 24) + "小时后自动签收";
        }
        j.addProperty("auto_sign_time", autoSign);
        return j;
    }
}
