/*
 * Drives the master's side of the app against the API server. Static helpers first call endpoints
 * directly to set up the state: they register customers and masters, pass or fail real-name
 * review, and post, price and pay orders. onPhone then stores the logged-in member on
 * MApplication. Each test builds screens with Robolectric, taps their views and polls until lists,
 * buttons or toasts show the expected state. It then checks the outcome again through the API. The
 * tests cover grabbing from the list, the work order tabs, punching the clock with a simulated GPS
 * fix, the master's record screens, what a grab requires, and the server's own grab and punch
 * rules.
 */
package com.tm.qiaojiujiang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.*;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.fragment.MainFragment;
import com.tm.qiaojiujiang.fragment.WorkMeFragment;
import com.tm.qiaojiujiang.fragment.WorkOrderFragment;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Master work: grabbing orders, the work order lists, punching the clock, and the master's records. */
public class MasterWorkTest extends AppTestBase {
    /**
     * Gives each posted order a fresh customer mobile. It is static, so numbers keep rising across
     * the tests in one run: the first openOrder uses 13700000001.
     */
    private static int seq;

    /** An order open to grab, of a fresh customer. */
    static final class Order {
        /**
         * The order's server id is used in every endpoint call, number is its order_number for
         * searching, and token belongs to the customer who posted it.
         */
        long id;
        String number, token;
    }

    @Before
    public void grantLocation() {
        // Grants location and phone-state permissions before each test, so the detail screen can
        // start location requests without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Requests an SMS code, then registers with the code the server recorded, and returns the new
     * member's token. Type 1 makes a customer and 2 a master; the password "pw" is what onPhone
     * logs in with.
     */
    private static String member(String mobile, int type) throws IOException {
        call("/send_sms", "mobile", mobile, "type", "1");
        return call("/member/register", "mobile", mobile, "password", "pw", "type", "" + type, "sms_code", server.smsCode(mobile))
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static void applyAuth(String token) throws IOException {
        // Submits real-name data only; the review stays pending until server.reviewAuth decides
        // it.
        call("/member/apply_auth", "token", token, "real_name", "王师傅", "id_card_number", "110101199001011234",
                "id_card_front", "f", "id_card_back", "b", "id_card_hold", "h", "id_bank_hold", "k");
    }

    /** A master whose real-name authentication the platform passed. */
    private static String master(String mobile) throws IOException {
        String token = member(mobile, 2);
        applyAuth(token);
        server.reviewAuth(mobile, true);
        return token;
    }

    /** Logs the member in on the phone, as the login screen leaves it. */
    private static String onPhone(String mobile) throws IOException {
        // Logs in through the API and stores the returned user on MApplication, so screens act as
        // that member without going through the login screen.
        UserInfo user = GsonUtil.gson().fromJson(call("/member/login", "mobile", mobile, "password", "pw").get("data"), UserInfo.class);
        MApplication.getInstance().setUserInfo(user);
        return user.getToken();
    }

    /** A fresh customer's order, priced by the platform and paid (the first-order discount covers it). */
    private static Order openOrder(String title) throws IOException {
        Order o = new Order();
        // ++seq runs before formatting, so seq 1 gives "137" plus "00000001".
        o.token = member(String.format("137%08d", ++seq), 1);
        // The expected start is one day from now in epoch seconds, and the end is 7200 seconds
        // (two hours) later.
        long start = System.currentTimeMillis() / 1000 + 86400;
        call("/order/release", "token", o.token, "title", title, "construction_addr", "浙江省杭州市西湖区", "construction_addr_detail", "文三路1号",
                "phone", "13800000000", "expected_time_start", "" + start, "expected_time_end", "" + (start + 7200),
                "pricing_contact", "qq 10001", "production_content", "铺设木地板");
        // The customer is new, so the first row of their list is the order just released.
        JsonObject row = call("/order/list", "token", o.token).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        o.id = row.get("id").getAsLong();
        o.number = row.get("order_number").getAsString();
        // The order is priced at 5 before payment.
        server.quote(o.id, 5);
        call("/order/payment", "token", o.token, "id", "" + o.id, "pay_type", "3");
        return o;
    }

    private static String grab(String token, Order o) throws IOException {
        // Returns the server's msg, so callers can assert each outcome of a grab.
        return call("/order/receipt", "token", token, "id", "" + o.id).get("msg").getAsString();
    }

    private static void askAcceptance(String token, Order o) throws IOException {
        // Asks the customer for acceptance with a completion picture; afterwards the server no
        // longer counts the order as in construction for punching.
        call("/order/master_confirm", "token", token, "id", "" + o.id, "completed_pictures", "[\"http://127.0.0.1/done.png\"]");
    }

    private static String punch(String token, Order o) throws IOException {
        return call("/member/punchTheClock", "token", token, "order_id", "" + o.id, "longitude", "30.25", "latitude", "120.16").get("msg").getAsString();
    }

    private static int status(Order o) throws IOException {
        // Reads the status with the customer's token, so it works whichever master holds the
        // order.
        return call("/order/detail", "token", o.token, "id", "" + o.id).getAsJsonObject("data").get("status").getAsInt();
    }

    /** Opens the screen the given one started last. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the captured intent hands it the extras its starter put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static OrderDetaileActivity detail(Order o, boolean robbing) {
        // The id goes in as a string. robbing=true opens grab mode (button 抢单), while false shows
        // the master's own order (button 施工打卡).
        return Robolectric.buildActivity(OrderDetaileActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetaileActivity.class)
                .putExtra("id", "" + o.id).putExtra("robbing", robbing)).setup().get();
    }

    /** The home screen's page of this kind. */
    private static View page(MainActivity main, Class<?> kind) {
        // Returns the view of the first fragment of that kind, and fails with the class name when
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) return f.getView();
        throw new AssertionError(kind.getName());
    }

    /** The host's part: time passes and the phone's GPS reports a position until the screen holds the AMap SDK's fix. */
    private static boolean gpsFix(OrderDetaileActivity screen) throws Exception {
        // Reads the screen's private mlocation by reflection, since only a non-null value there
        // shows the fix arrived.
        Field fix = OrderDetaileActivity.class.getDeclaredField("mlocation");
        fix.setAccessible(true);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Tries for up to 30 seconds. Each pass advances the main looper by 500 ms, so timers and
        // callbacks posted there can run.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (fix.get(screen) != null) return true;
            // A location is only simulated once the app has registered a GPS request, because
            // simulateLocation delivers to registered listeners.
            if (!gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location l = new Location(LocationManager.GPS_PROVIDER);
                // This position matches the one the punch helper sends, 30.25 and 120.16.
                l.setLatitude(30.25);
                l.setLongitude(120.16);
                l.setAltitude(12);
                l.setTime(System.currentTimeMillis());
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                gps.simulateLocation(l);
            }
        }
        return false;
    }

