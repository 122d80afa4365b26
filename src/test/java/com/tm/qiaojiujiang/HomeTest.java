/*
 * Drives the app's home screens, map, tab bar, messages page and text switcher end to end under
 * Robolectric against the test server. Static helpers first create accounts and orders by calling
 * the server directly, as other phones would, then sign the account in on this phone. Each test
 * then builds activities, waits for their asynchronous loads with waitFor, clicks views and reads
 * rows through the adapters. Activities that a click starts are taken from the shadow
 * application's queue of started intents and built from those intents by open, so a test can
 * follow a click onto the next screen.
 */
package com.tm.qiaojiujiang;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.LaunchActivity;
import com.tm.qiaojiujiang.activity.LoginActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.MasterWorkerDetailActivity;
import com.tm.qiaojiujiang.activity.NotifyDetailActivity;
import com.tm.qiaojiujiang.activity.RobbingActivity;
import com.tm.qiaojiujiang.activity.UserEvaluationActivity;
import com.tm.qiaojiujiang.activity.WorkListActivity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.fragment.CustomerMeFragment;
import com.tm.qiaojiujiang.fragment.CustomerOrderFragment;
import com.tm.qiaojiujiang.fragment.MainFragment;
import com.tm.qiaojiujiang.fragment.NotifyChildFragment;
import com.tm.qiaojiujiang.fragment.NotifyFragment;
import com.tm.qiaojiujiang.fragment.WorkMeFragment;
import com.tm.qiaojiujiang.fragment.WorkOrderFragment;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.tm.qiaojiujiang.view.SwitchButton;
import com.tm.qiaojiujiang.view.TextSwitchView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home pages of both roles, the master list and the map, the four pages, the messages, the text switcher. */
public class HomeTest extends AppTestBase {

    // ---- the other phones: members and orders made straight on the server ----

    private static JsonObject login(String mobile) throws IOException {
        // Logs in with the shared password "pw" and returns the response's data object, which
        // later helpers read the token and id from.
        return call("/member/login", "mobile", mobile, "password", "pw").getAsJsonObject("data");
    }

    private static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    /**
     * Registers the mobile as member type 1, the customer role in these tests, then logs it in so
     * the caller gets a usable token.
     */
    private static JsonObject customer(String mobile) throws IOException {
        registerMember(mobile, "pw", 1);
        return login(mobile);
    }

    /** A master whose real-name authentication passed, serving 广州市天河区; a policy type puts a policy on file. */
    private static JsonObject master(String mobile, String name, String policyType) throws IOException {
        // Type 2 is the master role; the account must log in first because the authentication
        // request is sent with its token.
        registerMember(mobile, "pw", 2);
        JsonObject user = login(mobile);
        // The arguments of call are alternating keys and values, so the list is built in pairs and
        // flattened into an array below.
        List<String> kv = new ArrayList<>(Arrays.asList("token", token(user), "real_name", name, "id_card_number", "110101199001011234",
                "id_card_front", "f", "id_card_back", "b", "id_card_hold", "h", "id_bank_hold", "k"));
        // Only when a policy type is given are the five policy fields appended, so passing null
        // leaves the master without a policy on file.
        if (policyType != null) kv.addAll(Arrays.asList("policy_number", "P1", "policy_company", "中国人寿",
                "policy_amount", "100000", "policy_due_time", "2030-12-31", "policy_type", policyType));
        call("/member/apply_auth", kv.toArray(new String[0]));
        // The server approves the authentication directly, standing in for the platform's manual
        // review.
        server.reviewAuth(mobile, true);
        call("/member/base_info", "token", token(user), "service_area", "广州市天河区");
        return user;
    }

