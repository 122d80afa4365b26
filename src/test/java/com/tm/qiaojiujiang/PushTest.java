/*
 * Robolectric tests drive the app's push handling end to end: each test signs a member in against
 * the test server, builds MainActivity, then fakes JPush broadcasts, downloader service bindings
 * or storage stats, and asserts on the notifications, started intents and dialogs that result. All
 * helpers share the Robolectric application and its main looper, so a broadcast or a downloader
 * callback takes effect only once the looper is idled or its clock is advanced. Download tests
 * call downloadService() before MainActivity is built, so the update path finds a bound
 * FileDownloader service, and storage() decides whether that download succeeds. After each test,
 * reset() clears the window-visibility property and unbinds FileDownloader.
 */
package com.tm.qiaojiujiang;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tm.qiaojiujiang.activity.AccountManagementActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.NotifyDetailActivity;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.activity.RingActivity;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.entity.RingEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.fragment.MainFragment;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.UpdateAPK;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the system delivers them to MyReceiver, their notifications, the version update, the background service. */
public class PushTest extends AppTestBase {

    /**
     * File name of the update package: install intents must point at it under the provider's
     * external path, and the downloaded copy is compared byte for byte with the server's copy.
     */
    private static final String APK = "qiaojiujiang.apk";

    /** Robolectric keeps library statics between tests, where a phone would start a new process. */
    @After
    public void reset() {
        // Only one test sets this property, so clearing it stops visible windows from carrying
        // over into later tests.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        // Drops the connection bound through downloadService(), so each test's bind is answered by
        // the service that test built.
        FileDownloader.getImpl().unBindService();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Pops the oldest recorded activity start, or returns null when none is left. Each call
     * consumes one intent, so calls must follow the order in which the app started its screens.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** A member signed in the way LoginActivity leaves it (the user in the app and saved); its token. */
    private static String signIn(String mobile, int type) throws Exception {
        registerMember(mobile, "pw", type);
        // The login reply's data object is both the UserInfo stored in the app and the source of
        // the returned token.
        JsonObject data = call("/member/login", "mobile", mobile, "password", "pw").getAsJsonObject("data");
        UserInfo user = GsonUtil.gson().fromJson(data, UserInfo.class);
        MApplication.getInstance().setUserInfo(user);
        PrefrersUtil.getInstance().saveClass("userinfo", user);
        return data.get("token").getAsString();
    }

    private static MainActivity main(boolean customer) {
        // The isCustomer extra picks the customer home (true) or the master home (false). setup()
        // runs the activity through resume, so whatever it starts on launch, such as
        // UpdateWidgetService, is recorded by the shadow application.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", customer)).setup().get();
    }

    /** A JPush broadcast as the system delivers it to MyReceiver. */
    private static void push(String action, String extraKey, String extra) {
        // The action is prefixed with JPush's intent namespace and the category is the app's
        // package. Idling the main looper afterwards runs the receiver before push returns.
        app().sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app().getPackageName()).putExtra(extraKey, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pushNotification(String action, long id, long orderId, int msgType, int openMode, String content) {
        // Builds the EXTRA JSON by concatenation, so content must not contain quotes or
        // backslashes. For example, id 9, orderId 12, msgType 1, openMode 3 gives
        // {"id":9,"order_id":12,"msg_type":1,"open_mode":3,"content":"..."}.
        push(action, "cn.jpush.android.EXTRA", "{\"id\":" + id + ",\"order_id\":" + orderId + ",\"msg_type\":" + msgType
                + ",\"open_mode\":" + openMode + ",\"content\":\"" + content + "\"}");
    }

    /** The member's newest message of a type (0 system, 1 order). */
    private static JsonObject newestMessage(String token, int type) throws Exception {
        // Takes element 0 of data.data, so it throws when the member has no message of that type.
        return call("/message/index", "token", token, "type", "" + type).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** FileDownloader posts its callbacks with a delay: wait letting the main looper's clock run. */
    private static boolean waitRunning(BooleanSupplier done) {
        return waitFor(() -> {
            // Each poll advances the looper clock by 50 ms, so delayed posts become due. A plain
            // idle() would run only the tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /**
     * The phone's part: its storage has room, FileDownloader's service runs and answers the bind. It runs in this
     * process here, not in its own: the app's side of the downloader keeps its own receiver of the service's messages.
     */
    private static void downloadService() {
        // Room on storage is the default; a test that wants the download to fail calls
        // storage(true) afterwards.
        storage(false);
        ComponentName fd = new ComponentName(app(), FileDownloadService.SeparateProcessService.class);
        // Binds to SeparateProcessService are answered with the binder of a service instance
        // created in this process, so FileDownloader's bind succeeds without a separate process.
        shadowOf(app()).setComponentNameAndServiceForBindService(fd, Robolectric.buildService(FileDownloadService.SeparateProcessService.class)
                .create().get().onBind(new Intent().setComponent(fd)));
        // MessageSnapshotGate becomes the receiver of the snapshots the in-process service emits,
        // which feed the download listeners on the app's side.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The next install intent the app starts (other started screens are passed over). */
    private static Intent installIntent() {
        assertTrue(waitRunning(() -> {
            // Peeks without consuming, and discards non-VIEW intents one at a time so that screens
            // started earlier do not block the match. Returning false lets waitRunning advance the
            // clock and look again.
            for (Intent i; (i = shadowOf(app()).peekNextStartedActivity()) != null; nextStarted()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) return true;
            }
            return false;
        }));
        // The matching VIEW intent is still at the head of the queue, so this call takes exactly
        // that intent.
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data must be a content URI from the app's provider, which is why the read-grant flag
        // is checked next.
        assertEquals("content://com.tm.qiaojiujiang.provider/external/" + APK, install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return install;
    }

    /** The phone's storage: full (the download fails) or with room. */
    private static void storage(boolean full) {
        // Zero free blocks makes the download fail, while 10000 free out of 10000 gives it room.
        // The stats apply to the external storage directory, where the APK is written.
        int free = full ? 0 : 10000;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, free, free);
    }

    @Test
    public void theRegistrationIdReachesTheServer() throws Exception {
        // Type 2 is the type a master registration produces, as RegisterTest checks; type 1 is
        // used for customers.
        signIn("13700000001", 2);
        main(false);
        String regId = JPushInterface.getRegistrationID(app());
        // The REGISTRATION action carries the id under an extra key named like the action. The app
        // must forward that id to the server, which is polled through server.pushId for this
        // mobile.
        push("REGISTRATION", "cn.jpush.android.intent.REGISTRATION", regId);
        assertTrue(waitFor(() -> regId.equals(server.pushId("13700000001"))));
    }

    @Test
    public void aReceivedPushGoesToTheHomeSwitcherOrRingsTheMastersChosenRing() throws Exception {
        signIn("13700000002", 2);
        System.setProperty("robolectric.areWindowsMarkedVisible", "true"); // the switcher shows only in a visible window
        MainActivity main = main(false);
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        MainFragment home = (MainFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // A received push with msg_type 0 and open_mode 2 must end up as the text of the home
        // screen's switcher; the waitFor gives the switcher time to update.
        pushNotification("NOTIFICATION_RECEIVED", 5, 0, 0, 2, "平台公告：春节照常接单");
        ViewSwitcher tsv = home.view.findViewById(R.id.tsv);
        assertTrue(waitFor(() -> "平台公告：春节照常接单".equals(((TextView) tsv.getCurrentView().findViewById(R.id.text)).getText().toString())));

        // the ring: account settings -> RingActivity, "系统默认" (the phone's media player knows both sounds)
        int systemRing = Resources.getSystem().getIdentifier("fallbackring", "raw", "android");
        for (int raw : new int[]{R.raw.mymsg, systemRing}) {
            // Registers 800 ms of media for both sounds so that ShadowMediaPlayer can prepare and
            // play the ring list's previews. It rejects data sources it has not been told about.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse("android.resource://com.tm.qiaojiujiang/" + raw)),
                    new ShadowMediaPlayer.MediaInfo(800, 0));
        }
        Robolectric.buildActivity(AccountManagementActivity.class).setup().get().findViewById(R.id.btn_lis).performClick();
        // The account screen's click recorded the RingActivity start; building the activity from
        // that intent keeps its extras.
        RingActivity ring = Robolectric.buildActivity(RingActivity.class, nextStarted()).setup().get();
        ListView list = ring.findViewById(R.id.listview);
        // Selecting row 0 must mark it selected, and from then on the order notification below
        // must use the platform ring.
        list.getChildAt(0).performClick();
        assertTrue(((RingEntity) list.getAdapter().getItem(0)).isSelect());

        // An order push (msg_type 1, open_mode 3) for order 12 must post notification 1244 with
        // the chosen ring and a content intent that opens OrderDetaileActivity with the id "12".
        pushNotification("NOTIFICATION_RECEIVED", 9, 12, 1, 3, "有新订单可抢");
        Notification n = shadowOf(notifications()).getNotification(1244);
        assertEquals("有新订单可抢", shadowOf(n).getContentText().toString());
        assertEquals("android.resource://com.tm.qiaojiujiang/" + systemRing, n.sound.toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OrderDetaileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("id"));
        Robolectric.buildActivity(OrderDetaileActivity.class, open).setup();
        // Opening the order detail must cancel that notification.
        assertNull(shadowOf(notifications()).getNotification(1244));
    }

    @Test
    public void anOpenedPushOpensTheOrderOrTheMessage() throws Exception {
        String token = signIn("13700000003", 1);
        // Seconds since the epoch. The expected window starts one day (86400 s) ahead and ends
        // five days ahead.
        long now = System.currentTimeMillis() / 1000;
        call("/order/release", "token", token, "title", "厨房翻新", "construction_addr", "上海市浦东新区", "construction_addr_detail", "世纪大道1号",
                "phone", "13700000003", "expected_time_start", "" + (now + 86400), "expected_time_end", "" + (now + 5 * 86400),
                "pricing_contact", "a@b.cn", "production_content", "拆除旧橱柜");
        // The new order's id comes from the newest order message. Quoting it at 880 makes a newer
        // order message, which is read again on the next line.
        server.quote(newestMessage(token, 1).get("order_id").getAsLong(), 880);
        JsonObject quoted = newestMessage(token, 1);
        main(true);
        // NOTIFICATION_OPENED carries the real message's ids, so the app must open the quoted
        // order directly.
        pushNotification("NOTIFICATION_OPENED", quoted.get("id").getAsLong(), quoted.get("order_id").getAsLong(), 1, 1, quoted.get("content").getAsString());
        Intent order = nextStarted();
        assertEquals(OrderDetaileActivity.class.getName(), order.getComponent().getClassName());
        TextView title = Robolectric.buildActivity(OrderDetaileActivity.class, order).setup().get().findViewById(R.id.tv_title2);
        assertTrue(waitFor(() -> "厨房翻新".equals(title.getText().toString())));

        JsonObject system = newestMessage(token, 0);
        // A system message (msg_type 0, order_id 0) must open NotifyDetailActivity, and its
        // content is compared against the server's text once it arrives.
        pushNotification("NOTIFICATION_OPENED", system.get("id").getAsLong(), 0, 0, 0, system.get("content").getAsString());
        Intent message = nextStarted();
        assertEquals(NotifyDetailActivity.class.getName(), message.getComponent().getClassName());
        TextView content = Robolectric.buildActivity(NotifyDetailActivity.class, message).setup().get().findViewById(R.id.tv_content);
        assertTrue(waitFor(() -> system.get("content").getAsString().equals(content.getText().toString())));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        signIn("13700000004", 1);
        // Version code 2 with the last flag false: an optional update, unlike the forced one
        // published with true further down.
        server.publishVersion(2, "2.0", "发现新版本2.0：新增评价晒图。", false);
        // The check's request must go out over https.
        assertEquals("https", sentAsWritten("/checkVersion", () -> UpdateAPK.checkVersion(app())).scheme());
        downloadService();
        MainActivity main = main(true);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本2.0：新增评价晒图。", ((TextView) offer.findViewById(R.id.text)).getText().toString());
        // Confirming the offer must first request storage permissions. The test grants what was
        // asked and feeds the result back with the app's request code, which starts the download
        // and shows a ProgressDialog.
        offer.findViewById(R.id.btn_ok).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        main.onRequestPermissionsResult(RequestCode.Permission.updateApk, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        Intent install = installIntent();
        // By the time the install intent is started, the download has completed and the progress
        // dialog is dismissed.
        assertFalse(progress.isShowing());
        byte[] apk = new URL(server.baseUrl() + "/download/" + APK).openStream().readAllBytes();
        // The file at the external storage root must match the server's bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), APK).toPath()));
        HttpURLConnection probe = (HttpURLConnection) new URL(server.baseUrl() + "/download/" + APK).openConnection();
        probe.setRequestProperty("Range", "bytes=0-0"); // FileDownloader's first request: the length for the progress
        // The server must answer a one-byte range with 206 and the total length, for example
        // "bytes 0-0/N" for an N-byte APK.
        assertEquals(206, probe.getResponseCode());
        assertEquals("bytes 0-0/" + apk.length, probe.getHeaderField("Content-Range"));
        // Notification 111 reports completion, and its content intent must install the same file
        // as the install intent.
        Notification done = shadowOf(notifications()).getNotification(111);
        assertEquals("下载完成", shadowOf(done).getContentText().toString());
        assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void theBackgroundServiceKeepsANotificationThatBringsTheAppBack() throws Exception {
        signIn("13700000005", 2);
        main(false);
        // Launching MainActivity starts UpdateWidgetService, and the recorded intent is replayed
        // into a service built by Robolectric.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1; the service must go to the foreground
        // with the running notification.
        Service service = Robolectric.buildService(UpdateWidgetService.class, started).create().startCommand(0, 1).get();
        Notification running = shadowOf(service).getLastForegroundNotification();
        assertEquals("正在运行", shadowOf(running).getContentText().toString());
        assertEquals("default", running.getChannelId());

        closeScreens(); // the app's screens are gone; a tap on the notification brings it back
        // Because all notifications are cleared here, the 12321 notification asserted last must
        // have been posted after the tap.
        notifications().cancelAll();
        running.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The default of true makes a missing extra fail, so the test proves the intent brings
        // back the master home.
        assertFalse(back.getBooleanExtra("isCustomer", true));
        assertEquals("正在运行", shadowOf(shadowOf(notifications()).getNotification(12321)).getContentText().toString());
    }

    @Test
    public void theSameVersionOffersNothingAndAForcedUpdateInstallsEvenAfterAFailedDownload() throws Exception {
        signIn("13700000006", 1);
        // Granting both permissions up front means the update path asks for nothing.
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        downloadService();
        server.publishVersion(1, "1.0", "", false);
        // The request count is taken before launch. The wait below needs a new check request and
        // no OkHttp call still running, so the reply has been handled before the no-dialog
        // assertion.
        int checks = server.requestCount("/checkVersion");
        main(true);
        assertTrue(waitFor(() -> server.requestCount("/checkVersion") > checks
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        // Runs the main-thread work the reply posted; only after this does a null dialog prove
        // that nothing was offered.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        closeScreens();
        // A fresh MainActivity checks again, now against forced version 3 with full storage, so
        // its automatic download fails.
        server.publishVersion(3, "3.0", "", true);
        storage(true);
        main(true);
        // The failure arrives through delayed downloader callbacks, hence waitRunning instead of
        // waitFor.
        assertTrue(waitRunning(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog));
        MsgDialog retry = (MsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载出错是否重新下载?", ((TextView) retry.findViewById(R.id.text)).getText().toString());
        // Room is restored before the retry, so the retried download completes and an install
        // intent follows.
        storage(false);
        retry.findViewById(R.id.btn_ok).performClick();
        installIntent();
        // A forced update then shows an alert whose positive button must start the install again,
        // so two install intents are expected in turn.
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此次更新为强制更新，点击确认进行安装", shadowOf(forced).getMessage().toString());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        installIntent();
    }

    @Test
    public void aFailedDownloadIsRetriedFromItsNotification() throws Exception {
        signIn("13700000007", 1);
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        downloadService();
        server.publishVersion(4, "4.0", "", false);
        storage(true);
        main(true);
        // The service is started by hand from the recorded intent before the offer is awaited.
        Robolectric.buildService(UpdateWidgetService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // With full storage the download fails. Notification 111 then carries the retry text, and
        // the offer dialog is no longer showing.
        assertTrue(waitRunning(() -> shadowOf(notifications()).getNotification(111) != null));
        Notification failed = shadowOf(notifications()).getNotification(111);
        assertEquals("请点击重新下载", shadowOf(failed).getContentText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Room before the retry, so the download the tap triggers completes.
        storage(false);
        failed.contentIntent.send(); // "update_apk" to UpdateApkBroadcastReceiver
        installIntent();
    }

    @Test
    public void eachOrderNotificationOpensItsOwnOrder() throws Exception {
        signIn("13700000009", 2);
        main(false);
        pushNotification("NOTIFICATION_RECEIVED", 1, 21, 1, 3, "有新订单可抢");
        pushNotification("NOTIFICATION_RECEIVED", 2, 22, 1, 3, "有新订单可抢");
        // Orders 21 and 22 are pushed in turn. The notification expected for order 21 must still
        // open order 21 after the second push, so the second push does not replace the first.
        shadowOf(notifications()).getNotification(2144).contentIntent.send();
        assertEquals("21", nextStarted().getStringExtra("id"));
    }

    @Test
    public void onlyASignedInMasterGetsOrderNotifications() throws Exception {
        signIn("13700000008", 1);
        main(true);
        pushNotification("NOTIFICATION_RECEIVED", 3, 31, 1, 3, "有新订单可抢");
        // The second push reaches a master with no signed-in user. Zero notifications in total
        // means neither the customer's push nor this one was shown.
        MApplication.getInstance().setUserInfo(null);
        MainActivity.isCustomer = false;
        pushNotification("NOTIFICATION_RECEIVED", 3, 32, 1, 3, "有新订单可抢");
        assertEquals(0, shadowOf(notifications()).size());
    }
}
