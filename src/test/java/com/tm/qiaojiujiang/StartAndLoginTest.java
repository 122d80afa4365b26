/*
 * Exercises the start, login and re-login screens under Robolectric, reading each activity the app
 * starts as an intent queued on the application shadow. loginWith fills in and submits a fresh
 * login form, and mainPage builds MainActivity from an intent and fetches a pager page, whose
 * fragment class tells the customer pages from the master ones. Tests that reach the server
 * register a member first and then poll with waitFor, because the reply arrives after the click;
 * while polling they peek at the queue, so nextStarted can still take the intent.
 */
package com.tm.qiaojiujiang;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.tm.qiaojiujiang.activity.LaunchActivity;
import com.tm.qiaojiujiang.activity.LoginActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.fragment.CustomerOrderFragment;
import com.tm.qiaojiujiang.fragment.WorkOrderFragment;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.tm.qiaojiujiang.tools.http.Http;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the login by mobile and password, and the re-login when the token is no longer valid. */
public class StartAndLoginTest extends AppTestBase {

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next one, and
     * null means nothing further was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static LoginActivity loginWith(String mobile, String psw) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.ed_psw)).setText(psw);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * The intent goes to the built activity, so its extras, such as isCustomer, decide which
     * fragments the adapter offers; the tests compare the class of page 1.
     */
    private static Object mainPage(Intent intent, int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    @Test
    public void splashThenLoginScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing is started when the activity is created; the login screen opens only after the
        // main looper's clock moves on.
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void aSavedLoginGoesStraightToTheMainScreenOfItsRole() {
        // A saved user of type 2 with a token; the asserts below show that type 2 leads to the
        // master pages.
        UserInfo master = GsonUtil.gson().fromJson("{\"id\":7,\"type\":2,\"token\":\"t\"}", UserInfo.class);
        PrefrersUtil.getInstance().saveClass("userinfo", master);
        // The activity is only created, with no click: the saved login alone makes the login
        // screen start MainActivity.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(mainPage(main, 1) instanceof WorkOrderFragment);
        assertFalse(MainActivity.isCustomer);
    }

    @Test
    public void aCustomerLogsInToTheCustomerPagesAndIsRemembered() throws Exception {
        registerMember("13800000011", "pass11", 1);
        loginWith("13800000011", "pass11");
        // peek leaves the intent queued, so nextStarted on the next line can take it.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent main = nextStarted();
        assertTrue(main.getBooleanExtra("isCustomer", false));
        assertTrue(mainPage(main, 1) instanceof CustomerOrderFragment);
        assertTrue(MainActivity.isCustomer);

        // the next start: the fields are filled, and the saved users' list fills both of them
        PrefrersUtil.getInstance().saveValue("userinfo", "");
        // With the saved user blanked just above, the screen no longer starts MainActivity on its
        // own, so its fields can be read.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = again.findViewById(R.id.ed_phone);
        EditText psw = again.findViewById(R.id.ed_psw);
        assertEquals("13800000011", phone.getText().toString());
        assertEquals("pass11", psw.getText().toString());
        // The fields are emptied first, so the values checked after the item click can only come
        // from the list row.
        phone.setText("");
        psw.setText("");
        // btn_xia opens a popup window whose list holds the saved users; row 0 is the newest saved
        // login, the member who just logged in.
        again.findViewById(R.id.btn_xia).performClick();
        ListView users = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        shadowOf(users).performItemClick(0);
        assertEquals("13800000011", phone.getText().toString());
        assertEquals("pass11", psw.getText().toString());
    }

    @Test
    public void aMasterLogsInToTheMasterPages() throws Exception {
        registerMember("13800000012", "pass12", 2);
        loginWith("13800000012", "pass12");
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent main = nextStarted();
        assertFalse(main.getBooleanExtra("isCustomer", true));
        assertTrue(mainPage(main, 1) instanceof WorkOrderFragment);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        registerMember("13800000013", "pass13", 1);
        loginWith("13800000013", "wrong");
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        // The toast shows the text the server sent for the wrong password, and no activity is
        // started.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aBadMobileOrNoPasswordIsRefusedBeforeSending() {
        // This is the request count before the two refused logins. It must not change, which shows
        // both were stopped before sending: a seven-digit mobile is refused as malformed, and a
        // password of a single space is refused like an empty one.
        int sent = server.requestCount("/member/login");
        loginWith("1380000", "pass");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        loginWith("13800000014", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requestCount("/member/login"));
    }

    @Test
    public void theLoginIsSentOverTls() {
        // The captured /member/login request must carry the https scheme.
        assertEquals("https", sentAsWritten("/member/login", () -> loginWith("13800000016", "pass16")).scheme());
    }

    @Test
    public void anInvalidTokenOpensTheLoginScreenToLogInAgain() throws Exception {
        registerMember("13800000015", "pass15", 1);
        MApplication.getInstance().setUserInfo(GsonUtil.gson().fromJson(
                call("/member/login", "mobile", "13800000015", "password", "pass15").get("data"), UserInfo.class));
        MApplication.getInstance().saveUserInfo("13800000015", "pass15");   // the saved login, as a login keeps it
        call("/member/login", "mobile", "13800000015", "password", "pass15");   // another phone: this token ends
        // The empty braces make an anonymous subclass, which keeps BaseObject<UserInfo> as its
        // generic superclass, where reflection can read it.
        HttpLayerTest.Result<BaseObject<UserInfo>> info = new HttpLayerTest.Result<BaseObject<UserInfo>>() {};
        // This request carries the token that the second login ended, and the reply leads the app
        // to start LoginActivity with isReLogin set.
        Http.get(Urls.userInfo, null, info, true);
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent login = nextStarted();
        assertTrue(login.getBooleanExtra("isReLogin", false));
        // The activity is built with the received intent, so the screen sees isReLogin and shows
        // the re-login toast.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(info.got.get());
        assertNull(nextStarted());   // the login screen stays, filled, and logs in again
        // Nothing is typed: the fields hold the login saved above, so the click logs in with it.
        again.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(nextStarted().getBooleanExtra("isCustomer", false));
    }
}
