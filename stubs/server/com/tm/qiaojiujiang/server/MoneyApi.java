/*
 * Stand-in for the app's backend (see ApiServer): money. Balances, order payment, budget increase (markup),
 * recharge, withdrawal, bond, coupons and the transaction record. pay_type 3 pays from the balance at once (pay
 * password checked; error_code 5 when none is set yet); pay_type 1 (Alipay) / 2 (WeChat) leave a payment pending
 * (no provider ever confirms it here), and answer what the app hands to the provider's SDK.
 */
package com.tm.qiaojiujiang.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

final class MoneyApi {

    private final ApiServer s;

    MoneyApi(ApiServer s) {
        this.s = s;
    }

    void register() {
        s.route("/member/balance", r -> s.me(r).balance);
        s.route("/member/modify_pay_pass", this::modifyPayPass);
        s.route("/order/isFirstOrder", this::isFirstOrder);
        s.route("/order/payment", this::payment);
        s.route("/order/markup", this::markup);
        s.route("/member/recharge", this::recharge);
        s.route("/member/bind_put_forward", this::bindAccount);
        s.route("/member/apply_put_forward", this::withdraw);
        s.route("/member/pay_bond", this::payBond);
        s.route("/member/apply_return_pay_bond", this::returnBond);
        s.route("/member/couponList", this::couponList);
        s.route("/member/availableCouponList", this::availableCoupons);
        s.route("/order/record", this::records);
        s.route("/order/income_month", this::incomeMonth);
    }

    private Object modifyPayPass(ApiServer.Req r) {
        Model.Member m = s.me(r);
        String mobile = r.need("mobile", "请输入手机号");
        if (!m.mobile.equals(mobile)) throw ApiServer.fail("手机号与当前账号不符");
        String password = r.need("pay_password", "请输入密码");
        s.checkSms(mobile, "3", r.p("sms_code") == null ? null : r.p("sms_code").trim());
        m.pay_password = password;
        r.msg = "修改成功";
        return null;
    }

    private Object isFirstOrder(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        boolean first = isFirst(m);
        JsonObject out = new JsonObject();
        out.addProperty("is_first_order", first ? 1 : 0);
        out.addProperty("first_single_discoun", first ? s.seed.get("first_single_discoun").getAsDouble() : 0);
        return out;
    }

    private boolean isFirst(Model.Member m) {
        for (Model.Order o : s.orders.values()) if (o.customer_member_id == m.id && o.pay_at != null) return false;
        return true;
    }

    // ---- order payment and markup ----

    /** Pays amount - coupon - first-order discount - markups - amount_resume (never below 0); the order opens to grab. */
    private Object payment(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = order(m, r);
        if (o.status != 1) throw ApiServer.fail("订单当前状态不能付款");
        int payType = payType(r, "pay_type");
        Model.Coupon coupon = null;
        if (r.has("coupon_id")) {
            coupon = coupon(m, r.l("coupon_id", "优惠券不可用"));
            if (coupon == null || coupon.status != 0 || o.amount < coupon.full_amount) throw ApiServer.fail("优惠券不可用");
        }
        double first = isFirst(m) ? s.seed.get("first_single_discoun").getAsDouble() : 0;
        double pay = ApiServer.r2(Math.max(0, o.amount - (coupon == null ? 0 : coupon.coupon_value) - first - o.system_price_markup - o.amount_resume));
        if (payType == 3 || pay == 0) {
            if (pay > 0) debit(m, r, pay, "订单支付", o.order_number);
            paid(s, o, pay, 3, coupon, first);
            r.msg = "支付成功";
            return payOrder(3, null);
        }
        Model.Payment p = pending(m, "order", payType, pay, o.id);
        p.coupon_id = coupon == null ? null : String.valueOf(coupon.id);
        return payOrder(payType, p);
    }

    private static void paid(ApiServer s, Model.Order o, double pay, int payType, Model.Coupon coupon, double first) {
        o.user_pay_amount = pay;
        o.pay_type = payType;
        o.pay_at = ApiServer.now();
        o.first_discount = first;
        if (coupon != null) {
            coupon.status = 1;
            coupon.status_str = "已使用";
            coupon.order_id = o.id;
            o.coupon_id = String.valueOf(coupon.id);
        }
        s.setStatus(o, 15);
        s.notify(s.members.get(o.customer_member_id), o, "订单支付成功", "订单" + o.order_number + "已支付" + ApiServer.money(pay) + "元，等待师傅接单。");
    }

    /** Raises the budget of an order waiting for or under work: amount and the master's share grow. */
    private Object markup(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = order(m, r);
        if (o.status != 15 && o.status != 2) throw ApiServer.fail("订单当前状态不能增加预算");
        double amount = ApiServer.r2(r.d("markup_amount", "请输入金额"));
        if (amount <= 0) throw ApiServer.fail("请输入正确的金额");
        int payType = payType(r, "pay_type");
        if (payType == 3) {
            debit(m, r, amount, "订单加价", o.order_number);
            addMarkup(s, o, amount);
            r.msg = "加价成功";
            return payOrder(3, null);
        }
        return payOrder(payType, pending(m, "markup", payType, amount, o.id));
    }

