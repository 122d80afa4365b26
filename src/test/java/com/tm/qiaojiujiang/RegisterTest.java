/*
 * Robolectric tests walk the login screen's register and forgot-password flows against the test
 * server. They type into the screens' fields and assert on the toast each click produces, on the
 * intents started, and on what the server accepts afterwards. The login field is shared between
 * openRegister and login(), so a test logs in on the screen it opened. SMS codes are read back
 * through server.smsCode after the get-code click.
 */
package com.tm.qiaojiujiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tm.qiaojiujiang.activity.AuthenticationPersonInfoActivity;
import com.tm.qiaojiujiang.activity.ForgetPasswordActivity;
import com.tm.qiaojiujiang.activity.LoginActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.RegisterActivity;
import com.tm.qiaojiujiang.activity.UserProtocolActivity;
import com.tm.qiaojiujiang.fragment.RegisterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a customer or a master from the login screen, the agreement texts, and recovering the password. */
public class RegisterTest extends AppTestBase {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Set by openRegister or by a test and reused by login(); when it is null, login() builds its
     * own screen.
     */
    private LoginActivity login;

    /** The login screen's register button, then the dialog's choice: the RegisterActivity it starts. */
    private RegisterActivity openRegister(int choice) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // choice is the id of the dialog's customer or master button; the dialog must close once a
        // choice is made.
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = nextStarted();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static View page(RegisterActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager is moved to the page before its fragment's view is read. Page 1 shows the
        // promo-id row li_code and page 0 hides it, whichever choice opened the screen.
        pager.setCurrentItem(index);
        return ((RegisterFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index)).view;
    }

