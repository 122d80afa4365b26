/*
 * Drives the app's payment screens end to end under Robolectric against the test server, checking
 * both what the screens show and what the server records. The helpers build up state in order:
 * login registers and signs in a member, member adds a pay password and a credited balance, and
 * pricedOrder releases and prices an order. Screens are started with Robolectric.buildActivity and
 * linked by hand: the intent a click starts is read back with nextStarted or next, and results are
 * handed back with receiveResult. Each test uses its own mobile number, so server state from one
 * test does not affect another's balance or order list.
 */
package com.tm.qiaojiujiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tm.qiaojiujiang.activity.AccountManagementActivity;
import com.tm.qiaojiujiang.activity.AuthenticationMainActivity;
import com.tm.qiaojiujiang.activity.BindPayActivity;
import com.tm.qiaojiujiang.activity.BondeActivity;
import com.tm.qiaojiujiang.activity.ChangePayPasswordActivity;
import com.tm.qiaojiujiang.activity.ConfirmOrderActivity;
import com.tm.qiaojiujiang.activity.CouponActivity;
import com.tm.qiaojiujiang.activity.CustomerOrderActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.PayActivity;
import com.tm.qiaojiujiang.activity.PresentAccountActivity;
import com.tm.qiaojiujiang.activity.WalletActivity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.PayMessage;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.JsonUtil;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.tm.qiaojiujiang.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm and pay; coupons; the pay password; the budget; wallet, withdrawal and bond. */
public class PayTest extends AppTestBase {

    /** Registers and logs in a member (the user the login screen leaves in MApplication); its token. */
    private static String login(String mobile, int type) throws IOException {
        // Every member gets the same login password, so login always signs in with "pw1234". The
        // parsed UserInfo is stored in MApplication, and MainActivity.isCustomer is set, because
        // the screens read both. The mobile is set on the user object before it is stored.
        registerMember(mobile, "pw1234", type);
        UserInfo user = GsonUtil.gson().fromJson(call("/member/login", "mobile", mobile, "password", "pw1234").get("data"), UserInfo.class);
        user.setMobile(mobile);
        MApplication.getInstance().setUserInfo(user);
        // Type 1 marks a customer. Any other type, such as the 2 used for the bond test, leaves
        // isCustomer false.
        MainActivity.isCustomer = type == 1;
        return user.getToken();
    }

    /** A member with the pay password 123456 and a balance the back office credited. */
    private static String member(String mobile, int type, double credit) throws IOException {
        String token = login(mobile, type);
        // The SMS must be requested first, because modify_pay_pass needs the code the server
        // recorded for this mobile. Type "3" is the value this request sends.
        call("/send_sms", "mobile", mobile, "type", "3");
        call("/member/modify_pay_pass", "token", token, "mobile", mobile, "pay_password", "123456", "sms_code", server.smsCode(mobile));
        // The credit is added after the pay password is set. For example, member(m, 1, 200) leaves
        // a balance of 200 and the pay password 123456.
        server.credit(mobile, credit);
        return token;
    }

    /** A customer's order, released through the server and priced by the back office; its id. */
    private static long pricedOrder(String token, double amount) throws IOException {
        // Times are Unix seconds. The expected window runs from now to one day later (86400 s).
        long now = System.currentTimeMillis() / 1000;
        call("/order/release", "token", token, "title", "安装空调", "construction_addr", "北京市朝阳区", "construction_addr_detail", "建国路1号",
                "phone", "13900000000", "expected_time_start", "" + now, "expected_time_end", "" + (now + 86400),
                "pricing_contact", "a@b.c", "production_content", "挂机两台");
        // Takes the id of the first row of the member's order list. This works because every
        // caller makes exactly one order for a fresh member.
        long id = call("/order/list", "token", token).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        // The server sets this order's price, so the order waits for payment at that amount.
        server.quote(id, amount);
        return id;
    }

