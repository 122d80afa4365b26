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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.activity.RobbingActivity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Master work: grabbing orders, the work order lists, punching the clock, and the master's records. */
public class Issue9MasterWorkTest extends AppTestBase {
    private static int seq;

    /** An order open to grab, of a fresh customer: its id, number and the customer's token. */
    static final class Order {
        long id;
        String number, token;
    }

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    private static String member(String mobile, int type) throws IOException {
        call("/send_sms", "mobile", mobile, "type", "1");
        return call("/member/register", "mobile", mobile, "password", "pw", "type", "" + type, "sms_code", server.smsCode(mobile))
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A master whose real-name authentication the platform passed; returns the token. */
    private static String master(String mobile) throws IOException {
        String token = member(mobile, 2);
        call("/member/apply_auth", "token", token, "real_name", "王师傅", "id_card_number", "110101199001011234",
                "id_card_front", "f", "id_card_back", "b", "id_card_hold", "h", "id_bank_hold", "k");
        server.reviewAuth(mobile, true);
        return token;
    }

    /** Logs the member in on the phone, as the login screen leaves it; returns the new token. */
    private static String onPhone(String mobile) throws IOException {
        UserInfo user = GsonUtil.gson().fromJson(call("/member/login", "mobile", mobile, "password", "pw").get("data"), UserInfo.class);
        MApplication.getInstance().setUserInfo(user);
        return user.getToken();
    }

    /** A fresh customer's order, priced by the platform and paid (the first-order discount covers it). */
    private static Order openOrder(String title) throws IOException {
        Order o = new Order();
        o.token = member(String.format("137%08d", ++seq), 1);
        long start = System.currentTimeMillis() / 1000 + 86400;
        call("/order/release", "token", o.token, "title", title, "construction_addr", "浙江省杭州市西湖区", "construction_addr_detail",
                "文三路" + seq + "号", "phone", "13800000000", "expected_time_start", "" + start, "expected_time_end", "" + (start + 7200),
                "pricing_contact", "qq 10001", "production_content", "铺设木地板");
        JsonObject row = call("/order/list", "token", o.token).getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        o.id = row.get("id").getAsLong();
        o.number = row.get("order_number").getAsString();
        server.quote(o.id, 5);
        call("/order/payment", "token", o.token, "id", "" + o.id, "pay_type", "3");
        return o;
    }

    private static JsonObject grab(String masterToken, Order o) throws IOException {
        return call("/order/receipt", "token", masterToken, "id", "" + o.id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The host's part: time passes on the phone and its GPS reports this position (WGS-84) to whoever listens, until
     * the screen holds a fix from the AMap location SDK.
     */
    private static boolean gpsFix(OrderDetaileActivity screen, double lat, double lon) throws Exception {
        java.lang.reflect.Field fix = OrderDetaileActivity.class.getDeclaredField("mlocation");
        fix.setAccessible(true);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (fix.get(screen) != null) return true;
            if (!gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(lat);
                l.setLongitude(lon);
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
        float from = layout.getHeight() / 2f, to = from + (down ? 1 : -1) * layout.getHeight();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The position of the row with this title, or -1. */
    private static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString())) return i;
        }
        return -1;
    }

    private static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aMasterFindsAndGrabsAnOpenOrder() throws Exception {
        master("13900000901");
        for (int i = 0; i < 30; i++) openOrder("旧房翻新" + i);
        Order floor = openOrder("客厅铺木地板"), wall = openOrder("卧室刷墙");
        onPhone("13900000901");
        RobbingActivity robbing = Robolectric.buildActivity(RobbingActivity.class).setup().get();
        ListView list = robbing.findViewById(R.id.listview);
        View pullable = robbing.findViewById(R.id.refreshLayout);
        assertTrue(waitFor(() -> list.getCount() == 30 && rowOf(list, "客厅铺木地板") >= 0 && rowOf(list, "卧室刷墙") >= 0));
        // load more at the bottom of the first page of 30
        list.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        pull(pullable, false);
        assertTrue(waitFor(() -> list.getCount() > 30 && rowOf(list, "旧房翻新0") >= 0));

        // search by order number, then clear the box: the whole list is back
        EditText box = robbing.findViewById(R.id.et_search);
        search(box, wall.number);
        assertTrue(waitFor(() -> list.getCount() == 1 && rowOf(list, "卧室刷墙") == 0));
        box.setText("");
        assertTrue(waitFor(() -> list.getCount() == 30));
        // the two filters (every order here was posted the ordinary way); tapping a filter again clears it
        int[] taps = {R.id.text_un_ptpd, R.id.text_ptpd, R.id.text_un_ptpd, R.id.text_un_ptpd};
        for (int i = 0; i < taps.length; i++) {
            int rows = i % 2 == 0 ? 0 : 30;
            robbing.findViewById(taps[i]).performClick();
            assertTrue(waitFor(() -> list.getCount() == rows));
        }

        // 抢单 on a row opens the order in grab mode; it is taken at the phone's position after the reminder
        row(list, rowOf(list, "客厅铺木地板")).findViewById(R.id.btn_robbing).performClick();
        Intent opened = shadowOf(robbing).getNextStartedActivityForResult().intent;
        OrderDetaileActivity detail = open(OrderDetaileActivity.class, opened);
        TextView grab = detail.findViewById(R.id.btn_pay);
        assertTrue(waitFor(() -> "抢单".equals(grab.getText().toString()) && grab.getVisibility() == View.VISIBLE));
        assertTrue(gpsFix(detail, 30.25, 120.16));
        ((CheckBox) detail.findViewById(R.id.checkbox_read)).setChecked(true);
        grab.performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals(MApplication.getInstance().getConfigEntity().getReminder_2(), ((TextView) reminder.findViewById(R.id.text)).getText().toString());
        reminder.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(detail::isFinishing));
        assertEquals("抢单成功", toast());

        // the order leaves the list, and stays out after a refresh; the server has it in progress
        shadowOf(robbing).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(-1, rowOf(list, "客厅铺木地板"));
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        int sent = server.requestCount("/order/robbing_ist");
        pull(pullable, true);
        assertTrue(waitFor(() -> server.requestCount("/order/robbing_ist") > sent && list.getCount() == 30 && rowOf(list, "卧室刷墙") == 0));
        assertEquals(-1, rowOf(list, "客厅铺木地板"));
        assertEquals(2, call("/order/detail", "token", floor.token, "id", "" + floor.id).getAsJsonObject("data").get("status").getAsInt());
        // the position went with it, the latitude under longitude as the app sends it: the master is near the order
        JsonObject near = call("/member/nearby_master", "token", floor.token, "longitude", "30.25", "latitude", "120.16").getAsJsonObject("data");
        boolean found = false;
        for (JsonElement m : near.getAsJsonArray("list")) found |= m.getAsJsonObject().get("id").getAsLong() == MApplication.getInstance().getUserInfo().getId();
        assertTrue(found);
    }
}
