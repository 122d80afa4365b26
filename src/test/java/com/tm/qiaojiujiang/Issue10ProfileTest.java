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
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.AccountManagementActivity;
import com.tm.qiaojiujiang.activity.ChangeLoginPasswordActivity;
import com.tm.qiaojiujiang.activity.ChangePhoneActivity;
import com.tm.qiaojiujiang.activity.DescActivity;
import com.tm.qiaojiujiang.activity.FeedbackActivity;
import com.tm.qiaojiujiang.activity.HandbookActivity;
import com.tm.qiaojiujiang.activity.LoginActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.RegisterActivity;
import com.tm.qiaojiujiang.activity.RingActivity;
import com.tm.qiaojiujiang.activity.UserProtocolActivity;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.activity.MyCodeActivity;
import com.tm.qiaojiujiang.activity.PersonalInfoActivity;
import com.tm.qiaojiujiang.activity.SetNameActivity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import cn.jpush.android.api.JPushInterface;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and account: personal info, sign-in, phone and password, ring, feedback, handbook, agreement, log out. */
public class Issue10ProfileTest extends AppTestBase {

    /** ButterKnife re-enables clicks with a posted runnable: it must run before the next test. */
    @After
    public void runWhatIsPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserInfo logIn(String mobile, String psw, int type) throws IOException {
        registerMember(mobile, psw, type);
        JsonObject r = call("/member/login", "mobile", mobile, "password", psw);
        MApplication.getInstance().setUserInfo(GsonUtil.gson().fromJson(r.get("data"), UserInfo.class));
        MApplication.getInstance().saveUserInfo(mobile, psw);
        return MApplication.getInstance().getUserInfo();
    }

    private static JsonObject member(UserInfo u) throws IOException {
        return call("/member/base_info", "token", u.getToken()).getAsJsonObject("data");
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The Me page of the main screen, as the logged-in member sees it. */
    private static Fragment mePage(boolean customer) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", customer)).setup().get();
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
    }

    /** Taps a button of the Me page and opens the screen it starts. */
    private static <T extends Activity> T fromMePage(Fragment me, int button, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        me.getView().findViewById(button).performClick();
        return open(cls, nextStarted());
    }

    private static void clickText(Activity a, String label) {
        ArrayList<View> texts = new ArrayList<>();
        find(a.getWindow().getDecorView(), TextView.class, texts);
        for (View t : texts) if (label.equals(((TextView) t).getText().toString())) t.performClick();
    }

    /** The page the screen's WebView was given, fetched from the stand-in server under the same path and query. */
    private static String page(Activity a) throws IOException {
        HttpUrl url = HttpUrl.get(shadowOf((WebView) a.findViewById(R.id.fullWebView)).getLastLoadedUrl());
        try (InputStream in = new URL(server.baseUrl() + url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery())).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static <T extends Activity> T open(Class<T> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void find(View v, Class<?> cls, ArrayList<View> into) {
        if (cls.isInstance(v)) into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, into);
    }

    /** Picks a birthday in the screen's date chooser: today's day and month in that year. */
    private static void pickBirthday(PersonalInfoActivity info, int year) {
        info.findViewById(R.id.btn_age).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        find(picker, NumberPicker.class, views);
        NumberPicker years = (NumberPicker) views.get(0);
        shadowOf(years).getOnValueChangeListener().onValueChange(years, years.getValue(), year);
        views.clear();
        find(picker, TextView.class, views);
        for (View t : views) if ("确定".equals(((TextView) t).getText().toString())) t.performClick();
    }

    @Test
    public void aCustomerEditsPersonalInfo() throws Exception {
        UserInfo u = logIn("13800010001", "pw1001", 1);
        PersonalInfoActivity info = fromMePage(mePage(true), R.id.btn_user_info, PersonalInfoActivity.class);
        assertTrue(waitFor(() -> text(info, R.id.tv_code).equals("ID:" + u.getPromo_code())));
        assertEquals("用户0001", text(info, R.id.tv_name));

        info.findViewById(R.id.li_qd).performClick();
        assertTrue(waitFor(() -> text(info, R.id.tv_qd).equals("已签到") && text(info, R.id.tv_integral).equals("1.00")));

        info.findViewById(R.id.btn_name).performClick();
        SetNameActivity setName = open(SetNameActivity.class, nextStarted());
        ((TextView) setName.findViewById(R.id.tv_name)).setText(" 张三 ");
        setName.findViewById(R.id.tv_right_text).performClick();
        assertTrue(waitFor(setName::isFinishing));
        shadowOf(info).receiveResult(new Intent(info, SetNameActivity.class), shadowOf(setName).getResultCode(), shadowOf(setName).getResultIntent());
        assertEquals("张三", text(info, R.id.tv_name));

        pickBirthday(info, 1990);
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
        assertTrue(waitFor(() -> text(info, R.id.tv_address).equals("广东省广州市天河区")));

        // the avatar: a picture chosen in the picker is uploaded and becomes the face
        info.findViewById(R.id.image).performClick();
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        assertTrue(waitFor(() -> MApplication.getInstance().getUserInfo().getFace() != null));

        JsonObject m = member(u);
        assertEquals("张三", m.get("full_name").getAsString());
        assertEquals(age, m.get("age").getAsString());
        assertEquals("女", m.get("sex_str").getAsString());
        assertEquals("广东省广州市天河区", m.get("region").getAsString());
        assertEquals(1.0, m.get("integral").getAsDouble(), 0.001);
        String face = m.get("face").getAsString();
        assertEquals(MApplication.getInstance().getUserInfo().getFace(), face);
        try (InputStream in = new URL(face).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        info.findViewById(R.id.btn_code).performClick();
        MyCodeActivity code = open(MyCodeActivity.class, nextStarted());
        assertEquals("ID号：" + u.getPromo_code(), text(code, R.id.tv_text));
        assertEquals(m.get("promo_desc").getAsString(), text(code, R.id.tv_desc));
    }

    @Test
    public void aMasterSeesTheCreditScoreAndSavesADescription() throws Exception {
        UserInfo u = logIn("13800010002", "pw1002", 2);
        PersonalInfoActivity info = fromMePage(mePage(false), R.id.btn_user_info, PersonalInfoActivity.class);
        assertTrue(waitFor(() -> text(info, R.id.tv_integral).equals("100")));
        assertEquals("信用分", text(info, R.id.text));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.li_qd).getVisibility());

        info.findViewById(R.id.btn_desc).performClick();
        DescActivity desc = open(DescActivity.class, nextStarted());
        ((TextView) desc.findViewById(R.id.tv_desc)).setText("十年水电安装经验");
        desc.findViewById(R.id.tv_right_text).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("十年水电安装经验", member(u).get("desc").getAsString());
        assertEquals("十年水电安装经验", MApplication.getInstance().getUserInfo().getDesc());
    }