    /** The pay screen for an order, as ConfirmOrderActivity opens it with the amount to pay. */
    private static PayActivity payScreen(String token, long id, String payMoney) throws IOException {
        // Rebuilds the order from /order/detail and sets payMoney as a string, the same way the
        // confirm screen fills the extra. The pay screen therefore shows payMoney, which can
        // differ from the quoted amount (for example 55.0 against 60).
        OrderEntity.DataBean order = GsonUtil.gson().fromJson(call("/order/detail", "token", token, "id", "" + id).get("data"), OrderEntity.DataBean.class);
        order.setPayMoney(payMoney);
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("data", order)).setup().get();
    }

    private static double balance(String token) throws IOException {
        return call("/member/balance", "token", token).get("data").getAsDouble();
    }

    /**
     * Takes the next intent from the application's started-activity queue, consuming it. It
     * returns null when nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted();
        // Checks that the started intent targets the expected screen before building it. A wrong
        // screen fails here instead of later with a class cast.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the screen is created, started and resumed
        // here from the recorded intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the customer's orders of this type and clicks a button of the only row. */
    private static void clickInOrderList(OrderType type, int button) {
        ListView rows = Robolectric.buildActivity(CustomerOrderActivity.class, new Intent().putExtra("type", type)).setup().get().findViewById(R.id.listview);
        // The adapter fills from the server in the background, so the test waits for exactly one
        // row.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        // getView builds a fresh row from the adapter rather than the row on screen. The click
        // still reaches the code because the row's listeners are set by the adapter.
        rows.getAdapter().getView(0, null, rows).findViewById(button).performClick();
    }

    /**
     * WeChat's part, as its app (a host that does not run here) would do it: starts the app's WXPayEntryActivity from
     * WeChat's package with the SDK's PayResp as extras, echoing the request's extData. Unpaid unless paid is set.
     */
    private static void weChatAnswers(String extData, boolean paid) {
        PayResp resp = new PayResp();
        // ERR_OK marks the payment done. ERR_COMM stands for the failed answer.
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        resp.extData = extData;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        // The target is this app's WXPayEntryActivity, which is where the SDK delivers WeChat's
        // reply.
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // The token key and value mark the bundle as an SDK message.
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Wraps the application in a context whose getPackageName reports WeChat's package, so the
        // message is sent as if from WeChat.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, answer);
        // MMessageActV2.send only records an intent here. Building the started WXPayEntryActivity
        // is what runs the app's handling of the answer.
        next(WXPayEntryActivity.class);
    }

    private static boolean toast(String text) {
        // Polls until the latest toast shows exactly this text, because toasts raised after server
        // replies appear late.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The pay-password dialog: types the password and confirms. */
    private static void payPassword(String psw) {
        // Uses the dialog opened most recently, so it must be called right after the click that
        // shows the password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_psw)).setText(psw);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Searches depth first from root and returns the first TextView, including any Button, whose
     * text equals text. It returns null when nothing matches, so callers that click the result
     * fail with a null pointer if the label is missing.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = byText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The screen's button without an id, labelled 确定. */
    private static View ok(Activity a) {
        // Searches the whole decor view because the 确定 button has no id to look up.
        return byText(a.getWindow().getDecorView(), "确定");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void aCustomerConfirmsWithACouponAndPaysByBalance() throws Exception {
        // A customer with 200 in the balance, paying for an order priced at 100.
        String token = member("13800070001", 1, 200);
        long id = pricedOrder(token, 100);
        clickInOrderList(OrderType.pendingPayment, R.id.tv_accept);
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        assertTrue(waitFor(() -> confirm.findViewById(R.id.li_sd).getVisibility() == View.VISIBLE));
        // The confirm screen first shows 95, which is 100 less 5. Picking coupon row 1 then gives
        // 85, which is 100 less 10. These match the ¥5.00 and ¥10.00 coupons that
        // myCouponsFromTheMePage lists for a new customer.
        assertEquals("¥100.00", text(confirm, R.id.tv_money));
        assertEquals("合计：95.00", text(confirm, R.id.tv_money_all));

        confirm.findViewById(R.id.li_select_yh).performClick();
        // The coupon screen's started intent is kept so its result can be delivered back to the
        // confirm screen as the answer to that same request.
        Intent couponIntent = nextStarted();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, couponIntent).setup().get();
        ListView couponList = coupons.findViewById(R.id.listview);
        assertTrue(waitFor(() -> couponList.getAdapter().getCount() == 2));
        shadowOf(couponList).performItemClick(1);
        shadowOf(confirm).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("合计：85.00", text(confirm, R.id.tv_money_all));

        confirm.findViewById(R.id.btn_ok).performClick();
        Intent payIntent = nextStarted();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        // The pay screen gets 85.00 from the confirm screen's total, not the order's price. The
        // balance label waits for the server reply.
        assertEquals("85.00", text(pay, R.id.tv_money));
        assertTrue(waitFor(() -> text(pay, R.id.tv_money_ye).equals("可用余额：200.00元")));
        // Picks the balance as the way to pay before confirming. Confirming then asks for the pay
        // password in a dialog.
        pay.findViewById(R.id.li_ye).performClick();
        ok(pay).performClick();
        payPassword("123456");
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Paying takes 200 - 85 = 115.
        assertEquals(115.0, balance(token), 0.001);
        // The server's status record for the order must be exactly these three values once it is
        // paid.
        assertEquals(Arrays.asList(0, 1, 15), server.statusHistory(id));
        // Hands the pay screen's result back to the confirm screen, which must then close too.
        shadowOf(confirm).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aFailedPaymentMovesNoMoney() throws Exception {
        // A customer without a pay password. The balance of 100 is credited directly.
        String token = login("13800070002", 1);
        server.credit("13800070002", 100);
        long id = pricedOrder(token, 60);
        // The pay screen opens with 55.0 to pay on an order quoted at 60.
        PayActivity pay = payScreen(token, id, "55.0");

        // Alipay (checked first): the real SDK gives no paid result, the app's failure branch runs
        ok(pay).performClick();
        assertTrue(toast("支付失败"));
        // WeChat: the request goes to the real SDK, nothing comes back
        pay.findViewById(R.id.tv_wx).performClick();
        // Counts earlier payment requests, so the wait below expects exactly one more, sent by
        // this click.
        int sent = server.requestCount("/order/payment");
        ok(pay).performClick();
        assertTrue(waitFor(() -> server.requestCount("/order/payment") == sent + 1));
        // balance with no pay password yet: error_code 5 opens the screen that sets one
        pay.findViewById(R.id.li_ye).performClick();
        ok(pay).performClick();
        // Any password works here because the server rejects the payment for the missing pay
        // password before checking it.
        payPassword("654321");
        // Peeks without consuming, so next() can still check which screen was started.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        next(ChangePayPasswordActivity.class);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());

        // None of the three attempts closes the screen, changes the balance or moves the order
        // past status 1.
        assertFalse(pay.isFinishing());
        assertEquals(100.0, balance(token), 0.001);
        assertEquals(Arrays.asList(0, 1), server.statusHistory(id));
    }

    @Test
    public void weChatsAnswerReachesThePayScreen() throws Exception {
        String token = login("13800070009", 1);
        long id = pricedOrder(token, 60);
        PayActivity pay = payScreen(token, id, "60.0");
        pay.findViewById(R.id.tv_wx).performClick();
        int sent = server.requestCount("/order/payment");
        ok(pay).performClick();
        assertTrue(waitFor(() -> server.requestCount("/order/payment") == sent + 1));
        // Builds the same extData the payment request carried: a PayMessage of kind 0 with the
        // order id, serialised by the app's JsonUtil.
        String extData = JsonUtil.getInstance().getJsonString(new PayMessage(0, "" + id));

        // An unpaid answer only shows a toast. The pay screen stays open and the order's status
        // record is unchanged.
        weChatAnswers(extData, false);
        assertTrue(toast("支付失败"));
        assertFalse(pay.isFinishing());
        assertEquals(Arrays.asList(0, 1), server.statusHistory(id));

        // A paid answer closes the pay screen with RESULT_OK and returns the order whose id is in
        // extData.
        weChatAnswers(extData, true);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(id, ((OrderEntity.DataBean) shadowOf(pay).getResultIntent().getSerializableExtra("data")).getId());
    }

    @Test
    public void aCustomerSetsThePayPasswordBySmsCode() throws Exception {
        String token = login("13800070003", 1);
        Robolectric.buildActivity(AccountManagementActivity.class).setup().get().findViewById(R.id.btn_change_pay_psw).performClick();
        ChangePayPasswordActivity change = next(ChangePayPasswordActivity.class);
        // Ten digits are one short, so the code button refuses the number without calling the
        // server.
        type(change, R.id.ed_phone, "1380007000");
        change.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(change, R.id.ed_phone, "13800070003");
        // Runs the main looper's pending tasks so the code button takes the second click.
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.btn_code).performClick();
        assertTrue(toast("验证码已发送,请注意查收!"));
        // The code comes from what the server recorded for this mobile.
        type(change, R.id.ed_code, server.smsCode("13800070003"));
        type(change, R.id.ed_psw, "246810");
        change.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(change::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the new password now guards balance payments
        String id = "" + pricedOrder(token, 20);
        // The server checks the password before the amount. The old 123456 is refused, while
        // 246810 passes and fails only because this customer was never credited.
        assertEquals("支付密码错误", call("/order/payment", "token", token, "id", id, "pay_type", "3", "pay_password", "123456").get("msg").getAsString());
        assertEquals("余额不足", call("/order/payment", "token", token, "id", id, "pay_type", "3", "pay_password", "246810").get("msg").getAsString());
    }

    @Test
    public void aCustomerAddsToTheBudgetByBalance() throws Exception {
        String token = member("13800070004", 1, 100);
        long id = pricedOrder(token, 50);
        // Pays the 50 order straight through the server. The balance falls by 45, as the final
        // balance check shows, and the order becomes pending.
        call("/order/payment", "token", token, "id", "" + id, "pay_type", "3", "pay_password", "123456");
        clickInOrderList(OrderType.pendingOrder, R.id.tv_add_price);
        PayActivity pay = next(PayActivity.class);
        ok(pay).performClick();
        // An empty amount is refused before any request.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.tv_money, "20.5");
        pay.findViewById(R.id.li_ye).performClick();
        ok(pay).performClick();
        payPassword("123456");
        assertTrue(waitFor(pay::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // 100 - 45 - 20.5 = 34.5 remains, and the order's amount grows from 50 to 70.5.
        assertEquals(100 - 45 - 20.5, balance(token), 0.001);
        assertEquals(70.5, call("/order/detail", "token", token, "id", "" + id).getAsJsonObject("data").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void myCouponsFromTheMePage() throws Exception {
        login("13800070005", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", true)).setup().get();
        // The button belongs to a page of the main screen that appears later, so the test waits
        // until it can be found.
        assertTrue(waitFor(() -> main.findViewById(R.id.btn_my_card) != null));
        main.findViewById(R.id.btn_my_card).performClick();
        ListView list = next(CouponActivity.class).findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Coupons are listed cheapest first here, as ¥5.00 then ¥10.00.
        assertEquals("¥5.00", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_price)));
        assertEquals("¥10.00", text(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_price)));
    }

    @Test
    public void theWalletRechargesUnpaidAndWithdrawsToTheBoundAccount() throws Exception {
        String token = login("13800070006", 1);
        server.credit("13800070006", 80);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The wallet shows the balance once the server replies.
        assertTrue(waitFor(() -> "80.00".equals(text(wallet, R.id.tv_price))));

        // recharge by Alipay: no paid result here
        wallet.findViewById(R.id.btn_recharge).performClick();
        PayActivity recharge = next(PayActivity.class);
        // The recharge keeps Alipay, the default, so no paid result arrives.
        type(recharge, R.id.tv_money, "50");
        ok(recharge).performClick();
        assertTrue(toast("支付失败"));

        // bind an Alipay account
        wallet.findViewById(R.id.btn_present_account).performClick();
        next(PresentAccountActivity.class).findViewById(R.id.btn_zfb).performClick();
        BindPayActivity bind = next(BindPayActivity.class);
        type(bind, R.id.tv_number, "pay@example.com");
        ok(bind).performClick();
        // A number alone is refused. The name is required too.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.tv_name, "张三");
        ok(bind).performClick();
        assertTrue(waitFor(bind::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A newly opened account screen labels the Alipay button 修改绑定 once an account is bound.
        assertEquals("修改绑定", text(Robolectric.buildActivity(PresentAccountActivity.class).setup().get(), R.id.btn_zfb));

        // withdraw: more than the balance, to the unbound WeChat, then to Alipay
        wallet.findViewById(R.id.btn_withdraw).performClick();
        PayActivity withdraw = next(PayActivity.class);
        type(withdraw, R.id.tv_money, "100");
        ok(withdraw).performClick();
        // 100 exceeds the 80 balance, so the app refuses it and shows the same toast.
        assertTrue(toast("余额不足"));
        withdraw.findViewById(R.id.tv_wx).performClick();
        type(withdraw, R.id.tv_money, "30");
        ok(withdraw).performClick();
        // Switching to WeChat with 30 is refused because only Alipay was bound.
        assertTrue(toast("请先绑定微信账号"));
        withdraw.findViewById(R.id.tv_zfb).performClick();
        ok(withdraw).performClick();
        assertTrue(waitFor(withdraw::isFinishing));
        // Withdrawing 30 to Alipay leaves 80 - 30 = 50, and the unpaid recharge added nothing.
        assertEquals(50.0, balance(token), 0.001);
    }

    @Test
    public void thePayScreenSendsTheAmountTypedToTheCent() throws Exception {
        String token = login("13800070008", 1);
        server.credit("13800070008", 80);
        // Binds Alipay (type 1 here) directly, so extra type 1 on the pay screen can withdraw at
        // once.
        call("/member/bind_put_forward", "token", token, "type", "1", "account", "pay@example.com", "put_forward_name", "张三");
        PayActivity withdraw = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("type", 1)).setup().get();
        type(withdraw, R.id.tv_money, "33.3");
        ok(withdraw).performClick();
        assertTrue(waitFor(withdraw::isFinishing));
        // 80 - 33.3 = 46.7, so the typed amount reaches the server to the cent.
        assertEquals(46.7, balance(token), 0.001);

        PayActivity recharge = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("type", 2)).setup().get();
        type(recharge, R.id.tv_money, "66.6");
        recharge.findViewById(R.id.tv_wx).performClick();
        // Extra type 2 sends a recharge. Only the amount the server received is checked, since
        // WeChat never answers.
        int sent = server.requestCount("/member/recharge");
        ok(recharge).performClick();
        assertTrue(waitFor(() -> server.requestCount("/member/recharge") == sent + 1));
        assertEquals(66.6, server.lastPaymentAmount(), 0.001);
    }

    @Test
    public void aMasterPaysTheBondByBalanceAndAsksForItBack() throws Exception {
        // A master (type 2) with 1200 in the balance and the pay password 123456.
        String token = member("13800070007", 2, 1200);
        AuthenticationMainActivity auth = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
        // Waits until the app's config has loaded before opening the bond screen.
        assertTrue(waitFor(() -> MApplication.getInstance().getConfigEntity() != null));
        auth.findViewById(R.id.btn_bond).performClick();
        // The bond intent is kept so the screen can be rebuilt after paying and show the new bond.
        Intent bondIntent = nextStarted();
        BondeActivity bond = Robolectric.buildActivity(BondeActivity.class, bondIntent).setup().get();
        byText(bond.getWindow().getDecorView(), "缴纳保证金").performClick();
        PayActivity pay = next(PayActivity.class);
        ok(pay).performClick();
        // Confirming before choosing an amount is refused.
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.tv_money).performClick();
        // Confirms the amount dialog unchanged, which sets 500.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("500", text(pay, R.id.tv_money));
        pay.findViewById(R.id.li_ye).performClick();
        ok(pay).performClick();
        payPassword("123456");
        assertTrue(waitFor(pay::isFinishing));
        // Paying the bond from the balance takes 1200 - 500 = 700.
        assertEquals(700.0, balance(token), 0.001);

        BondeActivity again = Robolectric.buildActivity(BondeActivity.class, bondIntent).setup().get();
        assertTrue(waitFor(() -> "500.00".equals(text(again, R.id.tv_money))));
        // Runs the return flow and checks that the request to /member/apply_return_pay_bond uses
        // the https scheme.
        assertEquals("https", sentAsWritten("/member/apply_return_pay_bond", () -> {
            again.findViewById(R.id.btn_return_pay).performClick();
            payPassword("123456");
        }).scheme());
        // Repeats the return request, then waits for its success toast. Afterwards the balance is
        // back at 1200.
        again.findViewById(R.id.btn_return_pay).performClick();
        payPassword("123456");
        assertTrue(toast("申请退还保证金成功"));
        assertEquals(1200.0, balance(token), 0.001);
    }
}
