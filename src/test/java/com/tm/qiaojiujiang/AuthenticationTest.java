/*
 * Robolectric tests of the master-side authentication screens, run against the test server that
 * AppTestBase provides. Each test logs a fresh member in through the HTTP API and stores it in the
 * MApplication singleton, which the activities read. The tests then drive the screens with clicks
 * and with hand-made picker results, and finally read the member back from the server to check
 * what was saved. Intents that the screens start land in the shadow application's queue, which
 * nextStarted() consumes in order. Network work is asynchronous, so every outcome is awaited with
 * waitFor.
 */
package com.tm.qiaojiujiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.AuthenticationMainActivity;
import com.tm.qiaojiujiang.activity.AuthenticationPersonInfoActivity;
import com.tm.qiaojiujiang.activity.BondeActivity;
import com.tm.qiaojiujiang.activity.ImagesShowActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.SelectAddressActivity;
import com.tm.qiaojiujiang.activity.SelectServiceInformationActivity;
import com.tm.qiaojiujiang.activity.ServiceInformationActivity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.tm.qiaojiujiang.tools.http.Http;
import com.yuyh.library.imgsel.config.ISListConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Master authentication: the authentication centre, real-name authentication, service information. */
public class AuthenticationTest extends AppTestBase {

    /**
     * Registers the member with 2 as the last argument and logs it in through /member/login. The
     * returned "data" is then installed as the app's current UserInfo, so screens built afterwards
     * see a logged-in member and applied() can read its token.
     */
    private static void loginMaster(String mobile) throws Exception {
        registerMember(mobile, "pw", 2);
        JsonObject r = call("/member/login", "mobile", mobile, "password", "pw");
        MApplication.getInstance().setUserInfo(GsonUtil.gson().fromJson(r.get("data"), UserInfo.class));
    }

    /** The member as the server keeps it. */
    private static JsonObject serverUser() {
        // Http.get answers asynchronously into r.got, so the method polls until that holds a
        // response and then returns its "data" object; a response without "data" returns null.
        HttpLayerTest.Result<JsonObject> r = new HttpLayerTest.Result<JsonObject>() {};
        Http.get(Urls.userInfo, null, r, true);
        assertTrue(waitFor(() -> r.got.get() != null));
        return ((JsonObject) r.got.get()).getAsJsonObject("data");
    }

