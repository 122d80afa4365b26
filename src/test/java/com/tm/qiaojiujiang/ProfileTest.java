/*
 * Exercises the Me page and account screens under Robolectric, checking the screens' text, the
 * saved login preferences and the server's records. Tests log in with logIn, which also saves the
 * credentials the preferences hold, then open the Me page of MainActivity and follow buttons with
 * tap. tap opens each started intent as the expected screen. Results between screens are passed by
 * hand with receiveResult. Clicks have to be spaced with idle() runs of the main looper, so tap on
 * a page, afterEach and some loops run it first.
 */
package com.tm.qiaojiujiang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.*;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profile and account: personal info, sign-in, phone and password, ring, feedback, handbook, agreement, log out. */
public class ProfileTest extends AppTestBase {

    /** ButterKnife re-enables clicks with a posted runnable: it has to run before the next click. */
    @After
    public void afterEach() {
        // Runs the runnable between tests too, so a click left blocked by one test does not affect
        // the next.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserInfo logIn(String mobile, String psw, int type) throws IOException {
        // Registers the member first and then logs in with the same password. Any failure shows up
        // as a null token later.
        registerMember(mobile, psw, type);
        JsonObject r = call("/member/login", "mobile", mobile, "password", psw);
        MApplication.getInstance().setUserInfo(GsonUtil.gson().fromJson(r.get("data"), UserInfo.class));
        // Saves the mobile and password in the app's storage, which the phone and password tests
        // later read back from the preferences.
        MApplication.getInstance().saveUserInfo(mobile, psw);
        return MApplication.getInstance().getUserInfo();
    }

    /**
     * Fetches the member's server record, so tests can check what each screen saved.
     */
    private static JsonObject member(UserInfo u) throws IOException {
        return call("/member/base_info", "token", u.getToken()).getAsJsonObject("data");
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The Me page of the main screen. */
    private static Fragment mePage(boolean customer) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", customer)).setup().get();
        // Item 3 of the pager adapter is the Me page. Its view is only present once the activity
        // is set up.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewPager)).getAdapter()).getItem(3);
    }

    private static <T extends Activity> T tap(Fragment me, int button, Class<T> cls) {
        // Runs pending main-looper tasks first so the button accepts the click.
        idle();
        me.getView().findViewById(button).performClick();
        return open(cls, next());
    }

