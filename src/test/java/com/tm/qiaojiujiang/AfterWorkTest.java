/*
 * Drives the after-work stages of an order end to end under Robolectric: the helpers bring orders
 * to the needed status by calling the server directly, then the tests open the app's screens and
 * act on them as a user would. member, paidOrder and grab chain in that order, and every member
 * call also makes the new member the app's current user, so a test that needs the customer's
 * screens after grab must set the user back. A screen test runs orders, then row, then a click on
 * the row, then started, then fill and pick, then click to submit, then back to hand the result to
 * the list. Assertions then compare what the screens show with what the server records.
 */
package com.tm.qiaojiujiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.AppealActivity;
import com.tm.qiaojiujiang.activity.ApplyRefundActivity;
import com.tm.qiaojiujiang.activity.ComplaintActivity;
import com.tm.qiaojiujiang.activity.CustomerOrderActivity;
import com.tm.qiaojiujiang.activity.EvaluateActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.MasterConfirmActivity;
import com.tm.qiaojiujiang.activity.RefundManagementActivity;
import com.tm.qiaojiujiang.activity.WorkRefundManagementActivity;
import com.tm.qiaojiujiang.adapter.SelectImageAdapter2;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.tm.qiaojiujiang.view.StarBar;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After the work: acceptance, refunds, complaints, appeals, evaluations, refund management. */
public class AfterWorkTest extends AppTestBase {
    /**
     * Bumped once per member, so each member gets its own mobile number.
     */
    private static int seq;

    // ---- the statuses the tests need, brought about through the server ----

    private static JsonObject ok(JsonObject reply) {
        // On failure the whole reply is the assertion message, so the server's msg shows in the
        // test report.
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        return reply;
    }

    /**
     * The opposite of ok: the call must fail, and its msg is returned for the test to compare.
     */
    private static String refused(JsonObject reply) {
        assertFalse(reply.toString(), reply.get("success").getAsBoolean());
        return reply.get("msg").getAsString();
    }

    /** A new member (1 customer, 2 master), logged in; also the app's user from now on. */
    private static UserInfo member(int type) throws IOException {
        // %04d pads the counter to four digits: the first member gets 13912000001, the second
        // 13912000002.
        String mobile = String.format("1391200%04d", ++seq);
        registerMember(mobile, "pw", type);
        // The login reply's data object is read into UserInfo, which carries the token that later
        // calls pass.
        UserInfo u = GsonUtil.gson().fromJson(ok(call("/member/login", "mobile", mobile, "password", "pw")).get("data"), UserInfo.class);
        MApplication.getInstance().setUserInfo(u);
        return u;
    }

    /**
     * The customer's order, released, quoted 5.00 and paid (the first-order discount covers the first; a later one is
     * paid from the balance with the pay password 123456): status 15.
     */
    private static long paidOrder(UserInfo c) throws IOException {
        // Unix seconds; the expected window runs from now to one day (86400 s) later.
        long now = System.currentTimeMillis() / 1000;
        ok(call("/order/release", "token", c.getToken(), "title", "安装吊灯", "construction_addr", "广东省 深圳市 南山区",
                "construction_addr_detail", "科技园1栋", "phone", "13912999999", "expected_time_start", "" + now,
                "expected_time_end", "" + (now + 86400), "pricing_contact", "a@b.example", "production_content", "三盏吊灯"));
        // Takes the first row of the customer's tab 1 as the order just released; a paid earlier
        // order has status 15 by then (per paidOrder's contract).
        long id = rows(c, "/order/list", 1).get(0).getAsJsonObject().get("id").getAsLong();
        // The order must have a price before the payment call can succeed; 5 here matches the 5
        // that refunds credits to the balance.
        server.quote(id, 5);
        ok(call("/order/payment", "token", c.getToken(), "id", "" + id, "pay_type", "3", "pay_password", "123456"));
        return id;
    }