    /** Pulls the list down (refresh) or up (load more) as a finger would. */
    private static void pull(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        // Starts at mid-height and moves one full height: with a height of 1000, from is 500 and
        // to is 1500 when pulling down, or -500 when pulling up.
        float from = layout.getHeight() / 2f, to = from + (down ? 1 : -1) * layout.getHeight();
        // Down, move and up are sent 50 ms apart at a fixed x, forming one drag gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    private static View row(ListView list, int i) {
        // Asks the adapter for a fresh row view (no convertView), so rows scrolled off screen can
        // be inspected too.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The position of the row with this title, or -1. */
    private static int rowOf(ListView list, String title) {
        // Builds every row in turn and compares its tv_title, so the cost grows with the list
        // length.
        for (int i = 0; i < list.getCount(); i++) if (title.equals(text(row(list, i).findViewById(R.id.tv_title)))) return i;
        return -1;
    }

    private static void search(EditText box, String text) {
        box.setText(text);
        // Fires the search action the keyboard's search key would send; setText alone does not
        // trigger it here.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps 抢单 and confirms the reminder when it comes; the toast that follows. */
    private static String tapGrab(OrderDetaileActivity detail) {
        // The toast count and the latest dialog are taken first, so any new dialog or toast can be
        // told apart from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_pay).performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        // A new latest dialog means the reminder appeared. Its text must equal reminder_2 from the
        // loaded config, which is why callers first wait for getConfigEntity.
        if (reminder != before) {
            assertEquals(MApplication.getInstance().getConfigEntity().getReminder_2(), text(reminder.findViewById(R.id.text)));
            reminder.findViewById(R.id.btn_ok).performClick();
        }
        // Waits for one more toast than before and returns its text. Refusals that show no
        // reminder reach this point directly.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aMasterFindsAndGrabsAnOpenOrder() throws Exception {
        master("13900000901");
        // Posts 32 open orders, more than one page. The first page must hold 30 rows, including
        // the two orders posted last.
        for (int i = 0; i < 30; i++) openOrder("旧房翻新" + i);
        Order floor = openOrder("客厅铺木地板"), wall = openOrder("卧室刷墙");
        onPhone("13900000901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main, MainFragment.class).findViewById(R.id.btn_robbing).performClick();
        RobbingActivity robbing = next(main, RobbingActivity.class);
        ListView list = robbing.findViewById(R.id.listview);
        View pullable = robbing.findViewById(R.id.refreshLayout);
        assertTrue(waitFor(() -> list.getCount() == 30 && rowOf(list, "客厅铺木地板") >= 0 && rowOf(list, "卧室刷墙") >= 0));
        // Scrolls to the last row of the page so the upward pull counts as loading more. Further
        // rows and the oldest order must then appear.
        list.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        pull(pullable, false);
        assertTrue(waitFor(() -> list.getCount() > 30 && rowOf(list, "旧房翻新0") >= 0));

        // search by order number; clearing the box brings the list back
        EditText box = robbing.findViewById(R.id.et_search);
        search(box, wall.number);
        assertTrue(waitFor(() -> list.getCount() == 1 && rowOf(list, "卧室刷墙") == 0));
        box.setText("");
        assertTrue(waitFor(() -> list.getCount() == 30));
        // the filters (every order here was posted the ordinary way); tapping the selected one again clears it
        int[] taps = {R.id.text_un_ptpd, R.id.text_ptpd, R.id.text_un_ptpd, R.id.text_un_ptpd};
        for (int i = 0; i < taps.length; i++) {
            // The expected counts alternate: tap 0 gives 0 rows, tap 1 gives 30, tap 2 gives 0,
            // and tap 3 taps the selected filter again, giving 30.
            int rows = i % 2 == 0 ? 0 : 30;
            robbing.findViewById(taps[i]).performClick();
            assertTrue(waitFor(() -> list.getCount() == rows));
        }

        // 抢单 on a row opens the order in grab mode; it is taken at the phone's position after the reminder
        row(list, rowOf(list, "客厅铺木地板")).findViewById(R.id.btn_robbing).performClick();
        // The detail screen is opened for a result, so its result can later be delivered back to
        // the list.
        Intent opened = shadowOf(robbing).getNextStartedActivityForResult().intent;
        OrderDetaileActivity detail = Robolectric.buildActivity(OrderDetaileActivity.class, opened).setup().get();
        assertTrue(waitFor(() -> text(detail.findViewById(R.id.btn_pay)).equals("抢单") && MApplication.getInstance().getConfigEntity() != null));
        // A fix must arrive before the grab, or the grab is refused with 定位失败, as the precondition
        // test shows.
        assertTrue(gpsFix(detail));
        ((CheckBox) detail.findViewById(R.id.checkbox_read)).setChecked(true);
        assertEquals("抢单成功", tapGrab(detail));
        assertTrue(detail.isFinishing());

        // it leaves the list, and stays out after a refresh
        shadowOf(robbing).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(-1, rowOf(list, "客厅铺木地板"));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(pullable, true);
        assertTrue(waitFor(() -> list.getCount() == 30 && rowOf(list, "卧室刷墙") == 0 && rowOf(list, "客厅铺木地板") == -1));
        // The server agrees the order was taken: its status now reads 2.
        assertEquals(2, status(floor));
    }

    @Test
    public void theMastersWorkOrdersAreListedByTab() throws Exception {
        String token = master("13900000902");
        Order water = openOrder("厨房改水电"), roof = openOrder("阳台防水"), tiles = openOrder("卫生间贴砖");
        // All three orders go to this master. Only tiles is sent for acceptance, leaving water and
        // roof in the first tab.
        for (Order o : new Order[]{water, roof, tiles}) assertEquals("抢单成功", grab(token, o));
        askAcceptance(token, tiles);
        onPhone("13900000902");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup row1 = page(main, WorkOrderFragment.class).findViewById(R.id.row1);

        // The first child of row1 opens a list that must hold exactly the two orders still being
        // worked on.
        row1.getChildAt(0).performClick();
        CustomerOrderActivity todo = next(main, CustomerOrderActivity.class);
        ListView list = todo.findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getCount() == 2 && rowOf(list, "厨房改水电") >= 0 && rowOf(list, "阳台防水") >= 0));
        search(todo.findViewById(R.id.et_search), roof.number);
        assertTrue(waitFor(() -> list.getCount() == 1 && rowOf(list, "阳台防水") == 0));
        row(list, 0).performClick();
        // Tapping the filtered row opens that order's detail, carrying its id as the string extra.
        assertEquals("" + roof.id, next(todo, OrderDetaileActivity.class).getIntent().getStringExtra("id"));

        // The second child of row1 lists only tiles, the order awaiting acceptance.
        row1.getChildAt(1).performClick();
        ListView waiting = next(main, CustomerOrderActivity.class).findViewById(R.id.listview);
        assertTrue(waitFor(() -> waiting.getCount() == 1 && rowOf(waiting, "卫生间贴砖") == 0));
    }

    @Test
    public void aMasterPunchesTheClockTwiceADayAndSeesTheRecords() throws Exception {
        Order o = openOrder("外墙粉刷");
        grab(master("13900000903"), o);
        onPhone("13900000903");
        OrderDetaileActivity detail = detail(o, false);
        TextView button = detail.findViewById(R.id.btn_pay);
        // Not in grab mode, the master's own order shows 施工打卡, and the button must be visible.
        assertTrue(waitFor(() -> text(button).equals("施工打卡") && button.getVisibility() == View.VISIBLE));
        assertTrue(gpsFix(detail));
        for (int i = 1; i <= 2; i++) {
            button.performClick();
            // The loop index is copied into a final local so the lambda can use it; the toast
            // count must reach 1, then 2.
            int toasts = i;
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() == toasts));
            assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        }
        // After the second punch of the day the button is hidden.
        assertEquals(View.GONE, button.getVisibility());