    private static void addMarkup(ApiServer s, Model.Order o, double amount) {
        o.amount = ApiServer.r2(o.amount + amount);
        o.system_price_markup = ApiServer.r2(o.system_price_markup + amount);
        o.user_pay_amount = ApiServer.r2(o.user_pay_amount + amount);
        s.priceShares(o);
        o.update_at = ApiServer.now();
        s.notify(s.members.get(o.service_member_id), o, "客户增加了预算", "订单" + o.order_number + "的客户增加预算" + ApiServer.money(amount) + "元。");
    }

    // ---- balance ----

    private Object recharge(ApiServer.Req r) {
        Model.Member m = s.me(r);
        int payType = payType(r, "type");
        if (payType == 3) throw ApiServer.fail("请选择支付宝或微信充值");
        double amount = ApiServer.r2(r.d("amount", "请输入充值金额"));
        if (amount <= 0) throw ApiServer.fail("请输入正确的金额");
        return payOrder(payType, pending(m, "recharge", payType, amount, 0));
    }

    private Object bindAccount(ApiServer.Req r) {
        Model.Member m = s.me(r);
        String account = r.need("account", "请输入账号");
        String name = r.need("put_forward_name", "请输入姓名");
        int type = r.i("type", 0);
        if (type == 1) {
            m.alipay_account = account;
            m.alipay_name = name;
        } else if (type == 2) {
            m.we_chat_account = account;
            m.we_chat_name = name;
        } else {
            throw ApiServer.fail("账号类型不正确");
        }
        r.msg = "绑定成功";
        return null;
    }

    private Object withdraw(ApiServer.Req r) {
        Model.Member m = s.me(r);
        double amount = ApiServer.r2(r.d("amount", "请输入提现金额"));
        int type = r.i("type", 0);
        if (type != 1 && type != 2) throw ApiServer.fail("请选择提现方式");
        if (type == 1 && m.alipay_account == null) throw ApiServer.fail("请先绑定支付宝账号");
        if (type == 2 && m.we_chat_account == null) throw ApiServer.fail("请先绑定微信账号");
        if (amount <= 0) throw ApiServer.fail("请输入正确的金额");
        if (amount > m.balance) throw ApiServer.fail("余额不足");
        m.balance = ApiServer.r2(m.balance - amount);
        s.record(m, type == 1 ? "提现到支付宝" : "提现到微信", -amount, null, "withdraw");
        r.msg = "提现申请已提交";
        return null;
    }

    // ---- bond ----

    private Object payBond(ApiServer.Req r) {
        Model.Member m = s.master(r);
        int payType = payType(r, "pay_type");
        int bondType = r.i("bond_type", 1);
        int number = r.i("bond_number", 1);
        if (bondType == 2 && number < 2) throw ApiServer.fail("团队人数不能少于2人");
        if (number < 1) throw ApiServer.fail("请输入团队人数");
        double amount = ApiServer.r2(r.d("amount", "请选择金额"));
        if (amount <= 0) throw ApiServer.fail("请选择金额");
        if (payType == 3) {
            debit(m, r, amount, "缴纳保证金", null);
            m.bond = ApiServer.r2(m.bond + amount);
            m.bond_number = number;
            r.msg = "支付成功";
            return payOrder(3, null);
        }
        Model.Payment p = pending(m, "bond", payType, amount, 0);
        p.bond_number = number;
        return payOrder(payType, p);
    }

    /** The bond goes back to the balance when no order of the master is in progress. */
    private Object returnBond(ApiServer.Req r) {
        Model.Member m = s.master(r);
        s.checkPayPassword(m, r.p("pay_password") == null ? "" : r.p("pay_password").trim());
        if (m.bond <= 0) throw ApiServer.fail("没有可退还的保证金");
        for (Model.Order o : s.orders.values()) {
            if (o.service_member_id == m.id && (o.status == 2 || o.status == 3)) throw ApiServer.fail("有进行中的订单，暂不能退还保证金");
        }
        double bond = m.bond;
        m.balance = ApiServer.r2(m.balance + bond);
        m.bond = 0;
        m.bond_number = 0;
        s.record(m, "保证金退还", bond, null, "bond");
        r.msg = "申请退还保证金成功";
        return null;
    }

    // ---- coupons ----

    static void giveRegisterCoupons(ApiServer s, Model.Member m) {
        long now = System.currentTimeMillis();
        for (JsonElement e : s.seed.getAsJsonArray("register_coupons")) {
            JsonObject t = e.getAsJsonObject();
            Model.Coupon c = new Model.Coupon();
            c.id = s.nextCouponId++;
            c.member_id = m.id;
            c.title = t.get("title").getAsString();
            c.coupon_value = t.get("coupon_value").getAsDouble();
            c.full_amount = t.get("full_amount").getAsDouble();
            c.start_at = ApiServer.fmt(now);
            c.end_millis = now + t.get("days").getAsLong() * 24 * 3600 * 1000;
            c.end_at = ApiServer.fmt(c.end_millis);
            c.status = 0;
            c.status_str = "未使用";
            s.coupons.add(c);
        }
    }

