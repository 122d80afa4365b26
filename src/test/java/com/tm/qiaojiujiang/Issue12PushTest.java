package com.tm.qiaojiujiang;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.tm.qiaojiujiang.activity.RingActivity;

import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.NotifyDetailActivity;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.fragment.MainFragment;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the system delivers them to MyReceiver, notifications, the version update, the background service. */
public class Issue12PushTest extends AppTestBase {

    /** The home page's text switcher shows only in a visible window: let Robolectric mark its windows visible. */
    @BeforeClass
    public static void visibleWindows() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void defaultWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** A member signed in as LoginActivity leaves it: the user in the app and saved; its token. */
    private static String signIn(String mobile, int type) throws Exception {
        registerMember(mobile, "pw", type);
        JsonObject data = call("/member/login", "mobile", mobile, "password", "pw").getAsJsonObject("data");
        UserInfo user = GsonUtil.gson().fromJson(data, UserInfo.class);
        MApplication.getInstance().setUserInfo(user);
        PrefrersUtil.getInstance().saveClass("userinfo", user);
        return data.get("token").getAsString();
    }

    private static MainActivity main(boolean customer) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", customer)).setup().get();
    }

    /** A JPush broadcast as the system delivers it. */
    private static void push(String action, String extraKey, String extra) {
        app().sendBroadcast(new Intent(action).addCategory(app().getPackageName()).putExtra(extraKey, extra));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String pushJson(long id, long orderId, int msgType, int openMode, String content) {
        return "{\"id\":" + id + ",\"order_id\":" + orderId + ",\"msg_type\":" + msgType + ",\"open_mode\":" + openMode
                + ",\"content\":\"" + content + "\"}";
    }

    @Test
    public void theRegistrationIdReachesTheServer() throws Exception {
        signIn("13700000001", 2);
        main(false);
        String regId = JPushInterface.getRegistrationID(app());
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.intent.REGISTRATION", regId);
        assertTrue(waitFor(() -> regId.equals(server.pushId("13700000001"))));
    }

    @Test
    public void aPlainMessageGoesToTheHomeSwitcherAndAnOrderMessageRingsTheMastersChosenRing() throws Exception {
        signIn("13700000002", 2);
        MainActivity main = main(false);
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        MainFragment home = (MainFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA", pushJson(5, 0, 0, 2, "平台公告：春节照常接单"));
        assertTrue(waitFor(() -> {
            android.widget.ViewSwitcher tsv = home.view.findViewById(R.id.tsv);
            return "平台公告：春节照常接单".equals(((TextView) tsv.getCurrentView().findViewById(R.id.text)).getText().toString());
        }));

        for (int raw : new int[]{R.raw.mymsg, android.content.res.Resources.getSystem().getIdentifier("fallbackring", "raw", "android")}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse("android.resource://" + app().getPackageName() + "/" + raw)),
                    new ShadowMediaPlayer.MediaInfo(800, 0));
        }
        RingActivity ring = Robolectric.buildActivity(RingActivity.class).setup().get();
        ListView list = ring.findViewById(R.id.listview);
        shadowOf(list).performItemClick(0);
        list.getChildAt(0).performClick();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA", pushJson(9, 12, 1, 3, "有新订单可抢"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1244);
        assertNotNull(n);
        assertEquals("有新订单可抢", shadowOf(n).getContentText().toString());
        assertEquals("android.resource://com.tm.qiaojiujiang/" + MApplication.getInstance().getRingRaw(), n.sound.toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OrderDetaileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("id"));
        Robolectric.buildActivity(OrderDetaileActivity.class, open).setup();
        assertNull(shadowOf(nm).getNotification(1244));
    }

    /** The member's newest message of this type (0 system, 1 order) on the server. */
    private static JsonObject newestMessage(String token, int type) throws Exception {
        return call("/message/index", "token", token, "type", "" + type).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void openingAPushOpensTheOrderOrTheMessage() throws Exception {
        String token = signIn("13700000003", 1);
        long now = System.currentTimeMillis() / 1000;
        call("/order/release", "token", token, "title", "厨房翻新", "construction_addr", "上海市浦东新区", "construction_addr_detail", "世纪大道1号",
                "phone", "13700000003", "expected_time_start", "" + (now + 86400), "expected_time_end", "" + (now + 5 * 86400),
                "pricing_contact", "a@b.cn", "production_content", "拆除旧橱柜");
        JsonObject submitted = newestMessage(token, 1);
        server.quote(submitted.get("order_id").getAsLong(), 880);
        JsonObject quoted = newestMessage(token, 1);
        main(true);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                pushJson(quoted.get("id").getAsLong(), quoted.get("order_id").getAsLong(), 1, 1, quoted.get("content").getAsString()));
        Intent order = nextStarted();
        assertEquals(OrderDetaileActivity.class.getName(), order.getComponent().getClassName());
        OrderDetaileActivity detail = Robolectric.buildActivity(OrderDetaileActivity.class, order).setup().get();
        TextView title = detail.findViewById(R.id.tv_title2);
        assertTrue(waitFor(() -> "厨房翻新".equals(title.getText().toString())));

        JsonObject system = newestMessage(token, 0);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                pushJson(system.get("id").getAsLong(), 0, 0, 0, system.get("content").getAsString()));
        Intent message = nextStarted();
        assertEquals(NotifyDetailActivity.class.getName(), message.getComponent().getClassName());
        NotifyDetailActivity notify = Robolectric.buildActivity(NotifyDetailActivity.class, message).setup().get();
        TextView content = notify.findViewById(R.id.tv_content);
        assertTrue(waitFor(() -> system.get("content").getAsString().equals(content.getText().toString())));
    }
}