        TextView records = detail.findViewById(R.id.tv_right_text);
        assertEquals("打卡记录", text(records));
        records.performClick();
        ListView list = next(detail, PunchCardRecordActivity.class).findViewById(R.id.listview);
        // The adapter is checked for null first, because the list has none until the records
        // arrive.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getCount() == 2));
        // the customer sees them too, each position kept under the names the app sends (the latitude under longitude)
        JsonObject last = call("/member/punchClockList", "token", o.token, "order_id", "" + o.id).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // A tolerance of 0.05 allows for how the stored number comes back.
        assertEquals(30.25, last.get("longitude").getAsDouble(), 0.05);
        assertEquals(120.16, last.get("latitude").getAsDouble(), 0.05);
    }

    @Test
    public void theMastersRecordsComeFromTheirOwnOrders() throws Exception {
        String token = master("13900000904");
        Order done = openOrder("全屋除甲醛"), late = openOrder("更换门锁");
        grab(token, done);
        grab(token, late);
        // done goes through acceptance, signing and an evaluation with scores 4, 5, 3 and 4, while
        // late only receives a complaint.
        askAcceptance(token, done);
        call("/order/sign", "token", done.token, "id", "" + done.id);
        call("/order/evaluate", "token", done.token, "id", "" + done.id, "appraise_totality", "4", "appraise_quality", "5",
                "appraise_speed", "3", "appraise_attitude", "4", "appraise_content", "师傅很专业");
        call("/order/complaint", "token", late.token, "id", "" + late.id, "complaint_content", "迟到两小时", "complaint_phone", "13800000000");
        onPhone("13900000904");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = page(main, WorkMeFragment.class);

        me.findViewById(R.id.btn_order_analysis).performClick();
        ListView weeks = next(main, OrderAnalysisActivity.class).findViewById(R.id.listview);
        assertTrue(waitFor(() -> weeks.getCount() == 2));
        // The second week row must read 本周总量 2, counting the two orders this master grabbed.
        assertEquals("本周总量 2", text(row(weeks, 1).findViewById(R.id.text1)) + " " + text(row(weeks, 1).findViewById(R.id.text3)));

        me.findViewById(R.id.btn_public_praise).performClick();
        PublicPraiseActivity praise = next(main, PublicPraiseActivity.class);
        assertTrue(waitFor(() -> text(praise.findViewById(R.id.tv_service_total)).equals("1次")));
        ViewGroup stars = praise.findViewById(R.id.tableRow1), counts = praise.findViewById(R.id.tableRow2);
        String shown = "";
        for (int i = 0; i < 4; i++) shown += text(stars.getChildAt(i)) + "," + text(counts.getChildAt(i)) + ";";
        // The first row must show the four scores in the order they were sent, and the second row
        // the counts 1, 1, 0, 0 under them.
        assertEquals("4,1;5,1;3,0;4,0;", shown);
        praise.findViewById(R.id.btn_user_evaluation).performClick();
        UserEvaluationActivity evaluations = next(praise, UserEvaluationActivity.class);
        ListView rated = evaluations.findViewById(R.id.listview);
        assertTrue(waitFor(() -> rated.getCount() == 1));
        row(rated, 0).performClick();
        assertEquals("师傅很专业", text(next(evaluations, UserEvaluationDetailActivity.class).findViewById(R.id.ed_content)));

        me.findViewById(R.id.btn_record_complaints).performClick();
        RecordComplaintsActivity complaints = next(main, RecordComplaintsActivity.class);
        ListView complained = complaints.findViewById(R.id.listview);
        assertTrue(waitFor(() -> complained.getCount() == 1));
        row(complained, 0).performClick();
        assertEquals("迟到两小时", text(next(complaints, ComplaintDetailActivity.class).findViewById(R.id.tv_content)));

        me.findViewById(R.id.btn_wallet).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        wallet.findViewById(R.id.tv_right_text).performClick();
        TransactionRecordActivity records = next(wallet, TransactionRecordActivity.class);
        ListView money = records.findViewById(R.id.listview);
        // Only one income row, +4.50, comes from the order priced at 5.
        assertTrue(waitFor(() -> money.getCount() == 1 && text(records.findViewById(R.id.tv_sr)).equals("收入：¥4.50")));
        assertEquals("订单收入 +4.50", text(row(money, 0).findViewById(R.id.tv_title)) + " " + text(row(money, 0).findViewById(R.id.tv_money)));
    }

    @Test
    public void grabbingNeedsTheReadBoxAFixAndAnAuthenticatedMaster() throws Exception {
        // A master who never applied for real-name authentication.
        member("13900000905", 2);
        Order o = openOrder("吊顶安装");
        String token = onPhone("13900000905");
        OrderDetaileActivity detail = detail(o, true);
        assertTrue(waitFor(() -> text(detail.findViewById(R.id.btn_pay)).equals("抢单") && MApplication.getInstance().getConfigEntity() != null));
        // The receipt count is taken now, so the test can prove the first two refusals never
        // reached the server.
        int sent = server.requestCount("/order/receipt");
        // With the read box unchecked, the app refuses with a toast.
        assertEquals("请勾选我已阅读订单详情，充分了解订单信息", tapGrab(detail));
        ((CheckBox) detail.findViewById(R.id.checkbox_read)).setChecked(true);
        // Checking the box is not enough without a position fix.
        assertEquals("定位失败", tapGrab(detail));
        assertEquals(sent, server.requestCount("/order/receipt"));

        assertTrue(gpsFix(detail));
        // With a fix but no authentication, the grab is refused and the authentication screen
        // opens.
        assertEquals("请先实名认证", tapGrab(detail));
        next(detail, AuthenticationPersonInfoActivity.class);
        applyAuth(token);
        // With the review pending, only a toast follows and no screen is started.
        assertEquals("已提交实名认证待审核", tapGrab(detail));
        assertNull(shadowOf(detail).getNextStartedActivity());
        server.reviewAuth("13900000905", false);
        // A failed review sends the master back to the authentication screen.
        assertEquals("实名认证失败,请重新认证", tapGrab(detail));
        next(detail, AuthenticationPersonInfoActivity.class);
        // None of the refused grabs took the order; its status reads 15.
        assertEquals(15, status(o));
    }

    @Test
    public void theServerKeepsGrabbingAndPunchingToItsRules() throws Exception {
        String first = master("13900000906"), second = master("13900000907");
        Order o = openOrder("水管维修");
        // A customer's token cannot grab. The first master succeeds, and the second is told the
        // order is taken.
        assertEquals("请使用师傅账号抢单", grab(o.token, o));
        assertEquals("抢单成功", grab(first, o));
        assertEquals("该订单已被抢或不能接单", grab(second, o));

        // punching: only by the order's master, twice a day, while the work is in progress
        assertEquals("无权操作该订单", punch(second, o));
        assertEquals("打卡成功", punch(first, o));
        assertEquals("打卡成功", punch(first, o));
        // The third punch on the same day is refused.
        assertEquals("今日打卡次数已满", punch(first, o));
        askAcceptance(first, o);
        // Once acceptance is requested, punching is refused because the work is no longer in
        // construction.
        assertEquals("订单不在施工中，不能打卡", punch(first, o));
    }
}