    private Model.Coupon coupon(Model.Member m, long id) {
        for (Model.Coupon c : mine(m)) if (c.id == id) return c;
        return null;
    }

    /** The member's coupons, newest first, expired ones marked. */
    private List<Model.Coupon> mine(Model.Member m) {
        List<Model.Coupon> list = new ArrayList<>();
        for (int i = s.coupons.size() - 1; i >= 0; i--) {
            Model.Coupon c = s.coupons.get(i);
            if (c.member_id != m.id) continue;
            if (c.status == 0 && System.currentTimeMillis() > c.end_millis) {
                c.status = 2;
                c.status_str = "已过期";
            }
            list.add(c);
        }
        return list;
    }

    private Object couponList(ApiServer.Req r) {
        return s.wrap(ApiServer.page(r, mine(s.me(r))));
    }

    private Object availableCoupons(ApiServer.Req r) {
        Model.Member m = s.customer(r);
        Model.Order o = s.orders.get(r.l("order_id", "订单不存在"));
        if (o == null || o.deleted || o.customer_member_id != m.id) throw ApiServer.fail("订单不存在");
        List<Model.Coupon> list = new ArrayList<>();
        for (Model.Coupon c : mine(m)) if (c.status == 0 && o.amount >= c.full_amount) list.add(c);
        return ApiServer.page(r, list);
    }

    // ---- records ----

    private Object records(ApiServer.Req r) {
        Model.Member m = s.me(r);
        List<Model.Record> list = new ArrayList<>();
        for (int i = s.records.size() - 1; i >= 0; i--) if (s.records.get(i).member_id == m.id) list.add(s.records.get(i));
        return s.wrap(ApiServer.page(r, list));
    }

    private Object incomeMonth(ApiServer.Req r) {
        Model.Member m = s.master(r);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        double sum = 0;
        for (Model.Record rec : s.records) {
            if (rec.member_id == m.id && "income".equals(rec.kind) && rec.millis >= c.getTimeInMillis()) sum += rec.value;
        }
        return ApiServer.r2(sum);
    }

    // ---- payments ----

    private Model.Order order(Model.Member m, ApiServer.Req r) {
        Model.Order o = s.orders.get(r.l("id", "订单不存在"));
        if (o == null || o.deleted) throw ApiServer.fail("订单不存在");
        if (o.customer_member_id != m.id) throw ApiServer.fail("无权操作该订单");
        return o;
    }

    private static int payType(ApiServer.Req r, String key) {
        int t = r.i(key, 0);
        if (t < 1 || t > 3) throw ApiServer.fail("请选择支付方式");
        return t;
    }

    /** Balance payment: pay password, then enough balance. */
    private void debit(Model.Member m, ApiServer.Req r, double amount, String title, String orderNumber) {
        s.checkPayPassword(m, r.p("pay_password") == null ? "" : r.p("pay_password").trim());
        if (m.balance < amount) throw ApiServer.fail("余额不足");
        m.balance = ApiServer.r2(m.balance - amount);
        s.record(m, title + "(余额)", -amount, orderNumber, "pay");
    }

    private Model.Payment pending(Model.Member m, String kind, int payType, double amount, long orderId) {
        Model.Payment p = new Model.Payment();
        p.trade_no = "T" + System.currentTimeMillis() + (s.nextTradeNo++);
        p.member_id = m.id;
        p.kind = kind;
        p.pay_type = payType;
        p.amount = amount;
        p.order_id = orderId;
        s.payments.add(p);
        System.out.println("[API stand-in] payment " + p.trade_no + " (" + kind + ", " + ApiServer.money(amount) + ") waits for the provider");
        return p;
    }

    /** PayOrderEntity: pay_type, and for Alipay the order string, for WeChat the request fields (not really signed). */
    private JsonObject payOrder(int payType, Model.Payment p) {
        JsonObject out = new JsonObject();
        out.addProperty("pay_type", payType);
        if (p == null) return out;
        String subject = p.kind.equals("order") ? "订单支付" : p.kind.equals("markup") ? "订单加价" : p.kind.equals("recharge") ? "余额充值" : "缴纳保证金";
        String nonce = Long.toHexString(s.random.nextLong());
        if (payType == 1) {
            out.addProperty("sign", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + p.trade_no
                    + "&total_amount=" + ApiServer.money(p.amount) + "&subject=" + subject + "&nonce=" + nonce);
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("partnerid", "stand-in");
            wx.addProperty("prepayid", "wx" + p.trade_no);
            wx.addProperty("noncestr", nonce);
            wx.addProperty("timestamp", String.valueOf(ApiServer.secs()));
            wx.addProperty("sign", String.format(Locale.ROOT, "%08X", (p.trade_no + nonce).hashCode()));
            out.add("wx_sign", wx);
        }
        return out;
    }
}