    private static long release(String customer, String title) throws IOException {
        // Expected times are sent in Unix seconds: the window opens one hour from now (3600 s) and
        // closes 25 hours from now (90000 s).
        long now = System.currentTimeMillis() / 1000;
        call("/order/release", "token", customer, "title", title, "construction_addr", "广东省广州市天河区", "construction_addr_detail", "1号",
                "phone", "13000000000", "expected_time_start", "" + (now + 3600), "expected_time_end", "" + (now + 90000),
                "pricing_contact", "13000000000", "production_content", "安装");
        // Takes the id of the first entry in the customer's order list as the order just released.
        return call("/order/list", "token", customer).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** An order priced at 5, paid in full by the first-order discount (or with the 5 yuan coupon), then grabbed by the master if any. */
    private static long order(String customer, String title, boolean useCoupon, JsonObject master) throws IOException {
        long id = release(customer, title);
        // The server prices the order at 5 before payment, which the payment request below needs.
        server.quote(id, 5);
        String coupon = "";
        // Every coupon is scanned and the last one worth exactly 5 is kept; without useCoupon, or
        // with no such coupon, coupon_id stays the empty string.
        for (JsonElement c : call("/member/couponList", "token", customer).getAsJsonObject("data").getAsJsonArray("data")) {
            if (useCoupon && c.getAsJsonObject().get("coupon_value").getAsDouble() == 5) coupon = c.getAsJsonObject().get("id").getAsString();
        }
        call("/order/payment", "token", customer, "id", "" + id, "pay_type", "3", "coupon_id", coupon);
        // With a master given, the master grabs the paid order under its own token; with null the
        // order stays open for grabbing.
        if (master != null) call("/order/receipt", "token", token(master), "id", "" + id);
        return id;
    }

    // ---- this phone ----

    private static void signIn(JsonObject user) {
        // The user is stored on the application singleton, so only activities built after this
        // call see the signed-in account.
        MApplication.getInstance().setUserInfo(GsonUtil.gson().fromJson(user, UserInfo.class));
    }

    private static MainActivity main(boolean customer) {
        // The isCustomer extra picks the customer or the master pages; setup runs create, start
        // and resume before the activity is returned.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", customer)).setup().get();
    }

    private static Object page(View pager, int i) {
        // Asks the pager's adapter for the fragment at position i; position 0 is the home page and
        // 2 the messages page.
        return ((FragmentPagerAdapter) ((ViewPager) pager).getAdapter()).getItem(i);
    }

    private static View home(MainActivity main) {
        // Reads the home fragment's public view field, the root that the tests search for home
        // widgets.
        return ((MainFragment) page(main.findViewById(R.id.main_viewPager), 0)).view;
    }

    private static Intent nextStarted() {
        // Unlike peekNextStartedActivity, this takes the intent off the queue, so two calls in a
        // row return successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity, of that type, set up from its intent. */
    private static <T extends Activity> T open(Class<T> type) {
        // Only peeks, leaving the intent queued for nextStarted to consume on the following line.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Builds the started activity from the very intent the app sent, so its extras reach it as
        // in a real start.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static View row(ListView list, int i, View reused) {
        // Calls the adapter's getView directly; passing an earlier row as reused lets a test check
        // that recycled views get rebound.
        return list.getAdapter().getView(i, reused, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A finger going down at y, and moving to and lifting at y + dy unless dy is null. */
    private static void touch(View v, float y, Float dy) {
        // All events share one timestamp, and every one is placed at x = 10. For example touch(v,
        // 5, null) sends only a down at y = 5.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        if (dy == null) return;
        // Two moves then an up, all at y + dy, so the view sees a drag of dy and then the release;
        // a negative dy drags upward.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y + dy, 0));
        }
    }

    /** The system's part: under Robolectric no window is reported shown to the user (getWindowVisibility() is GONE). */
    private static void shown(Activity activity) throws Exception {
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        // ViewRootImpl is hidden from the public SDK, so its dispatchAppVisibility is reached by
        // reflection to mark the window visible.
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        frames();
    }

    private static void frames() {
        // Advancing the main looper 400 ms of simulated time lets posted frames, animations and
        // delayed callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    // ---- the tests ----

    @Test
    public void customerHomeShowsBannersTheChosenCityAndTheMastersServingItsOrders() throws Exception {
        // The first master has policy type 5 on file and the second has none, so the list rows
        // should show different insurance badges.
        JsonObject zhang = master("13900000101", "张师傅", "5"), li = master("13900000102", "李师傅", null);
        String other = token(customer("13900000103"));
        // A second customer runs a full order through the policy-less master: grab, completion
        // with pictures, sign-off and a rating, leaving that master one evaluation.
        long done = order(other, "修水管", false, li);
        call("/order/master_confirm", "token", token(li), "id", "" + done, "completed_pictures", "[\"http://img.example/1.png\"]");
        call("/order/sign", "token", other, "id", "" + done);
        call("/order/evaluate", "token", other, "id", "" + done, "appraise_totality", "5", "appraise_quality", "5",
                "appraise_speed", "4", "appraise_attitude", "5", "appraise_content", "准时干净");
        // This customer gets one order served by each master, one of them paid with the coupon, so
        // both masters serve this customer's orders.
        JsonObject me = customer("13900000104");
        order(token(me), "装灯", false, zhang);
        order(token(me), "装柜子", true, li);
        signIn(me);

        MainActivity main = main(true);
        View home = home(main);
        // The banner's first child is its inner ViewPager; two pages show that the banner images
        // arrived.
        ViewPager top = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertTrue(waitFor(() -> top.getAdapter() != null && top.getAdapter().getCount() == 2));

        AMapLocation fix = new AMapLocation("lbs");   // as the SDK hands it on a phone, with its reverse geocoding
        fix.setProvince("四川省");
        fix.setCity("成都市");
        // The home fragment's private location listener is fed a fix carrying only province and
        // city, as the map SDK would deliver it after reverse geocoding.
        ReflectionHelpers.<AMapLocationListener>getField(page(main.findViewById(R.id.main_viewPager), 0), "locationListener").onLocationChanged(fix);
        assertEquals("四川省成都市", text(home, R.id.tv_mcity));

        // The area button opens a dialog of wheels; the newest dialog is taken as that picker.
        home.findViewById(R.id.btn_area).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        // A down at y = 0 dragged 10000 px upward turns the city wheel as far as it goes, which
        // the assertion shows yields the city 佛山市.
        touch(area.findViewById(R.id.whee2), 0, -10000f);   // the city wheel turned to its last city
        area.findViewById(R.id.btn_ok).performClick();
        assertEquals("广东省佛山市", text(home, R.id.tv_mcity));

        // The text_my_order switch replaces the list shown under the banner with the master list.
        home.findViewById(R.id.text_my_order).performClick();
        ListView masters = home.findViewById(R.id.listview);
        assertTrue(masters.isShown());
        assertTrue(waitFor(() -> masters.getAdapter().getCount() == 2));
        View first = row(masters, 0, null);
        assertEquals("张师傅", text(first, R.id.tv_name));
        assertEquals("服务区域：广州市天河区", text(first, R.id.tv_service_area));
        // The authentication label stays hidden on this customer-side row even though the master
        // passed the review.
        assertFalse(visible(first, R.id.tv_rz));
        // The four-type insurance badge opens the master's detail screen, which shows the policy
        // type and due date from the server.
        first.findViewById(R.id.img_4bx).performClick();
        View detail = open(MasterWorkerDetailActivity.class).getWindow().getDecorView();
        assertEquals("四类保险", text(detail, R.id.tv_bx));
        assertEquals("2030-12-31", text(detail, R.id.tv_bx_time));

        // Rebinding the first row's view for position 1 checks the adapter resets every badge
        // rather than keeping the first master's values.
        View second = row(masters, 1, first);   // the first row's view reused: the badges are the second master's
        assertEquals("李师傅", text(second, R.id.tv_name));
        assertEquals("5星", text(second, R.id.tv_star_level));
        // The second master has no policy, so the four-type badge is hidden and the other
        // insurance badge shows.
        assertTrue(!visible(second, R.id.img_4bx) && visible(second, R.id.img_wbx));
        second.findViewById(R.id.btn_user_evaluation).performClick();
        UserEvaluationActivity evaluation = open(UserEvaluationActivity.class);
        // The evaluation screen receives the master's id as a string extra, and the list it loads
        // holds the one rating given earlier.
        assertEquals(li.get("id").getAsString(), evaluation.getIntent().getStringExtra("id"));
        ListView evaluations = evaluation.findViewById(R.id.listview);
        assertTrue(waitFor(() -> evaluations.getAdapter().getCount() == 1));
        assertEquals("准时干净", text(row(evaluations, 0, null), R.id.tv_content));
    }

    @Test
    public void masterHomeShowsItsFiguresTheOpenOrdersAndKeepsTheAcceptSwitch() throws Exception {
        // The master's own orders list is left empty; the customer posts two open orders, the
        // second paid with the coupon.
        master("13900000201", "王师傅", null);
        String c = token(customer("13900000202"));
        order(c, "刷墙", false, null);
        order(c, "铺地砖", true, null);
        signIn(login("13900000201"));

        View home = home(main(false));
        ListView open = home.findViewById(R.id.robbinglist);   // newest first
        // At least two rather than exactly two, so any other open orders on the server do not
        // break the check.
        assertTrue(waitFor(() -> open.getAdapter().getCount() >= 2));
        assertEquals("铺地砖", text(row(open, 0, null), R.id.tv_title));
        assertEquals("刷墙", text(row(open, 1, null), R.id.tv_title));
        // The price row for the order paid without the coupon reads 4.50 yuan.
        assertEquals("价格：4.50元", text(row(open, 1, null), R.id.tv_price));

        home.findViewById(R.id.text_my_order).performClick();
        ListView mine = home.findViewById(R.id.listview);
        assertTrue(waitFor(() -> mine.getAdapter().getCount() == 1));
        // For a master this list holds a single row of its own figures: orders served, credit and
        // contribution scores, and the authentication label.
        View figures = row(mine, 0, null);
        assertEquals("王师傅", text(figures, R.id.tv_name));
        assertEquals("0次", text(figures, R.id.tv_service_total));
        assertEquals("信用分：100分    贡献分：0分", text(figures, R.id.tv_xyf));
        assertTrue(visible(figures, R.id.tv_rz));

        assertEquals("接单中", text(home, R.id.tv_accept));
        // The request count is taken before the tap, so the wait below proves exactly one switch
        // request was sent.
        int sent = server.requestCount("/member/accept_witch");
        // A down event alone at y = 5 toggles the switch; frames then lets its animation and
        // request run.
        touch(home.findViewById(R.id.switchButton), 5, null);
        frames();
        assertTrue(waitFor(() -> server.requestCount("/member/accept_witch") == sent + 1));
        assertEquals("未接单", text(home, R.id.tv_accept));

        home.findViewById(R.id.btn_robbing).performClick();
        // Each button starts its screen; nextStarted consumes the intent so the following check
        // sees only the next start.
        assertEquals(RobbingActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btn_work_list).performClick();
        assertEquals(WorkListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the next start (splash, saved login) shows the switch as the server kept it
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        open(LoginActivity.class);
        View again = home(open(MainActivity.class));
        assertEquals("未接单", text(again, R.id.tv_accept));
        // The new home page loaded the switch state that the server kept, so it shows off.
        assertFalse(((SwitchButton) again.findViewById(R.id.switchButton)).isOpen());

        // ended in the background, the screen comes back from its parcelled state
        Intent intent = new Intent().putExtra("isCustomer", false);
        Bundle saved = new Bundle();
        Robolectric.buildActivity(MainActivity.class, intent).setup().saveInstanceState(saved);
        // Writing the bundle through a Parcel and reading it back mimics a process death, so only
        // values that survive parcelling are restored.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader is set so app classes in the restored bundle can be unmarshalled.
        restored.setClassLoader(MainActivity.class.getClassLoader());
        MainActivity back = Robolectric.buildActivity(MainActivity.class, intent).setup(restored).get();
        // Fragments come back from the fragment manager after restore, so each MainFragment found
        // is checked for the switch left off.
        for (Fragment f : back.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) assertFalse(((SwitchButton) f.getView().findViewById(R.id.switchButton)).isOpen());
        }
    }

    @Test
    public void theMapPlacesTheAuthenticatedMastersWithinTheLimitAroundTheFix() throws Exception {
        // Each row is a mobile and a coordinate pair. The first two lie within about 1.3 km of the
        // fix at 30.66, 104.06, while the third is 0.18 degrees north, roughly 20 km away.
        String[][] around = {{"13900000301", "30.665", "104.06"}, {"13900000302", "30.67", "104.07"}, {"13900000303", "30.84", "104.06"}};
        for (String[] m : around) call("/order/robbing_ist", "token", token(master(m[0], "师傅", null)), "longitude", m[1], "latitude", m[2]);
        registerMember("13900000304", "pw", 2);   // near, but not authenticated
        // This account is never authenticated, so although it reports a spot right by the fix it
        // must not be counted.
        call("/order/robbing_ist", "token", token(login("13900000304")), "longitude", "30.661", "latitude", "104.061");
        signIn(master("13900000305", "赵师傅", null));

        Application app = RuntimeEnvironment.getApplication();
        // The location permission and an enabled GPS provider are set up so the map SDK can get a
        // fix from the shadow LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());

        ActivityController<WorkListActivity> screen = Robolectric.buildActivity(WorkListActivity.class).setup();
        WorkListActivity map = screen.get();
        // The map screen's window is marked visible before the SDK starts, since it draws and
        // locates only when shown.
        shown(map);
        int[] tick = {0};
        // Each round advances the main looper 200 ms and re-sends the fix on every tenth round,
        // until the title counts three masters: the three authenticated ones, not the
        // unauthenticated one.
        assertTrue(waitFor(() -> {   // the SDK's threads run on the simulated clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (tick[0]++ % 10 == 0) shadowOf(lm).simulateLocation(fix);
            return "附近有3位安装师".contentEquals(map.getTitle());
        }));

        map.findViewById(R.id.btn_nearby_limit).performClick();
        ListView limits = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Item 2 of the limit popup is the 10 km range, which leaves out the master about 20 km
        // away and brings the count to two.
        shadowOf(limits).performItemClick(2);
        assertEquals("附近10公里", text(map.getWindow().getDecorView(), R.id.text));
        assertTrue(waitFor(() -> "附近有2位安装师".contentEquals(map.getTitle())));
        // the markers of the last answer, each carrying the number found (nothing is drawn here to count them on)
        Field field = WorkListActivity.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<Marker> placed = (List<Marker>) field.get(map);
        assertEquals(new LatLng(30.665, 104.06), placed.get(placed.size() - 2).getPosition());
        assertEquals(new LatLng(30.67, 104.07), placed.get(placed.size() - 1).getPosition());
        // The last marker carries the number of masters found as its object, here 2.
        assertEquals(2, placed.get(placed.size() - 1).getObject());
        // The activity is taken down through pause, stop and destroy so the SDK's threads stop
        // before the next test.
        screen.pause().stop().destroy();   // leaving the map stops the SDK's threads, which would draw into later tests
    }

    @Test
    public void aGuestBrowsesTheMasterPagesWithTheBannerAndTheOpenOrders() throws Exception {
        // One open order is posted so that the guest's order list has something to show.
        order(token(customer("13900000901")), "换灯泡", false, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The second login button enters the master pages without signing in.
        login.findViewById(R.id.btn_login2).performClick();
        MainActivity main = open(MainActivity.class);
        View home = home(main);
        ViewPager top = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        ListView open = home.findViewById(R.id.robbinglist);
        assertTrue(waitFor(() -> top.getAdapter() != null && top.getAdapter().getCount() == 2 && open.getAdapter().getCount() > 0));
        assertEquals("换灯泡", text(row(open, 0, null), R.id.tv_title));
        LinearLayout tabs = main.findViewById(R.id.li_tab);
        // Tabs 1 to 3 are clicked in turn; their pages ask the server for member data without a
        // token.
        for (int i : new int[]{1, 2, 3}) tabs.getChildAt(i).performClick();
        assertEquals(WorkMeFragment.class, page(main.findViewById(R.id.main_viewPager), 3).getClass());
        // what needs a member is refused as a lapsed token is, and the login screen below stays the only one
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> "com.tm.qiaojiujiang.RELOGIN".equals(b.getAction()))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && !login.isFinishing());
    }

    @Test
    public void theTabBarSwitchesTheFourPagesOfBothRoles() throws Exception {
        String[] titles = {"首页", "订单", "消息", "我的"};
        // Row 0 holds the customer pages and row 1 the master pages; only the order and me pages
        // differ between roles.
        Class<?>[][] pages = {{MainFragment.class, CustomerOrderFragment.class, NotifyFragment.class, CustomerMeFragment.class},
                {MainFragment.class, WorkOrderFragment.class, NotifyFragment.class, WorkMeFragment.class}};
        // Role 1 is the customer and role 2 the master, so the mobile suffix, the member type and
        // the pages row all come from the loop index.
        for (int role = 1; role <= 2; role++) {
            registerMember("1390000040" + role, "pw", role);
            signIn(login("1390000040" + role));
            MainActivity main = main(role == 1);
            View pager = main.findViewById(R.id.main_viewPager);
            LinearLayout tabs = main.findViewById(R.id.li_tab);
            // Tabs are clicked in the order 3, 1, 2, 0 so each one is selected after a different
            // tab, ending back on home.
            for (int i : new int[]{3, 1, 2, 0}) {
                tabs.getChildAt(i).performClick();
                assertEquals(i, ((ViewPager) pager).getCurrentItem());
                assertEquals(pages[role - 1][i], page(pager, i).getClass());
                assertEquals(titles[i], main.getTitle().toString());
                // The selected tab's text takes the button color, so the check shows the highlight
                // moved to the tab just clicked.
                assertEquals(main.getResources().getColor(R.color.button), ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void theMessagesPageListsBothTabsRefreshesLoadsMoreAndOpensAMessage() throws Exception {
        JsonObject me = customer("13900000501");
        long firstOrder = release(token(me), "订单0");
        // Fifty-one orders are released; the first page of the order-message tab shows 50.
        for (int i = 1; i <= 50; i++) release(token(me), "订单" + i);
        signIn(me);

        MainActivity main = main(true);
        NotifyFragment notify = (NotifyFragment) page(main.findViewById(R.id.main_viewPager), 2);
        View tabs = notify.view.findViewById(R.id.viewPager);
        NotifyChildFragment mine = (NotifyChildFragment) page(tabs, 0);
        assertTrue(waitFor(() -> mine.listview.getAdapter().getCount() == 50));

        // The quote is made while the messages page is out of view, so opening the tab must reload
        // it and put the new message first.
        server.quote(firstOrder, 5);   // something happens to an order before the page comes into view
        ((LinearLayout) main.findViewById(R.id.li_tab)).getChildAt(2).performClick();
        assertTrue(waitFor(() -> "订单已报价".equals(text(row(mine.listview, 0, null), R.id.tv_title))));
        View refresh = mine.view.findViewById(R.id.refreshLayout);
        // The list is scrolled to its last row first, because pulling up loads more only at the
        // bottom.
        mine.listview.setSelection(49);
        frames();
        // A drag upward by 40% of the layout's height from its middle; the next page brings the
        // count to 52.
        touch(refresh, refresh.getHeight() / 2f, -refresh.getHeight() * 0.4f);   // pulled up at the bottom
        assertTrue(waitFor(() -> mine.listview.getAdapter().getCount() == 52));

        call("/order/payment", "token", token(me), "id", "" + firstOrder, "pay_type", "3");
        mine.listview.setSelection(0);
        frames();
        // At the top the same drag downward refreshes, going back to one page of 50 with the
        // payment message first.
        touch(refresh, refresh.getHeight() / 2f, refresh.getHeight() * 0.4f);   // pulled down at the top
        assertTrue(waitFor(() -> mine.listview.getAdapter().getCount() == 50
                && "订单支付成功".equals(text(row(mine.listview, 0, null), R.id.tv_title))));

        // The indicator's tab titles sit two levels down in its view tree; title 1 is the system
        // messages tab.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) notify.view.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(0);
        assertEquals("系统消息", ((TextView) titles.getChildAt(1)).getText().toString());
        titles.getChildAt(1).performClick();
        NotifyChildFragment system = (NotifyChildFragment) page(tabs, 1);
        assertTrue(waitFor(() -> system.listview.getAdapter().getCount() == 2));
        // Clicking the first system message opens its detail screen, whose content section shows
        // once it has loaded.
        row(system.listview, 0, null).performClick();
        View detail = open(NotifyDetailActivity.class).getWindow().getDecorView();
        assertTrue(waitFor(() -> visible(detail, R.id.li_content)));
        assertEquals("实名认证提醒", text(detail, R.id.tv_title3));
        assertEquals("2024-01-02 09:00", text(detail, R.id.tv_time));
        assertEquals("师傅需完成实名认证并通过平台审核后才能抢单。", text(detail, R.id.tv_content));
    }

    @Test
    public void aStringPostedOnTheEventBusShowsInTheHomeTextSwitcher() throws Exception {
        signIn(customer("13900000601"));
        MainActivity main = main(true);
        // The window is marked visible first, so the switcher accepts the text posted to it.
        shown(main);
        TextSwitchView tsv = home(main).findViewById(R.id.tsv);
        // A plain String is posted on the default EventBus; the switcher's current child shows it
        // once it is delivered.
        EventBus.getDefault().post("您的订单已由师傅接单");
        assertTrue(waitFor(() -> "您的订单已由师傅接单".equals(text(tsv.getCurrentView(), R.id.text))));
    }

    // ---- the rules and error paths ----

    @Test
    public void theSwitchGoesBackWhenTheServerRefusesAndTheMasterIsAskedToLogInAgain() throws Exception {
        registerMember("13900000701", "pw", 2);
        signIn(login("13900000701"));
        View home = home(main(false));
        // Logging in again from the server side replaces the token this phone holds, so the next
        // member request is refused.
        login("13900000701");   // the same account on another phone: this phone's token is no longer valid
        int sent = server.requestCount("/member/accept_witch");
        touch(home.findViewById(R.id.switchButton), 5, null);
        frames();
        // One request is sent and refused, and the label returns to accepting; the switch is back
        // open and the server still has is_accept set to 1.
        assertTrue(waitFor(() -> server.requestCount("/member/accept_witch") == sent + 1 && "接单中".equals(text(home, R.id.tv_accept))));
        assertTrue(((SwitchButton) home.findViewById(R.id.switchButton)).isOpen());
        assertEquals(1, login("13900000701").get("is_accept").getAsInt());
        // The refusal reopens the login screen with isReLogin set.
        assertTrue(open(LoginActivity.class).getIntent().getBooleanExtra("isReLogin", false));
    }

    @Test
    public void accountMessagesAreTheMembersOwnSystemMessagesAndAnEmptyTabSaysSo() throws Exception {
        // Another customer's order is released first, so its message must not appear in this
        // master's account tab.
        release(token(customer("13900000801")), "别人的订单");
        signIn(master("13900000802", "孙师傅", null));   // passing the review left it a message
        NotifyFragment notify = (NotifyFragment) page(main(false).findViewById(R.id.main_viewPager), 2);
        View tabs = notify.view.findViewById(R.id.viewPager);
        NotifyChildFragment mine = (NotifyChildFragment) page(tabs, 0), system = (NotifyChildFragment) page(tabs, 1);
        // The system tab holds three messages, the newest being the notice that authentication
        // passed; its empty label stays hidden.
        assertTrue(waitFor(() -> system.listview.getAdapter().getCount() == 3));
        assertEquals("实名认证已通过", text(row(system.listview, 0, null), R.id.tv_title));
        assertFalse(visible(system.view, R.id.text));
        // The account tab is empty, so its empty label is visible with the no-new-order-notices
        // text.
        assertEquals(0, mine.listview.getAdapter().getCount());
        assertTrue(visible(mine.view, R.id.text));
        assertEquals("目前没有新的订单通知", text(mine.view, R.id.text));
    }
}