    private static void set(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks and returns the toast it leads to (at once, or after the server's reply). */
    private static String click(View root, int id) {
        // Resetting first ensures that a toast from an earlier click cannot satisfy the wait.
        ShadowToast.reset();
        root.findViewById(id).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fill(View page, String mobile, String code, String psw, boolean agree) {
        set(page, R.id.ed_phone, mobile);
        set(page, R.id.ed_code, code);
        set(page, R.id.ed_psw, psw);
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(agree);
    }

    /** Logs in on the login screen this test opened (or a new one). */
    private Intent login(String mobile, String psw) {
        if (login == null) login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login.getWindow().getDecorView(), R.id.ed_phone, mobile);
        set(login.getWindow().getDecorView(), R.id.ed_psw, psw);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Waits until the screen finishes (success) or a toast appears (refusal). The wait's
        // result is not checked, and the return is null when nothing was started, which the
        // wrong-password case relies on.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return nextStarted();
    }

    private static String httpGet(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is decoded as UTF-8 so that the Chinese texts compare correctly.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aCustomerRegistersAndLogsInAsACustomer() throws Exception {
        RegisterActivity register = openRegister(R.id.btn_customer_register);
        View p0 = page(register, 0);
        assertEquals(View.GONE, p0.findViewById(R.id.li_code).getVisibility());
        set(p0, R.id.ed_phone, "13900000001");
        assertEquals("验证码已发送,请注意查收!", click(p0, R.id.btn_get_code));
        // The code is the one the server generated for this mobile, read back from the test
        // server.
        fill(p0, "13900000001", server.smsCode("13900000001"), "abc123", true);
        assertEquals("注册成功", click(p0, R.id.btn_register));
        assertTrue(register.isFinishing());
        // A customer registration closes the screen and starts nothing else.
        assertNull(nextStarted());

        Intent main = login("13900000001", "abc123");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra defaults to false, so true proves that the customer home was opened.
        assertTrue(main.getBooleanExtra("isCustomer", false));
    }

    @Test
    public void aMasterRegistersWithAPromoIdThenAuthentication() throws Exception {
        registerMember("13900000002", "pw2", 1);
        // An existing member supplies the promo code that the new master enters.
        String promo = call("/member/login", "mobile", "13900000002", "password", "pw2")
                .getAsJsonObject("data").get("promo_code").getAsString();
        RegisterActivity register = openRegister(R.id.btn_work_register);
        View p1 = page(register, 1);
        assertEquals(View.VISIBLE, p1.findViewById(R.id.li_code).getVisibility());
        assertEquals("服务商注册", ((TextView) p1.findViewById(R.id.btn_register)).getText().toString());
        set(p1, R.id.ed_phone, "13900000003");
        click(p1, R.id.btn_get_code);
        fill(p1, "13900000003", server.smsCode("13900000003"), "pw3", true);
        set(p1, R.id.ed_id, promo);
        assertEquals("注册成功", click(p1, R.id.btn_register));
        Intent auth = nextStarted();
        assertEquals(AuthenticationPersonInfoActivity.class.getName(), auth.getComponent().getClassName());
        // A master registration continues to authentication with Register set, and the new account
        // logs in as type 2.
        assertTrue(auth.getBooleanExtra("Register", false));
        assertTrue(register.isFinishing());
        assertEquals(2, call("/member/login", "mobile", "13900000003", "password", "pw3")
                .getAsJsonObject("data").get("type").getAsInt());
    }

    @Test
    public void theAgreementLinkAndTheManualsShowTheServersTexts() throws Exception {
        View customerPage = page(openRegister(R.id.btn_customer_register), 0);
        customerPage.findViewById(R.id.btn_user_protocol).performClick();
        Intent customer = nextStarted();
        closeScreens();
        View masterPage = page(openRegister(R.id.btn_work_register), 1);
        masterPage.findViewById(R.id.btn_user_protocol).performClick();
        Intent master = nextStarted();
        // Each case lists the type extra, the expected title and a text the served page must
        // contain. Types 1 and 2 come from the two agreement links; types 4 and 5 get intents
        // built directly.
        String[][] cases = {{"1", "用户协议", "乔九匠用户协议"}, {"2", "用户协议", "服务商协议"}, {"4", "用户手册", "用户手册"}, {"5", "师傅手册", "师傅手册"}};
        assertEquals("1", customer.getStringExtra("type"));
        assertEquals("2", master.getStringExtra("type"));
        for (String[] c : cases) {
            Intent intent = c[0].equals("1") ? customer : c[0].equals("2") ? master
                    : new Intent(RuntimeEnvironment.getApplication(), UserProtocolActivity.class).putExtra("type", c[0]);
            assertEquals(UserProtocolActivity.class.getName(), intent.getComponent().getClassName());
            UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
            assertEquals(c[1], protocol.getTitle().toString());
            String url = shadowOf((WebView) protocol.findViewById(R.id.fullWebView)).getLastLoadedUrl();
            // The WebView's last loaded URL is fetched directly; on failure the URL is the
            // assertion message.
            assertTrue(url, httpGet(url).contains(c[2]));
        }
    }

    @Test
    public void aForgottenPasswordIsReplaced() throws Exception {
        registerMember("13900000004", "old4", 1);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget_pas).performClick();
        Intent intent = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        View root = forget.getWindow().getDecorView();
        set(root, R.id.ed_phone, "13900000009");
        // An unregistered mobile is refused when a code is requested.
        assertEquals("该手机号未注册", click(root, R.id.btn_code));
        set(root, R.id.ed_phone, "13900000004");
        assertEquals("验证码已发送,请注意查收!", click(root, R.id.btn_code));
        set(root, R.id.ed_code, server.smsCode("13900000004"));
        set(root, R.id.ed_psw, "new4");
        set(root, R.id.ed_psw2, "new44");
        // Mismatched passwords are refused by the screen itself.
        assertEquals("两次输入的密码不一致", click(root, R.id.btn_ok));
        set(root, R.id.ed_psw2, "new4");
        // The request made by this click must use https. The next click submits the new password,
        // after which the screen must finish.
        assertEquals("https", sentAsWritten("/member/find_pass", () -> root.findViewById(R.id.btn_ok).performClick()).scheme());
        root.findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(forget::isFinishing));

        // The old password no longer works: nothing is started and the screen shows the
        // wrong-password toast.
        assertNull(login("13900000004", "old4"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), login("13900000004", "new4").getComponent().getClassName());
    }

    @Test
    public void registerChecksItsInputAndTheServerRefusesBadCodesAndTakenMobiles() throws Exception {
        registerMember("13900000005", "pw5", 1);
        View p1 = page(openRegister(R.id.btn_customer_register), 1);
        // Register and SMS request counts so far; none of the input checks below may send a
        // request.
        int sent = server.requestCount("/member/register") + server.requestCount("/send_sms");
        set(p1, R.id.ed_phone, "1390000000");
        // Ten digits is not accepted as a mobile number.
        assertEquals("请输入正确的手机号", click(p1, R.id.btn_get_code));
        fill(p1, "1390000000", "123456", "pw", true);
        assertEquals("请输入正确的手机号", click(p1, R.id.btn_register));
        // A code made only of a space counts as missing, and the same holds for the password
        // below.
        fill(p1, "13900000006", " ", "pw", true);
        assertEquals("请输入验证码", click(p1, R.id.btn_register));
        fill(p1, "13900000006", "123456", " ", true);
        assertEquals("请输入密码", click(p1, R.id.btn_register));
        fill(p1, "13900000006", "123456", "pw", true);
        // Page 1 requires the promo ID before anything is sent.
        assertEquals("请输入推广ID", click(p1, R.id.btn_register));
        set(p1, R.id.ed_id, "10001");
        ((CheckBox) p1.findViewById(R.id.checkbox)).setChecked(false);
        assertEquals("请阅读并同意用户协议", click(p1, R.id.btn_register));
        assertEquals(sent, server.requestCount("/member/register") + server.requestCount("/send_sms"));

        set(p1, R.id.ed_phone, "13900000006");
        click(p1, R.id.btn_get_code);
        String code = server.smsCode("13900000006");
        // Picks a code that differs from the real one: 000000, unless that is the real code, in
        // which case 000001.
        fill(p1, "13900000006", code.equals("000000") ? "000001" : "000000", "pw", true);
        assertEquals("验证码错误", click(p1, R.id.btn_register));
        fill(p1, "13900000006", code, "pw", true);
        set(p1, R.id.ed_id, "99999999");
        // The server rejects an unknown promo ID even when the code is correct.
        assertEquals("推广ID不存在", click(p1, R.id.btn_register));

        set(p1, R.id.ed_phone, "13900000005");
        // A taken mobile is refused both when a code is requested and when registering.
        assertEquals("该手机号已注册", click(p1, R.id.btn_get_code));
        fill(p1, "13900000005", code, "pw", true);
        assertEquals("该手机号已注册", click(p1, R.id.btn_register));
    }
}