    /** A new master, authenticated after the platform's review, grabs the order: status 2. */
    private static UserInfo grab(long id) throws IOException {
        UserInfo m = member(2);
        ok(call("/member/apply_auth", "token", m.getToken(), "real_name", "王师傅", "id_card_number", "110101199001011234",
                "id_card_front", "f", "id_card_back", "b", "id_card_hold", "h", "id_bank_hold", "k"));
        // Approves the pending authentication; the receipt call that follows comes after it.
        server.reviewAuth(m.getMobile(), true);
        ok(call("/order/receipt", "token", m.getToken(), "id", "" + id));
        return m;
    }

    /**
     * The list reply nests its rows twice, data.data, and tab is sent as the status filter.
     */
    private static JsonArray rows(UserInfo u, String path, int tab) throws IOException {
        return ok(call(path, "token", u.getToken(), "status", "" + tab)).getAsJsonObject("data").getAsJsonArray("data");
    }

    private static JsonObject detail(UserInfo u, long id) throws IOException {
        return ok(call("/order/detail", "token", u.getToken(), "id", "" + id)).getAsJsonObject("data");
    }

    // ---- the screens ----

    private static CustomerOrderActivity orders(OrderType type) {
        // The work extra is true only for OrderType constants with an ordinal above 4.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomerOrderActivity.class)
                .putExtra("type", type).putExtra("work", type.ordinal() > 4);
        // setup runs the activity through create, start and resume, so its list request is already
        // sent.
        return Robolectric.buildActivity(CustomerOrderActivity.class, i).setup().get();
    }