    @Test
    public void theLoginMobileAndPasswordChangeAndTheSavedLoginFollows() throws Exception {
        logIn("13800010003", "pw1003", 1);
        AccountManagementActivity account = fromMePage(mePage(true), R.id.btn_account_management, AccountManagementActivity.class);

        account.findViewById(R.id.btn_change_notify_phone).performClick();
        ChangePhoneActivity phone = open(ChangePhoneActivity.class, nextStarted());
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13800010033");
        phone.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> server.smsCode("13800010033") != null));
        ((EditText) phone.findViewById(R.id.ed_code)).setText(server.smsCode("13800010033"));
        phone.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(phone::isFinishing));
        assertEquals("13800010033", PrefrersUtil.getInstance().getValue("phone", ""));

        account.findViewById(R.id.btn_change_login_psw).performClick();
        ChangeLoginPasswordActivity psw = open(ChangeLoginPasswordActivity.class, nextStarted());
        ((EditText) psw.findViewById(R.id.ed_phone)).setText("13800010033");
        ((EditText) psw.findViewById(R.id.ed_psw)).setText("pw1003");
        ((EditText) psw.findViewById(R.id.ed_psw2)).setText("new1003");
        clickText(psw, "确定修改");
        assertTrue(waitFor(psw::isFinishing));
        assertEquals("new1003", PrefrersUtil.getInstance().getValue("psw", ""));
        assertEquals("new1003", PrefrersUtil.getInstance().getClass("userinfo", UserInfo.class).getPsw());

        assertTrue(call("/member/login", "mobile", "13800010033", "password", "new1003").get("success").getAsBoolean());
        assertFalse(call("/member/login", "mobile", "13800010003", "password", "pw1003").get("success").getAsBoolean());
    }

    @Test
    public void theRingOfOrderNotificationsIsChosenFromTheList() throws Exception {
        logIn("13800010004", "pw1004", 2);
        AccountManagementActivity account = fromMePage(mePage(false), R.id.btn_account_management, AccountManagementActivity.class);
        account.findViewById(R.id.btn_lis).performClick();
        RingActivity ring = open(RingActivity.class, nextStarted());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the phone plays any sound
        ListView list = ring.findViewById(R.id.listview);
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_select).getVisibility());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", PrefrersUtil.getInstance().getValue("ring", ""));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_select).getVisibility());
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenForGood() throws Exception {
        logIn("13800010005", "pw1005", 1);
        Fragment me = mePage(true);
        me.getView().findViewById(R.id.btn_account_management).performClick();
        AccountManagementActivity account = open(AccountManagementActivity.class, nextStarted());
        account.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录?", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        Intent login = nextStarted();
        assertTrue(account.isFinishing() && me.getActivity().isFinishing());
        assertNull(MApplication.getInstance().getUserInfo());
        assertTrue(JPushInterface.isPushStopped(account));

        LoginActivity next = open(LoginActivity.class, login);
        assertFalse(next.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        logIn("13800010006", "pw1006", 2);
        FeedbackActivity feedback = fromMePage(mePage(false), R.id.btn_feedback, FeedbackActivity.class);
        int sent = server.requestCount("/member/feedback");
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("抢单列表能否按距离排序");
        ((EditText) feedback.findViewById(R.id.ed_phone)).setText("13800010006");
        clickText(feedback, "提交");
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals(sent + 1, server.requestCount("/member/feedback"));
    }

    @Test
    public void theHandbookHoldsBothRolesTextsAndEachRoleHasItsManual() throws Exception {
        logIn("13800010007", "pw1007", 1);
        Fragment me = mePage(true);
        String handbook = page(fromMePage(me, R.id.btn_handbook, HandbookActivity.class));
        assertTrue(handbook.contains("发布订单") && handbook.contains("抢单"));
        UserProtocolActivity manual = fromMePage(me, R.id.btn_xieyi, UserProtocolActivity.class);
        assertEquals("用户手册", manual.getTitle().toString());
        assertTrue(page(manual).contains("发布订单"));

        logIn("13800010008", "pw1008", 2);
        me = mePage(false);
        assertEquals(handbook, page(fromMePage(me, R.id.btn_handbook, HandbookActivity.class)));
        manual = fromMePage(me, R.id.btn_xieyi, UserProtocolActivity.class);
        assertEquals("师傅手册", manual.getTitle().toString());
        assertTrue(page(manual).contains("抢单") && !page(manual).contains("发布订单"));
    }

    @Test
    public void theAgreementsOpenFromTheRegistrationOfEachRole() throws Exception {
        for (boolean customer : new boolean[]{true, false}) {
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("isCustomer", customer)).setup().get();
            register.findViewById(R.id.btn_user_protocol).performClick();
            UserProtocolActivity agreement = open(UserProtocolActivity.class, nextStarted());
            assertEquals("用户协议", agreement.getTitle().toString());
            assertTrue(page(agreement).contains(customer ? "巧就匠用户协议" : "巧就匠服务商协议"));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void customerServiceIsCalledOnceThePhonePermissionIsGranted() throws Exception {
        logIn("13800010009", "pw1009", 1);
        Fragment me = mePage(true);
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            shadowOf(Looper.getMainLooper()).idle();
            me.getView().findViewById(R.id.btn_customer_service).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            Intent request = nextStarted();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
            String[] asked = shadowOf(me.getActivity()).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
            // the system's answer, delivered to the activity as the result of its request
            if (answer == PackageManager.PERMISSION_GRANTED)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            shadowOf(me.getActivity()).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
        }
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + me.getString(R.string.phone), call.getDataString());
        assertNull(nextStarted());
    }

    @Test
    public void personalInfoRefusesAFutureBirthdayBlankTextsAndASecondSignIn() throws Exception {
        UserInfo u = logIn("13800010021", "pw1021", 1);
        call("/member/sign_in", "token", u.getToken());
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> text(info, R.id.tv_qd).equals("已签到")));
        int signIns = server.requestCount("/member/sign_in"), saves = server.requestCount("/member/base_info");

        pickBirthday(info, Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertEquals("出生日期不能晚于当前日期", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.li_qd).performClick();
        assertTrue(waitFor(() -> server.requestCount("/member/sign_in") == signIns + 1));

        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class).setup().get();
        ((TextView) setName.findViewById(R.id.tv_name)).setText("  ");
        setName.findViewById(R.id.tv_right_text).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        DescActivity desc = Robolectric.buildActivity(DescActivity.class).setup().get();
        desc.findViewById(R.id.tv_right_text).performClick();
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, server.requestCount("/member/base_info"));
        assertEquals(1.0, member(u).get("integral").getAsDouble(), 0.001);
    }

    @Test
    public void accountFormsRefuseWrongInputAndKeepTheLogin() throws Exception {
        logIn("13800010022", "pw1022", 1);
        registerMember("13800010023", "pw1023", 2);
        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class, new Intent().putExtra("isChange", true)).setup().get();
        EditText mobile = phone.findViewById(R.id.ed_phone), code = phone.findViewById(R.id.ed_code);
        mobile.setText("1380001");
        phone.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("13800010024");
        phone.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        phone.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> server.smsCode("13800010024") != null));
        code.setText(server.smsCode("13800010024").equals("111111") ? "222222" : "111111");
        phone.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        mobile.setText("13800010023"); // another member's
        shadowOf(Looper.getMainLooper()).idle();
        phone.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> server.smsCode("13800010023") != null));
        code.setText(server.smsCode("13800010023"));
        phone.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(phone.isFinishing());

        ChangeLoginPasswordActivity psw = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
        ((EditText) psw.findViewById(R.id.ed_phone)).setText("13800010022");
        ((EditText) psw.findViewById(R.id.ed_psw)).setText("wrong");
        clickText(psw, "确定修改");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        ((EditText) psw.findViewById(R.id.ed_psw2)).setText("new1022");
        clickText(psw, "确定修改");
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(psw.isFinishing());
        assertEquals("13800010022", PrefrersUtil.getInstance().getValue("phone", ""));
        assertEquals("pw1022", PrefrersUtil.getInstance().getValue("psw", ""));
        assertTrue(call("/member/login", "mobile", "13800010022", "password", "pw1022").get("success").getAsBoolean());

        int feedbacks = server.requestCount("/member/feedback");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        clickText(feedback, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("好用");
        clickText(feedback, "提交");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(feedbacks, server.requestCount("/member/feedback"));
    }
}