    private static <T extends Activity> T tap(Activity a, int button, Class<T> cls) {
        a.findViewById(button).performClick();
        return open(cls, next());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Collects, depth first, every view that is an instance of cls, the root included, into the
     * given list, and returns that list.
     */
    private static List<View> views(View v, Class<?> cls, List<View> into) {
        if (cls.isInstance(v)) into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), cls, into);
        return into;
    }

    private static void clickText(View root, String label) {
        // Clicks every TextView or subclass whose text matches exactly, not just the first. A
        // missing label clicks nothing and throws no error.
        for (View t : views(root, TextView.class, new ArrayList<>())) if (label.equals(((TextView) t).getText().toString())) t.performClick();
    }

    /** The page given to the screen's WebView, fetched from its URL, which api.base points at the stand-in server. */
    private static String page(Activity a) throws IOException {
        // Takes the last URL the shadow WebView recorded and reads that page over HTTP as UTF-8.
        // It fails if the screen has not loaded a URL yet.
        String url = shadowOf((WebView) a.findViewById(R.id.fullWebView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks a birthday in the date chooser: today's day and month in that year. */
    private static void pickBirthday(PersonalInfoActivity info, int year) {
        info.findViewById(R.id.btn_age).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Takes the first NumberPicker in the dialog as the year wheel.
        NumberPicker years = (NumberPicker) views(picker, NumberPicker.class, new ArrayList<>()).get(0);
        // Calls the change listener directly, because setting a NumberPicker's value from code
        // does not notify its listener.
        shadowOf(years).getOnValueChangeListener().onValueChange(years, years.getValue(), year);
        clickText(picker, "确定");
    }

    @Test
    public void aCustomerEditsPersonalInfo() throws Exception {
        UserInfo u = logIn("13800010001", "pw1001", 1);
        PersonalInfoActivity info = tap(mePage(true), R.id.btn_user_info, PersonalInfoActivity.class);
        // The ID line appears once the screen has loaded the member. tv_name starts as 用户 plus the
        // mobile's last four digits.
        assertTrue(waitFor(() -> text(info, R.id.tv_code).equals("ID:" + u.getPromo_code())));
        assertEquals("用户0001", text(info, R.id.tv_name));

        info.findViewById(R.id.li_qd).performClick();
        // Signing in marks the row 已签到 and raises the points to 1.00.
        assertTrue(waitFor(() -> text(info, R.id.tv_qd).equals("已签到") && text(info, R.id.tv_integral).equals("1.00")));

        SetNameActivity setName = tap(info, R.id.btn_name, SetNameActivity.class);
        // The padded name is saved trimmed, as the next assertion shows.
        type(setName, R.id.tv_name, " 张三 ");
        setName.findViewById(R.id.tv_right_text).performClick();
        assertTrue(waitFor(setName::isFinishing));
        // The name screen's result is delivered by hand, because Robolectric does not pass results
        // between activities built separately.
        shadowOf(info).receiveResult(new Intent(info, SetNameActivity.class), shadowOf(setName).getResultCode(), shadowOf(setName).getResultIntent());
        assertEquals("张三", text(info, R.id.tv_name));

        pickBirthday(info, 1990);
        // The age is the current year less the birth year, for example 2030 - 1990 = 40. Running
        // across New Year could make it differ.
        String age = "" + (Calendar.getInstance().get(Calendar.YEAR) - 1990);
        assertTrue(waitFor(() -> text(info, R.id.tv_age).equals(age)));

        info.findViewById(R.id.btn_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelPicker) sex.findViewById(R.id.wheel)).setSelectedItemPosition(1);
        sex.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> text(info, R.id.tv_sex).equals("女")));
        assertEquals("女", MApplication.getInstance().getUserInfo().getSex_str());

        info.findViewById(R.id.btn_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the region dialog unchanged saves 广东省广州市天河区.
        assertTrue(waitFor(() -> text(info, R.id.tv_address).equals("广东省广州市天河区")));

        // the avatar: a picture chosen in the picker is uploaded and becomes the face
        info.findViewById(R.id.image).performClick();
        // Writes a 40×40 PNG to the cache as the picture the picker returns.
        File png = new File(info.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        // Answers the picker request the avatar click started, with RESULT_OK and the path list
        // under "result".
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", paths));
        assertTrue(waitFor(() -> MApplication.getInstance().getUserInfo().getFace() != null));

        JsonObject m = member(u);
        // The server must hold each field as these strings. Points come back as "1.0" against the
        // screen's "1.00".
        for (String[] f : new String[][]{{"full_name", "张三"}, {"age", age}, {"sex_str", "女"}, {"region", "广东省广州市天河区"}, {"integral", "1.0"}})
            assertEquals(f[1], m.get(f[0]).getAsString());
        assertEquals(MApplication.getInstance().getUserInfo().getFace(), m.get("face").getAsString());
        // The face must be an upload on the test server, the same URL the app stores.
        assertTrue(m.get("face").getAsString().startsWith(server.baseUrl() + "/uploads/"));

        MyCodeActivity code = tap(info, R.id.btn_code, MyCodeActivity.class);
        assertEquals("ID号：" + u.getPromo_code(), text(code, R.id.tv_text));
        assertEquals(m.get("promo_desc").getAsString(), text(code, R.id.tv_desc));
    }

    @Test
    public void aMasterSeesTheCreditScoreAndSavesADescription() throws Exception {
        UserInfo u = logIn("13800010002", "pw1002", 2);
        PersonalInfoActivity info = tap(mePage(false), R.id.btn_user_info, PersonalInfoActivity.class);
        // For a master the points line reads 100 under the label 信用分, and the sign-in row is
        // hidden but keeps its space.
        assertTrue(waitFor(() -> text(info, R.id.tv_integral).equals("100")));
        assertEquals("信用分", text(info, R.id.text));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.li_qd).getVisibility());

        DescActivity desc = tap(info, R.id.btn_desc, DescActivity.class);
        type(desc, R.id.tv_desc, "十年水电安装经验");
        desc.findViewById(R.id.tv_right_text).performClick();
        // Waits for the save toast, then checks both the server and the app's copy of the user.
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("十年水电安装经验", member(u).get("desc").getAsString());
        assertEquals("十年水电安装经验", MApplication.getInstance().getUserInfo().getDesc());
    }

    @Test
    public void theLoginMobileAndPasswordChangeAndTheSavedLoginFollows() throws Exception {
        logIn("13800010003", "pw1003", 1);
        AccountManagementActivity account = tap(mePage(true), R.id.btn_account_management, AccountManagementActivity.class);

        ChangePhoneActivity phone = tap(account, R.id.btn_change_notify_phone, ChangePhoneActivity.class);
        type(phone, R.id.ed_phone, "13800010033");
        phone.findViewById(R.id.btn_code).performClick();
        // Waits until the server has an SMS code for the new mobile, then types that code.
        assertTrue(waitFor(() -> server.smsCode("13800010033") != null));
        type(phone, R.id.ed_code, server.smsCode("13800010033"));
        phone.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(phone::isFinishing));
        // The new mobile is stored under "phone" in the preferences.
        assertEquals("13800010033", PrefrersUtil.getInstance().getValue("phone", ""));

        ChangeLoginPasswordActivity psw = tap(account, R.id.btn_change_login_psw, ChangeLoginPasswordActivity.class);
        // ed_psw takes the old password and ed_psw2 the new one.
        type(psw, R.id.ed_phone, "13800010033");
        type(psw, R.id.ed_psw, "pw1003");
        type(psw, R.id.ed_psw2, "new1003");
        clickText(psw.getWindow().getDecorView(), "确定修改");
        assertTrue(waitFor(psw::isFinishing));
        assertEquals("new1003", PrefrersUtil.getInstance().getValue("psw", ""));
        // After the change the stored login holds the new password and the new mobile, and the
        // saved user object carries the new mobile.
        assertEquals("13800010033", PrefrersUtil.getInstance().getClass("userinfo", UserInfo.class).getMobile());

        // The server accepts the new mobile and password and rejects the old pair.
        assertTrue(call("/member/login", "mobile", "13800010033", "password", "new1003").get("success").getAsBoolean());
        assertFalse(call("/member/login", "mobile", "13800010003", "password", "pw1003").get("success").getAsBoolean());
    }

    @Test
    public void theRingOfOrderNotificationsIsChosenFromTheList() throws Exception {
        logIn("13800010004", "pw1004", 2);
        AccountManagementActivity account = tap(mePage(false), R.id.btn_account_management, AccountManagementActivity.class);
        RingActivity ring = tap(account, R.id.btn_lis, RingActivity.class);
        // Gives every media source info so the shadow player can play any ring on click.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the phone plays any sound
        ListView list = ring.findViewById(R.id.listview);
        // The list has two rows. Row 1 is selected at first.
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_select).getVisibility());
        list.getChildAt(0).performClick();
        // The selection is stored under "ring" as the row index "0". Its mark moves to row 0 and
        // row 1's is hidden.
        idle();
        assertEquals("0", PrefrersUtil.getInstance().getValue("ring", ""));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_select).getVisibility());
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenForGood() throws Exception {
        logIn("13800010005", "pw1005", 1);
        Fragment me = mePage(true);
        AccountManagementActivity account = tap(me, R.id.btn_account_management, AccountManagementActivity.class);
        account.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录?", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        // Confirming closes the account screen and the main screen, clears the user, stops push
        // and starts the login screen.
        confirm.findViewById(R.id.btn_ok).performClick();
        Intent login = next();
        assertTrue(account.isFinishing() && me.getActivity().isFinishing());
        assertNull(MApplication.getInstance().getUserInfo());
        assertTrue(JPushInterface.isPushStopped(account));

        assertFalse(open(LoginActivity.class, login).isFinishing());
        // Only the login screen was started, with nothing after it.
        assertNull(next());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        logIn("13800010006", "pw1006", 2);
        FeedbackActivity feedback = tap(mePage(false), R.id.btn_feedback, FeedbackActivity.class);
        int sent = server.requestCount("/member/feedback");
        type(feedback, R.id.ed_content, "抢单列表能否按距离排序");
        // Content without a phone is refused before any request.
        clickText(feedback.getWindow().getDecorView(), "提交");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.ed_phone, "13800010006");
        clickText(feedback.getWindow().getDecorView(), "提交");
        assertTrue(waitFor(feedback::isFinishing));
        // Exactly one feedback request reaches the server.
        assertEquals(sent + 1, server.requestCount("/member/feedback"));
    }

    @Test
    public void theHandbookHoldsBothRolesTextsAndEachRoleHasItsManual() throws Exception {
        logIn("13800010007", "pw1007", 1);
        Fragment me = mePage(true);
        // A customer's handbook page contains both roles' texts.
        String handbook = page(tap(me, R.id.btn_handbook, HandbookActivity.class));
        assertTrue(handbook.contains("发布订单") && handbook.contains("抢单"));
        // The customer's manual button and manual title read 用户手册, and its page covers releasing
        // orders.
        assertEquals("用户手册", ((TextView) me.getView().findViewById(R.id.btn_xieyi)).getText().toString());
        UserProtocolActivity manual = tap(me, R.id.btn_xieyi, UserProtocolActivity.class);
        assertEquals("用户手册", manual.getTitle().toString());
        assertTrue(page(manual).contains("发布订单"));

        logIn("13800010008", "pw1008", 2);
        me = mePage(false);
        // A master gets the same handbook page, but the manual is 师傅手册, which covers taking orders
        // and leaves out releasing them.
        assertEquals(handbook, page(tap(me, R.id.btn_handbook, HandbookActivity.class)));
        assertEquals("师傅手册", ((TextView) me.getView().findViewById(R.id.btn_xieyi)).getText().toString());
        manual = tap(me, R.id.btn_xieyi, UserProtocolActivity.class);
        assertEquals("师傅手册", manual.getTitle().toString());
        assertTrue(page(manual).contains("抢单") && !page(manual).contains("发布订单"));
    }

    @Test
    public void theAgreementsOpenFromTheRegistrationOfEachRole() throws Exception {
        for (boolean customer : new boolean[]{true, false}) {
            // Idles first, so the previous round's protocol click does not block this round's.
            idle();
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("isCustomer", customer)).setup().get();
            UserProtocolActivity agreement = tap(register, R.id.btn_user_protocol, UserProtocolActivity.class);
            assertEquals("用户协议", agreement.getTitle().toString());
            // The agreement's title is the same for both roles, but the page holds a customer or a
            // service-provider agreement depending on the role.
            assertTrue(page(agreement).contains(customer ? "乔九匠用户协议" : "乔九匠服务商协议"));
        }
    }

    @Test
    public void customerServiceIsCalledOnceThePhonePermissionIsGranted() throws Exception {
        logIn("13800010009", "pw1009", 1);
        Fragment me = mePage(true);
        // The first round denies the phone permission and the second grants it. Each round clicks
        // the button, confirms the dialog and expects a permission request.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            idle();
            me.getView().findViewById(R.id.btn_customer_service).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // In the second round this must still be a permission request, which shows the denied
            // round started no call.
            Intent request = next();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
            String[] asked = shadowOf(me.getActivity()).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
            if (answer == PackageManager.PERMISSION_GRANTED)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            shadowOf(me.getActivity()).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
        }
        // Exactly one call intent follows, dialing the app's phone string, and nothing is started
        // after it.
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + me.getString(R.string.phone), call.getDataString());
        assertNull(next());
    }

    @Test
    public void personalInfoRefusesAFutureBirthdayAndASecondSignInADay() throws Exception {
        UserInfo u = logIn("13800010021", "pw1021", 1);
        // The member signs in through the server before the screen opens, so the screen starts as
        // already signed in with 1 point.
        call("/member/sign_in", "token", u.getToken());
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        assertTrue(waitFor(() -> text(info, R.id.tv_qd).equals("已签到")));
        // Counts earlier requests, so the checks below see only what this test's clicks send.
        int signIns = server.requestCount("/member/sign_in"), saves = server.requestCount("/member/base_info");

        // A birthday in next year is refused with a toast and never sent, so the base_info count
        // stays the same.
        pickBirthday(info, Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertEquals("出生日期不能晚于当前日期", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.li_qd).performClick();
        // Tapping sign-in again does send a request, but the server leaves the points at 1.0.
        assertTrue(waitFor(() -> server.requestCount("/member/sign_in") == signIns + 1));
        assertEquals(saves, server.requestCount("/member/base_info"));
        assertEquals(1.0, member(u).get("integral").getAsDouble(), 0.001);
    }

    @Test
    public void phoneAndPasswordFormsRefuseWrongInputAndKeepTheLogin() throws Exception {
        logIn("13800010022", "pw1022", 1);
        // isChange true opens the phone screen in the mode this test uses.
        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class, new Intent().putExtra("isChange", true)).setup().get();
        // Seven digits are refused before a code is sent. An empty code is refused on confirm.
        type(phone, R.id.ed_phone, "1380001");
        phone.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.ed_phone, "13800010024");
        phone.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        idle();
        phone.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> "验证码已发送,请注意查收!".equals(ShadowToast.getTextOfLatestToast())));
        // Picks a code that surely differs from the one the server sent: 222222 if it sent 111111,
        // otherwise 111111.
        type(phone, R.id.ed_code, server.smsCode("13800010024").equals("111111") ? "222222" : "111111");
        phone.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // After the wrong code the phone screen stays open.
        assertFalse(phone.isFinishing());

        ChangeLoginPasswordActivity psw = start(ChangeLoginPasswordActivity.class);
        type(psw, R.id.ed_phone, "13800010022");
        type(psw, R.id.ed_psw, "wrong");
        type(psw, R.id.ed_psw2, "new1022");
        clickText(psw.getWindow().getDecorView(), "确定修改");
        // A wrong old password is refused by the server.
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Clicks again and checks that the /member/modify_pass request uses the https scheme.
        assertEquals("https", sentAsWritten("/member/modify_pass", () -> clickText(psw.getWindow().getDecorView(), "确定修改")).scheme());
        // The failed change keeps the screen open and leaves the stored mobile and password as
        // logIn saved them.
        assertFalse(psw.isFinishing());
        assertEquals("13800010022", PrefrersUtil.getInstance().getValue("phone", ""));
        assertEquals("pw1022", PrefrersUtil.getInstance().getValue("psw", ""));
    }
}