    /** The first row of an order list, once the server's page has arrived. */
    private static View row(CustomerOrderActivity list) {
        // The rows arrive asynchronously, so the adapter is polled through waitFor before a view
        // is asked for.
        ListView lv = list.findViewById(R.id.listview);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() > 0));
        // Builds row 0 with no recycled view, so each call reflects the adapter's current data.
        return lv.getAdapter().getView(0, null, lv);
    }

    private static String text(View row, int id) {
        TextView v = row.findViewById(id);
        // Null stands for hidden (GONE or INVISIBLE), which lets tests use assertNull to check a
        // button was removed.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /** The screen the last click started for a result, checked and built from its intent. */
    private static <T extends Activity> T started(Activity from, Class<T> cls, int requestCode) {
        // Takes the next recorded startActivityForResult, so each call consumes one start; the
        // class and request code must match.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
        return Robolectric.buildActivity(cls, r.intent).setup().get();
    }

    /** Waits for the screen to finish and hands its result to the screen that started it. */
    private static Intent back(Activity from, Activity done) {
        // The form finishes itself only after a successful submit, so this also waits for the
        // server's answer.
        assertTrue(waitFor(done::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // The request is matched by the finished screen's own intent, the one started built it
        // from, which routes the result to the right request code.
        shadowOf(from).receiveResult(done.getIntent(), Activity.RESULT_OK, shadowOf(done).getResultIntent());
        return shadowOf(done).getResultIntent();
    }

    private static View find(View v, Predicate<View> p) {
        // Depth-first, parent before children; the first match wins, so earlier siblings shadow
        // later ones with the same text.
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    private static View find(View v, String text) {
        // Only the node's own visibility is checked, not its ancestors', and the text must match
        // exactly.
        return find(v, x -> x instanceof TextView && x.getVisibility() == View.VISIBLE && text.equals(((TextView) x).getText().toString()));
    }

    private static void click(Activity a, String text) {
        // Searches the whole content view, so the label must be unique on screen or the first
        // match is clicked.
        find(a.findViewById(android.R.id.content), text).performClick();
    }

    private static void fill(Activity a, Object... idsAndTexts) {
        // Arguments alternate an Integer view id and its String text, so their count must be even.
        for (int i = 0; i < idsAndTexts.length; i += 2) ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** Fills count more photo slots, each through the image picker (the stand-in lists the image files). */
    private static void pick(Activity a, int count) throws IOException {
        // A 40 by 30 blank PNG in external storage gives the picker a real image file to list.
        File img = new File(Environment.getExternalStorageDirectory(), "site.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", img);
        GridView grid = a.findViewById(R.id.gridView);
        SelectImageAdapter2 slots = (SelectImageAdapter2) grid.getAdapter();
        // Starts at the slots already filled; with 2 filled and count 1, i runs from 2 to 2 and
        // the wait is for size 3.
        for (int i = slots.getDataSize(), end = i + count; i < end; i++) {
            // Tapping the next empty slot starts the image picker for a result.
            slots.getView(i, null, grid).performClick();
            ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
            ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, req.intent).setup().get();
            ListView files = (ListView) find(picker.findViewById(android.R.id.content), v -> v instanceof ListView);
            for (int r = 0; r < files.getCount(); r++) {
                // The rows are file paths; only the one equal to site.png is selected.
                if (img.getPath().equals(files.getItemAtPosition(r))) files.performItemClick(null, r, r);
            }
            // The picker's own result code and intent are passed back to the form as if the picker
            // had returned.
            shadowOf(a).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            int filled = i + 1;
            // The adapter fills asynchronously, so each slot must land before the next is tapped;
            // filled is a copy for the lambda.
            assertTrue(waitFor(() -> slots.getDataSize() == filled));
        }
    }

    /** A tap on the given star of a bar. */
    private static void rate(Activity a, int bar, int stars) {
        StarBar b = a.findViewById(bar);
        // Coordinates below are in dp and are scaled by density into pixels.
        float d = b.getResources().getDisplayMetrics().density;
        // Star n is pressed at x = ((n-1)*26+10) dp, y = 5 dp: star 3 at density 2 is x 124 px, y
        // 10 px. Only ACTION_DOWN is sent.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ((stars - 1) * 26 + 10) * d, 5 * d, 0));
    }

    // ---- the tests ----

    @Test
    public void aMasterRequestsAcceptanceWithPhotosAndTheSignedOrderIsComplete() throws Exception {
        UserInfo c = member(1);
        long id = paidOrder(c);
        UserInfo m = grab(id);
        CustomerOrderActivity list = orders(OrderType.workToBeCompleted);
        // tv_accept on a master's row opens the acceptance request form.
        row(list).findViewById(R.id.tv_accept).performClick();
        MasterConfirmActivity confirm = started(list, MasterConfirmActivity.class, RequestCode.Activity.MasterConfirm);
        pick(confirm, 2);
        click(confirm, "请求验收");
        // Two photos are one short of the three the form requires, so it refuses with a toast and
        // stays open.
        assertEquals("竣工照片不能低于3张", ShadowToast.getTextOfLatestToast());
        pick(confirm, 1);
        // With the request dropped once, the form must stay open for the retry on the next line,
        // which uses the restored network.
        lostOnce("/order/master_confirm", confirm, () -> click(confirm, "请求验收"));
        click(confirm, "请求验收");
        back(list, confirm);
        // Checked from the master's side: all three photos reached the server.
        assertEquals(3, detail(m, id).getAsJsonArray("completed_pictures").size());
        View row = row(list);
        // back re-queried the list, so the row reflects the new status and its accept button is
        // gone.
        assertEquals("待用户验收", text(row, R.id.tv_state));
        assertNull(text(row, R.id.tv_accept));

        // the customer signs it (the orders' screens): it is in the customer's "完成订单"
        ok(call("/order/sign", "token", c.getToken(), "id", "" + id));
        // OrderType.complete.getType() is the status tab sent with the list request.
        assertEquals(id, rows(c, "/order/list", OrderType.complete.getType()).get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void aCustomerAppliesForARefundAndTheOrderMovesToTheRefundTab() throws Exception {
        // No master grabs this order, which is why the refund is granted immediately at the end.
        UserInfo c = member(1);
        long id = paidOrder(c);
        CustomerOrderActivity list = orders(OrderType.pendingOrder);
        // For a paid, ungrabbed order, tv_accept is labelled as the refund button.
        assertEquals("申请退款", text(row(list), R.id.tv_accept));
        row(list).findViewById(R.id.tv_accept).performClick();
        ApplyRefundActivity refund = started(list, ApplyRefundActivity.class, RequestCode.Activity.Refund);
        fill(refund, R.id.ed_title, "不需要了", R.id.ed_phone, "13912000001");
        pick(refund, 2);
        click(refund, "提交申请");
        // Title, phone and photos are filled; only the reason is empty, so that check alone
        // refuses.
        assertEquals("请输入退款理由", ShadowToast.getTextOfLatestToast());
        fill(refund, R.id.ed_content, "时间安排有变");
        // The rules dialog shows text from the app's config, which loads over the network, so it
        // must be there first.
        assertTrue(waitFor(() -> MApplication.getInstance().getConfigEntity() != null));
        click(refund, "提交申请");
        View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog must show the configured refund rules text.
        assertNotNull(find(rules, MApplication.getInstance().getConfigEntity().getOrder_refund_rules()));
        // Confirming the rules dialog is what sends the application.
        rules.findViewById(R.id.btn_ok).performClick();
        back(list, refund);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        // The pending tab no longer holds the order once the refund went through.
        assertEquals(0, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(2, detail(c, id).getAsJsonArray("refund_pictures").size());
        // no master yet: refunded at once, and listed in the refund tab
        assertEquals("已退款", text(row(orders(OrderType.refund)), R.id.tv_state));
    }

    @Test
    public void aCustomerComplainsAboutAnOngoingOrderOnlyOnce() throws Exception {
        UserInfo c = member(1);
        UserInfo m = grab(paidOrder(c));
        // grab made the master the app's user, so the customer is set back before the customer's
        // list opens.
        MApplication.getInstance().setUserInfo(c);
        CustomerOrderActivity list = orders(OrderType.ongoing);
        // On an ongoing order, tv_delete is the complaint button.
        row(list).findViewById(R.id.tv_delete).performClick();
        ComplaintActivity complaint = started(list, ComplaintActivity.class, RequestCode.Activity.Complaint);
        fill(complaint, R.id.tv_content, "师傅迟到两小时");
        click(complaint, "提交");
        // Content alone is filled, so the missing phone is refused before any photos are picked.
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        fill(complaint, R.id.tv_phone, "13912000002");
        pick(complaint, 2);
        click(complaint, "提交");
        Intent result = back(list, complaint);
        // The form returns the order marked complained, which the list uses to hide the button.
        assertEquals(1, ((OrderEntity.DataBean) result.getSerializableExtra("data")).getIs_complaint());
        assertNull(text(row(list), R.id.tv_delete));
        // kept for the master's records
        JsonObject record = rows(m, "/member/order_complains_records", 0).get(0).getAsJsonObject();
        // The complaint is read back from the master's complaint records, not the customer's.
        assertEquals("师傅迟到两小时", record.get("complaint_content").getAsString());
        assertEquals(2, record.getAsJsonArray("complaint_pictures").size());
    }

    @Test
    public void aMasterAppealsAnOrderOnlyOnce() throws Exception {
        // The master from grab stays the app's user, so no reset is needed here.
        long id = paidOrder(member(1));
        UserInfo m = grab(id);
        CustomerOrderActivity list = orders(OrderType.workToBeCompleted);
        assertEquals("订单申述", text(row(list), R.id.tv_delete));
        row(list).findViewById(R.id.tv_delete).performClick();
        // The appeal form is started with the complaint request code.
        AppealActivity appeal = started(list, AppealActivity.class, RequestCode.Activity.Complaint);
        fill(appeal, R.id.tv_content, "客户要求加活不加价", R.id.tv_phone, "13912000003");
        pick(appeal, 2);
        click(appeal, "提交");
        // Content and phone are filled but not the name, which is the check that refuses.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        fill(appeal, R.id.tv_name, "王师傅");
        // A dropped appeal request must leave the form open; the next line resubmits with the
        // network restored.
        lostOnce("/order/appeal", appeal, () -> click(appeal, "提交"));
        click(appeal, "提交");
        back(list, appeal);
        assertNull(text(row(list), R.id.tv_delete));
        JsonObject order = detail(m, id);
        assertEquals("王师傅", order.get("appeal_name").getAsString());
        // The name and both photos are read back from the order's detail.
        assertEquals(2, order.getAsJsonArray("appeal_imgs").size());
    }

    @Test
    public void aCustomerRatesAFinishedOrderAndMayComplainFromTheRating() throws Exception {
        UserInfo c = member(1);
        long id = paidOrder(c);
        UserInfo m = grab(id);
        // Confirm and sign by direct calls bring the order to the complete tab without the
        // screens.
        ok(call("/order/master_confirm", "token", m.getToken(), "id", "" + id, "completed_pictures", "[\"a\",\"b\",\"c\"]"));
        ok(call("/order/sign", "token", c.getToken(), "id", "" + id));
        // Restores the customer as the app's user, since grab left the master in place.
        MApplication.getInstance().setUserInfo(c);
        CustomerOrderActivity list = orders(OrderType.complete);
        assertEquals("评价", text(row(list), R.id.tv_accept));
        row(list).findViewById(R.id.tv_accept).performClick();
        EvaluateActivity evaluate = started(list, EvaluateActivity.class, RequestCode.Activity.Evaluate);
        // Four bars get 2, 1, 3 and 2 stars; the server later reports attitude 1 and speed 3.
        rate(evaluate, R.id.population_starBar, 2);
        rate(evaluate, R.id.attitude_starBar, 1);
        rate(evaluate, R.id.speed_starBar, 3);
        rate(evaluate, R.id.quality_starBar, 2);
        click(evaluate, "提交评价");
        // Stars alone are not enough: an empty text is refused.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        // unhappy: the rating screen offers the complaint
        find(evaluate.mActionBarView, "投诉").performClick();
        ComplaintActivity complaint = started(evaluate, ComplaintActivity.class, RequestCode.Activity.Complaint);
        fill(complaint, R.id.tv_content, "态度差", R.id.tv_phone, "13912000004");
        pick(complaint, 1);
        click(complaint, "提交");
        back(evaluate, complaint);
        // Once complained, the action bar no longer offers the complaint.
        assertNull(find(evaluate.mActionBarView, "投诉"));

        fill(evaluate, R.id.ed_content, "做工一般");
        click(evaluate, "提交评价");
        back(list, evaluate);
        View row = row(list);
        // After rating, neither row button is shown.
        assertNull(text(row, R.id.tv_accept));
        assertNull(text(row, R.id.tv_delete));
        // kept for the master's records
        JsonObject rating = ok(call("/order/e_list", "token", m.getToken(), "service_member_id", "" + m.getId()))
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        // The stars of the bar taps reach the server as integers.
        assertEquals(1, rating.get("appraise_attitude").getAsInt());
        assertEquals(3, rating.get("appraise_speed").getAsInt());
    }

    /**
     * A customer's two orders served by one master, a refund passed on the first and refused on the second; returns the
     * customer and the master, and puts the rows refund management then shows into pages.
     */
    private static UserInfo[] refunds(List<String> pages) throws IOException {
        // The customer is the app's user until a refund screen sets another.
        UserInfo c = member(1);
        long passed = paidOrder(c);
        UserInfo m = grab(passed);
        // SMS type 3 requests the code for setting the pay password, read back from the server by
        // the next call.
        call("/send_sms", "mobile", c.getMobile(), "type", "3");
        call("/member/modify_pay_pass", "token", c.getToken(), "mobile", c.getMobile(), "pay_password", "123456", "sms_code", server.smsCode(c.getMobile()));
        // The credit of 5 covers the second order's quote of 5 paid from the balance.
        server.credit(c.getMobile(), 5);
        long refused = paidOrder(c);
        // The same master takes the second order, so his refund list holds both.
        ok(call("/order/receipt", "token", m.getToken(), "id", "" + refused));
        // Both refunds are applied before either is reviewed.
        for (long id : new long[]{passed, refused}) ok(call("/order/apply_refund", "token", c.getToken(), "id", "" + id, "refund_title", "不做了", "refund_phone", "1"));
        server.reviewRefund(passed, true);
        server.reviewRefund(refused, false);   // the work goes on
        // The rows show the order number with this prefix, so the expected strings carry it.
        String a = "订单号：" + detail(c, passed).get("order_number").getAsString(), b = "订单号：" + detail(c, refused).get("order_number").getAsString();
        // Page 0 lists both, refused first; page 2 holds the passed refund, page 3 the refused
        // one, whose order goes on.
        pages.addAll(Arrays.asList("0 " + b + " 进行中", "0 " + a + " 已退款", "2 " + a + " 已退款", "3 " + b + " 进行中"));
        return new UserInfo[]{c, m};
    }

    /** Refund management opened from the member's "me" page: each page's rows as "page order-number status". */
    private static List<String> refundPages(UserInfo u, Class<? extends Activity> cls) {
        MApplication.getInstance().setUserInfo(u);
        // The main screen is opened as a customer only for type 1 members.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", u.getType() == 1)).setup().get();
        ((ViewGroup) main.findViewById(R.id.li_tab)).getChildAt(3).performClick();
        // Refund management is reached from the fourth tab's button; the started intent is
        // checked, then built.
        main.findViewById(R.id.btn_refund_management).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
        // Switches to the 已拒绝 page before recreation, so the page kept across it can be checked.
        click(controller.get(), "已拒绝");
        Activity screen = controller.recreate().get();   // as after a rotation: the pages come back from their saved state
        ViewPager pages = screen.findViewById(R.id.viewPager);
        // Page 3 must survive recreation.
        assertEquals(3, pages.getCurrentItem());
        List<String> rows = new ArrayList<>();
        // The pages load asynchronously, so all four are re-read until exactly four rows are
        // found.
        assertTrue(waitFor(() -> {
            rows.clear();
            for (int i = 0; i < 4; i++) {
                // The tag is FragmentPagerAdapter's android:switcher:<pager id>:<position> form,
                // the way it finds its fragments after recreation.
                ListView lv = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)
                        .getView().findViewById(R.id.listview);
                for (int r = 0; r < lv.getAdapter().getCount(); r++) {
                    View row = lv.getAdapter().getView(r, null, lv);
                    // Each row is recorded as page, order number and status, matching refunds.
                    rows.add(i + " " + text(row, R.id.tv_order_number) + " " + text(row, R.id.tv_status));
                }
            }
            return rows.size() == 4;
        }));
        return rows;
    }

    @Test
    public void aCustomerFindsEachRefundUnderItsKindInRefundManagement() throws Exception {
        List<String> pages = new ArrayList<>();
        UserInfo c = refunds(pages)[0];
        // The customer sees both refunds sorted into the pages refunds expects.
        assertEquals(pages, refundPages(c, RefundManagementActivity.class));
    }

    @Test
    public void aMasterFindsTheRefundsOfTheOrdersHeServedInRefundManagement() throws Exception {
        List<String> pages = new ArrayList<>();
        UserInfo m = refunds(pages)[1];
        // The master, who served both orders, sees the same rows as the customer.
        assertEquals(pages, refundPages(m, WorkRefundManagementActivity.class));
    }

    // ---- the rules these tests rest on ----

    @Test
    public void aRefundAfterTheGrabWaitsForThePlatformAndEachActionIsTakenOnce() throws Exception {
        UserInfo c = member(1);
        long id = paidOrder(c);
        UserInfo m = grab(id);
        ok(call("/order/apply_refund", "token", c.getToken(), "id", "" + id, "refund_title", "不做了", "refund_phone", "1"));
        // A refund after the grab is not granted at once: it waits in the customer's refund tab
        // and the master's refund tab.
        assertEquals(1, rows(c, "/order/list", OrderType.refund.getType()).size());
        assertEquals(1, rows(m, "/order/master_list", OrderType.workRefund.getType()).size());
        server.reviewRefund(id, false);   // refused: the work goes on
        // Refused, the order leaves the customer's refund tab.
        assertEquals(0, rows(c, "/order/list", OrderType.refund.getType()).size());

        String[] complaint = {"token", c.getToken(), "id", "" + id, "complaint_content", "慢", "complaint_phone", "1"};
        String[] appeal = {"token", m.getToken(), "order_id", "" + id, "appeal_content", "无理", "appeal_mobile", "1", "appeal_name", "王"};
        String[] rating = {"token", c.getToken(), "id", "" + id, "appraise_totality", "5.0", "appraise_quality", "4.0",
                "appraise_speed", "4.0", "appraise_attitude", "5.0", "appraise_content", "好"};
        ok(call("/order/complaint", complaint));
        // A second complaint on the same order is refused with the server's message.
        assertEquals("该订单已投诉", refused(call("/order/complaint", complaint)));
        ok(call("/order/appeal", appeal));
        assertEquals("该订单已申诉", refused(call("/order/appeal", appeal)));
        // Rating is refused before the customer signs.
        assertEquals("订单当前状态不能评价", refused(call("/order/evaluate", rating)));
        ok(call("/order/master_confirm", "token", m.getToken(), "id", "" + id, "completed_pictures", "[\"a\"]"));
        ok(call("/order/sign", "token", c.getToken(), "id", "" + id));
        ok(call("/order/evaluate", rating));
        assertEquals("该订单已评价", refused(call("/order/evaluate", rating)));
        // One entry per status change, in call order: release, quote, payment, grab, refund
        // application, refusal, confirm and sign.
        assertEquals(Arrays.asList(0, 1, 15, 2, 16, 2, 3, 4), server.statusHistory(id));
    }

    @Test
    public void aFailedUploadOrARefusalLeavesTheRefundFormOpenAndTheWaitDialogClosed() throws Exception {
        UserInfo c = member(1);
        long id = paidOrder(c);
        CustomerOrderActivity list = orders(OrderType.pendingOrder);
        row(list).findViewById(R.id.tv_accept).performClick();
        ApplyRefundActivity refund = started(list, ApplyRefundActivity.class, RequestCode.Activity.Refund);
        fill(refund, R.id.ed_title, "不需要了", R.id.ed_phone, "13912000006", R.id.ed_content, "改期");
        pick(refund, 1);
        // The grid's first item is the picked photo's path, kept to delete and later restore the
        // file.
        File photo = new File(((SelectImageAdapter2) ((GridView) refund.findViewById(R.id.gridView)).getAdapter()).getItem(0));
        photo.delete();   // the picked photo is gone before it is sent
        assertTrue(waitFor(() -> MApplication.getInstance().getConfigEntity() != null));
        click(refund, "提交申请");
        // Confirms the refund rules dialog, which starts the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast())));
        // The latest dialog is now the wait dialog, which must have closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(refund.isFinishing());

        // refunded from another phone meanwhile: the server's refusal shows
        Files.write(photo.toPath(), new byte[]{1});
        // A one-byte file lets the upload pass; the refund applied directly makes the app's own
        // request a refusal.
        ok(call("/order/apply_refund", "token", c.getToken(), "id", "" + id, "refund_title", "不做了", "refund_phone", "1"));
        click(refund, "提交申请");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The server's refusal message is shown as is, and the form stays open.
        assertTrue(waitFor(() -> "订单当前状态不能申请退款".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(refund.isFinishing());
    }
}