    /**
     * Removes and returns the oldest intent in the application's started-activity queue, or null
     * once it is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Assumes something was started; if the queue is empty, nextStarted() returns null and this
     * throws a NullPointerException.
     */
    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    /**
     * "Register" set to true opens the form in apply mode, the same mode the centre chooses for a
     * member who is not yet authenticated or whose review failed.
     */
    private static AuthenticationPersonInfoActivity applyScreen() {
        return Robolectric.buildActivity(AuthenticationPersonInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AuthenticationPersonInfoActivity.class).putExtra("Register", true)).setup().get();
    }

    /**
     * Idles before the tap rather than after it, so a tap that directly follows setup or another
     * tap is not dropped.
     */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per main-loop turn
        v.performClick();
    }

    /** Taps the view that opens the picker and hands a new file back as the picker does, until it is taken in. */
    private static void pick(Activity a, View v, String file, BooleanSupplier taken) throws Exception {
        click(v);
        // The picker's launch is read from the activity's for-result queue, and its config tag is
        // sent back with the result so the activity can tell which view asked for the photo.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), file);
        // The file's content is its own name, which keeps every picked file present and non-empty,
        // and different from the other files.
        Files.write(photo.toPath(), file.getBytes());
        ArrayList<String> result = new ArrayList<>();
        result.add(photo.getAbsolutePath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result)
                .putExtra("multiSelect", false).putExtra("tag", ((ISListConfig) picker.getSerializableExtra("config")).tag));
        // The picked file is taken in asynchronously, so the caller's condition is polled; if it
        // never holds, the test fails here.
        assertTrue(waitFor(taken));
    }

    /**
     * Covers image1 to image4 by index, starting at `from`; for example, from = 1 leaves the front
     * photo that was already picked alone and fills slots 1 to 3. A padding-left of 0 is the sign
     * the test uses to know a photo has been taken in.
     */
    private static void pickIdPhotos(Activity a, int from) throws Exception {
        int[] ids = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        for (int i = from; i < 4; i++) {
            View image = a.findViewById(ids[i]);
            pick(a, image, "id" + i + ".jpg", () -> image.getPaddingLeft() == 0);
        }
    }

    private static void text(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Real-name data sent straight, as another phone would (photos as URLs on the server). */
    private static void applied() throws Exception {
        // Uploads are skipped here: each photo is a URL under the server's /uploads/ path,
        // skill_book is a JSON array string holding two such URLs, and policy_type is 5, which
        // later shows as checkbox1 checked.
        String u = server.baseUrl() + "/uploads/";
        JsonObject r = call("/member/apply_auth", "token", MApplication.getInstance().getUserInfo().getToken(),
                "real_name", "李四", "id_card_number", "110105194912310021", "id_card_front", u + "a.jpg", "id_card_back", u + "b.jpg",
                "id_card_hold", u + "c.jpg", "id_bank_hold", u + "d.jpg", "skill_book", "[\"" + u + "s1.jpg\",\"" + u + "s2.jpg\"]",
                "policy_number", "RS-1", "policy_company", "中国人寿", "policy_amount", "300000",
                "policy_due_time", "2030-01-31", "policy_type", "5");
        // The whole response is passed as the failure message, so a refusal shows the server's
        // reason.
        assertTrue(r.toString(), r.get("success").getAsBoolean());
    }

    @Test
    public void theHomeBadgeOpensTheAuthenticationCentreWithItsThreeEntries() throws Exception {
        loginMaster("13811000001");
        // The extra isCustomer = false builds the master variant of the main screen, whose first
        // page lists the badge row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", false)).setup().get();
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        ListView info = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.listview);
        assertTrue(waitFor(() -> info.getAdapter().getCount() == 1));
        while (nextStarted() != null) ;
        // The empty loop just before this line drains the intents started during setup, so
        // started() reads only the intent that the tv_rz tap launches.
        info.getAdapter().getView(0, null, info).findViewById(R.id.tv_rz).performClick();
        assertEquals(AuthenticationMainActivity.class.getName(), started());

        // started() only records the intent, so the centre is built separately before its three
        // entries can be tapped.
        AuthenticationMainActivity centre = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
        click(centre.findViewById(R.id.btn_person_info));
        assertTrue(nextStarted().getBooleanExtra("Register", false)); // not yet authenticated: the form to apply
        click(centre.findViewById(R.id.btn_service_information));
        assertEquals(ServiceInformationActivity.class.getName(), started());
        click(centre.findViewById(R.id.btn_bond));
        assertEquals(BondeActivity.class.getName(), started());
    }

    @Test
    public void aMasterSubmitsRealNameAuthenticationForReview() throws Exception {
        loginMaster("13811000002");
        AuthenticationPersonInfoActivity a = applyScreen();
        text(a, R.id.tv_name, "张三");
        text(a, R.id.tv_id_card, "11010519491231002X");
        pickIdPhotos(a, 0);
        GridView grid = a.findViewById(R.id.gridView);
        // populateItems lays out the grid's children again on each pass, because picking into slot
        // i changes the adapter that slot i + 1 is read from.
        for (int i = 0; i < 2; i++) {
            shadowOf(grid).populateItems();
            int n = i;
            // An empty slot's adapter item is "", so a non-empty item at that position means the
            // picked image has been taken.
            pick(a, grid.getChildAt(i), "skill" + i + ".jpg", () -> !"".equals(grid.getAdapter().getItem(n)));
        }
        // the policy: its kind, its company from the config's list, number, amount, due date from the picker
        assertTrue(a.findViewById(R.id.checkbox2).isEnabled());
        // checkbox1 and then checkbox2 are tapped; the two exclude each other, so checkbox1 ends
        // unchecked, and the policy type read back later is "6" rather than "5".
        click(a.findViewById(R.id.checkbox1));
        click(a.findViewById(R.id.checkbox2));
        assertFalse(((CompoundButton) a.findViewById(R.id.checkbox1)).isChecked());
        // The company list comes from the config, so the dialog can only offer it once the config
        // entity has arrived.
        assertTrue(waitFor(() -> MApplication.getInstance().getConfigEntity() != null));
        click((View) a.findViewById(R.id.tv_policy_company).getParent());
        Dialog companies = ShadowDialog.getLatestDialog();
        ((WheelPicker) companies.findViewById(R.id.wheel)).setSelectedItemPosition(1);
        companies.findViewById(R.id.btn_ok).performClick();
        assertEquals("中国平安", text(a, R.id.tv_policy_company));
        text(a, R.id.tv_policy_number, "PA-2024-01");
        text(a, R.id.tv_policy_money, "500000");
        click((View) a.findViewById(R.id.tv_policy_time).getParent());
        ArrayList<View> submit = new ArrayList<>();
        // The date dialog's confirm button is found by its label and confirmed unchanged; its
        // default is today, so the field and the saved policy_due_time both equal today's
        // yyyy-MM-dd.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.tv_policy_time));

        click(a.findViewById(R.id.btn_address));
        ListView areas = Robolectric.buildActivity(SelectAddressActivity.class, nextStarted()).setup().get().findViewById(R.id.listview);
        // The address screen is built from the intent that btn_address started, and it lists the
        // three provinces read from area.json.
        assertEquals(3, areas.getAdapter().getCount());   // the provinces of area.json
        assertEquals("四川省", ((TextView) areas.getAdapter().getView(1, null, areas).findViewById(R.id.tv_name)).getText().toString());
        // The first submit goes through lostOnce for /member/apply_auth; the second tap, on the
        // next line, has to succeed and close the form.
        lostOnce("/member/apply_auth", a, () -> click(a.findViewById(R.id.btn_ok)));
        click(a.findViewById(R.id.btn_ok));
        assertTrue(waitFor(a::isFinishing));

        JsonObject m = serverUser();
        // Status 3 is the pending-review state, the same one the centre test meets after an
        // application.
        assertEquals(3, m.get("status").getAsInt());
        assertEquals("张三", m.get("real_name").getAsString());
        assertEquals("11010519491231002X", m.get("id_card_number").getAsString());
        assertEquals(2, m.getAsJsonArray("skill_book").size());
        // Each stored skill-book URL must open and return at least one byte, which proves the
        // picked files really reached the server.
        for (JsonElement url : m.getAsJsonArray("skill_book")) assertTrue(new URL(url.getAsString()).openStream().read() >= 0);
        assertTrue(new URL(m.get("id_bank_hold").getAsString()).openStream().read() >= 0);
        JsonObject policy = m.getAsJsonObject("policy_info");
        assertEquals("中国平安", policy.get("policy_company").getAsString());
        assertEquals(today, policy.get("policy_due_time").getAsString());
        assertEquals("6", policy.get("policy_type").getAsString());
    }

    @Test
    public void anAuthenticatedMasterSeesThePhotosEnlargedAndUpdatesThePolicy() throws Exception {
        loginMaster("13811000003");
        applied();
        server.reviewAuth("13811000003", true);
        AuthenticationMainActivity centre = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
        // The centre reloads the member when it opens; status 2 is the state that follows the
        // approving review.
        assertTrue(waitFor(() -> MApplication.getInstance().getUserInfo().getStatus() == 2));
        click(centre.findViewById(R.id.btn_person_info));
        Intent view = nextStarted();
        // An authenticated member gets the form without "Register", which is view mode: the
        // server's data is filled in and the service block is hidden.
        assertFalse(view.getBooleanExtra("Register", false));
        AuthenticationPersonInfoActivity a = Robolectric.buildActivity(AuthenticationPersonInfoActivity.class, view).setup().get();
        assertEquals("李四", text(a, R.id.tv_name));
        assertEquals("身份证正面照", text(a, R.id.text1));
        assertEquals(View.GONE, a.findViewById(R.id.li_service).getVisibility());
        assertEquals("RS-1", text(a, R.id.tv_policy_number));
        CompoundButton kind = a.findViewById(R.id.checkbox1);
        // Policy type 5 from applied() shows as checkbox1 checked, and the policy kind can no
        // longer be changed here.
        assertTrue(kind.isChecked() && !kind.isEnabled());

        click(a.findViewById(R.id.image1));
        // Tapping an ID photo opens the viewer with the server URL as the first entry of its
        // "path" list.
        assertEquals(server.baseUrl() + "/uploads/a.jpg", nextStarted().getStringArrayListExtra("path").get(0));
        GridView skills = a.findViewById(R.id.gridView);
        shadowOf(skills).populateItems();
        click(skills.getChildAt(1));
        ImagesShowActivity shown = Robolectric.buildActivity(ImagesShowActivity.class, nextStarted()).setup().get();
        // Tapping the second of the two skill-book images opens the viewer at that image, so its
        // counter reads "2/2".
        assertEquals("2/2", text(shown, R.id.text));

        text(a, R.id.tv_policy_number, "RS-2");
        click(a.findViewById(R.id.btn_ok));
        assertTrue(waitFor(a::isFinishing));
        JsonObject policy = serverUser().getAsJsonObject("policy_info");
        assertEquals("RS-2", policy.get("policy_number").getAsString());
        // Only the number was changed, so the type stays "5"; the next line checks that the cached
        // UserInfo was updated too, not just the server.
        assertEquals("5", policy.get("policy_type").getAsString());
        assertEquals("RS-2", MApplication.getInstance().getUserInfo().getPolicy_info().getPolicy_number());
    }

    @Test
    public void serviceAreaAndTypesAreChosenSavedAndShownAgain() throws Exception {
        loginMaster("13811000004");
        ServiceInformationActivity a = Robolectric.buildActivity(ServiceInformationActivity.class).setup().get();
        click(a.findViewById(R.id.li_address));
        // The area dialog is confirmed with its default selection; the test only needs some
        // non-empty area, and it compares that text later.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        String area = text(a, R.id.tv_address);
        assertFalse(area.isEmpty());

        click(a.findViewById(R.id.li_service_information));
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectServiceInformationActivity select = Robolectric.buildActivity(SelectServiceInformationActivity.class, choose).setup().get();
        ListView types = select.findViewById(R.id.listview);
        // The service types load asynchronously; the server offers six of them.
        assertTrue(waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 6));
        View ok = select.findViewById(R.id.tv_right_text);
        ok.performClick();
        // Confirming with nothing selected shows a toast and leaves the screen open.
        assertEquals("请选择服务类型", getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // Positions 0 and 2 are chosen, which the server stores as ids [1,3].
        types.getAdapter().getView(0, null, types).performClick();
        types.getAdapter().getView(2, null, types).performClick();
        ok.performClick();
        assertTrue(select.isFinishing());
        // The result is handed back by hand, because the two activities were built separately and
        // Robolectric does not pass results between them.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("家电安装\n灯具安装", text(a, R.id.tv_service_information));

        click(a.findViewById(R.id.btn_ok));
        assertTrue(waitFor(a::isFinishing));
        JsonObject m = serverUser();
        assertEquals(area, m.get("service_area").getAsString());
        assertEquals("[1,3]", m.get("service_type").toString());

        // shown again from what the server keeps: the centre reloads the member before its entry opens the page
        UserInfo cached = MApplication.getInstance().getUserInfo();
        AuthenticationMainActivity centre = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
        // A new UserInfo instance, not the cached one, is the proof that the centre reloaded the
        // member from the server.
        assertTrue(waitFor(() -> MApplication.getInstance().getUserInfo() != cached));
        click(centre.findViewById(R.id.btn_service_information));
        ServiceInformationActivity again = Robolectric.buildActivity(ServiceInformationActivity.class, nextStarted()).setup().get();
        assertEquals(area, text(again, R.id.tv_address));
        // Rebuilt from the server, the type list ends with a newline, unlike the text that the
        // picker result produced.
        assertEquals("家电安装\n灯具安装\n", text(again, R.id.tv_service_information));
    }

    @Test
    public void theCentreFollowsTheReviewStatusFromTheServer() throws Exception {
        loginMaster("13811000005");
        applied();
        // Applying again with only the token returns the pending-review message instead of a new
        // application.
        assertEquals("已提交认证待审核", call("/member/apply_auth", "token", MApplication.getInstance().getUserInfo().getToken()).get("msg").getAsString());
        ActivityController<AuthenticationMainActivity> c = Robolectric.buildActivity(AuthenticationMainActivity.class).setup();
        assertTrue(waitFor(() -> MApplication.getInstance().getUserInfo().getStatus() == 3));
        click(c.get().findViewById(R.id.btn_person_info));
        // While the review is pending, the entry only shows a toast and starts nothing.
        assertEquals("已提交认证待审核", getTextOfLatestToast());
        assertNull(nextStarted());

        server.reviewAuth("13811000005", false);
        // pause and resume make the centre reload the member; status 4 follows the refusing
        // review, and the entry then reopens the form in apply mode.
        c.pause().resume();
        assertTrue(waitFor(() -> MApplication.getInstance().getUserInfo().getStatus() == 4));
        click(c.get().findViewById(R.id.btn_person_info));
        assertEquals("实名认证失败,请重新认证", getTextOfLatestToast());
        assertTrue(nextStarted().getBooleanExtra("Register", false));
    }

    @Test
    public void realNameChecksStopAtTheFirstGapAndTheServerRefusesABadIdNumber() throws Exception {
        loginMaster("13811000006");
        // The baseline upload count lets the test show that failed checks send no files.
        int uploads = server.requestCount("/upload_file");
        AuthenticationPersonInfoActivity a = applyScreen();
        // Each tap stops at the first field still missing: name, then ID number, then front photo,
        // then back photo.
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请输入姓名", getTextOfLatestToast());
        text(a, R.id.tv_name, "王五");
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请输入身份证号", getTextOfLatestToast());
        text(a, R.id.tv_id_card, "1101051949");
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请上传身份证正面照", getTextOfLatestToast());
        View front = a.findViewById(R.id.image1);
        pick(a, front, "front.jpg", () -> front.getPaddingLeft() == 0);
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请上传身份证背面照", getTextOfLatestToast());
        // The count is unchanged even after the front photo was picked, so a photo is only
        // uploaded once every check passes.
        assertEquals(uploads, server.requestCount("/upload_file"));

        pickIdPhotos(a, 1);
        click(a.findViewById(R.id.btn_ok));
        // The shortened ID number passes the local checks, but the server refuses it; the toast
        // arrives asynchronously and the form stays open.
        assertTrue(waitFor(() -> "身份证号格式不正确".equals(getTextOfLatestToast())));
        assertFalse(a.isFinishing());

        // corrected, without skill-book images: the policy goes with its kind
        text(a, R.id.tv_id_card, "110105194912310021");
        // Only checkbox1 is tapped here, so the policy is saved with type "5", while the policy
        // fields are set directly as text instead of through their pickers.
        click(a.findViewById(R.id.checkbox1));
        text(a, R.id.tv_policy_company, "中国人保");
        text(a, R.id.tv_policy_number, "RB-9");
        text(a, R.id.tv_policy_money, "1000");
        text(a, R.id.tv_policy_time, "2031-05-01");
        lostOnce("/member/apply_auth", a, () -> click(a.findViewById(R.id.btn_ok)));
        click(a.findViewById(R.id.btn_ok));
        assertTrue(waitFor(a::isFinishing));
        JsonObject m = serverUser();
        assertEquals(3, m.get("status").getAsInt());
        // No skill-book image was picked, so an empty array is stored.
        assertEquals(0, m.getAsJsonArray("skill_book").size());
        assertEquals("5", m.getAsJsonObject("policy_info").get("policy_type").getAsString());
    }
}
