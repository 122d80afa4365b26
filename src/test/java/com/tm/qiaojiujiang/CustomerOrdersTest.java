/*
 * Robolectric tests of the customer's order screens (release, the tab lists, the detail, the
 * change form, signing and cancelling), run against AppTestBase's test server. Before each test, a
 * stub contacts provider is registered and the permissions are granted. Orders are mostly created
 * straight through the HTTP API, as another phone would, and then the app's screens are opened,
 * driven with taps and hand-made picker or dialog results, and checked. Results are verified
 * through /order/list and /order/detail. The state shared between steps is the MApplication user
 * and config, the static MainActivity.isCustomer flag, and the shadow application's queue of
 * started activities.
 */
package com.tm.qiaojiujiang;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tm.qiaojiujiang.activity.CustomerOrderActivity;
import com.tm.qiaojiujiang.activity.EvaluateActivity;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.activity.ReleaseOrderActivity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.fragment.CustomerOrderFragment;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonUtil;
import com.tm.qiaojiujiang.view.FlowLayout;
import com.tm.qiaojiujiang.view.MCheckBox;
import com.yuyh.library.imgsel.config.ISListConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer orders: release, the lists, the detail, change, sign and delete. */
public class CustomerOrdersTest extends AppTestBase {

    /** The phone's contacts: contact 7, number "139 1234 5678". */
    public static class Contacts extends ContentProvider {
        /**
         * Serves two kinds of query. Paths under /data/phones return a phone-number column, and
         * any other path returns an _ID column taken from the URI's last segment. A phone row
         * exists only when the selection ends in "= 7", so only contact 7 has a number: for
         * example, .../contacts/7 yields (7, name), and the following phone query yields the
         * spaced number that the form shows without spaces.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor c = new MatrixCursor(new String[]{phones ? ContactsContract.CommonDataKinds.Phone.NUMBER : ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            if (!phones || selection.endsWith("= 7")) c.addRow(new Object[]{phones ? "139 1234 5678" : uri.getLastPathSegment(), "张师傅"});
            return c;
        }

        /**
         * The write operations do nothing and return neutral values, because the app only reads
         * contacts.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void phone() {
        // Registers the stub under the contacts authority, so the app's ContactsContract queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The permissions are granted up front, so runtime checks pass and no permission dialog
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A customer logged in as the main screen keeps it; returns the token. */
    private static String customer(String mobile) throws Exception {
        // Registers with 1 as the last argument and sets the static isCustomer flag, which is
        // separate from the intent extra used elsewhere.
        registerMember(mobile, "pw", 1);
        JsonObject user = call("/member/login", "mobile", mobile, "password", "pw").getAsJsonObject("data");
        MApplication.getInstance().setUserInfo(GsonUtil.gson().fromJson(user, UserInfo.class));
        MainActivity.isCustomer = true;
        return user.get("token").getAsString();
    }

    /** Releases an order on the server, as another phone would; returns its id. */
    private static long release(String token, String title, String... more) throws Exception {
        // Times are in seconds: the start is one day ahead and the end three days ahead. The extra
        // pairs in `more` are appended after the defaults.
        long now = System.currentTimeMillis() / 1000;
        List<String> p = new ArrayList<>(List.of("token", token, "title", title, "construction_addr", "北京市东城区", "construction_addr_detail",
                "东四十条1号", "phone", "13700000000", "expected_time_start", "" + (now + 86400), "expected_time_end", "" + (now + 3 * 86400),
                "pricing_contact", "jh@example.com", "production_content", "按图施工", "city_name", "北京市"));
        p.addAll(List.of(more));
        assertTrue(call("/order/release", p.toArray(new String[0])).get("success").getAsBoolean());
        // The id is taken from the first entry of the list, which these tests treat as the order
        // just released.
        return orders(token).get(0).getAsJsonObject().get("id").getAsLong();
    }

    private static JsonArray orders(String token) throws Exception {
        // Status 1 with a page size of 100 returns all of a test's orders in one page; the list
        // test, for example, has 32.
        return call("/order/list", "token", token, "status", "1", "page_size", "100").getAsJsonObject("data").getAsJsonArray("data");
    }

    private static JsonObject detail(String token, long id) throws Exception {
        return call("/order/detail", "token", token, "id", "" + id).getAsJsonObject("data");
    }

    /** Uploads through the app's upload as the logged-in member; returns the URLs. */
    private static List<String> upload(File... files) {
        // onError records nothing, so a failed upload ends with waitFor timing out and the
        // assertion failing.
        List<String> paths = new ArrayList<>(), urls = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        Tools.uploadImg(paths, new UploadImg() {
            public void onSuccess(List<String> img) { urls.addAll(img); }
            public void onError() { }
        });
        assertTrue(waitFor(() -> urls.size() == files.length));
        return urls;
    }

    private static File file(String name, String content) throws Exception {
        // Files go in the app's external files directory, which is where the file picker is
        // pointed at them.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps, then lets the frame pass (ButterKnife's click listeners take one tap a frame). */
    private static void tap(Object root, int id) {
        (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the type, checking the view before its
     * children. A null text matches any view of the type; a non-null text casts to TextView, so
     * `type` must then be a TextView type. The search returns null if nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Confirms the open time picker, its year turned on by `years` first. */
    private static void pickTime(int years) {
        // The first NumberPicker found in depth-first order is taken to be the year column.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = find(root, NumberPicker.class, null);
        // NumberPicker.setValue does not notify the listener, so the listener is called directly.
        // For example, years = 2 moves the chosen year two ahead, which the change test checks in
        // the stored end time.
        if (years > 0) shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        find(root, TextView.class, "确定").performClick();
    }

    /** Ticks the file in the open file picker and confirms. */
    private static void pickFile(File f) {
        FilePickerDialog d = (FilePickerDialog) ShadowDialog.getLatestDialog();
        // The file is marked as chosen and then confirmed through the dialog's select button, as a
        // user would do.
        d.markFiles(List.of(f.getPath()));
        d.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
    }

    /** Taps an image slot and answers the picker as its list screen does. */
    private static void pickImage(Activity host, GridView grid, int slot, File image) {
        grid.getAdapter().getView(slot, null, grid).performClick();
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        // The result echoes the config's multiSelect and tag, so the activity applies it to the
        // grid and slot that launched the picker.
        ISListConfig c = (ISListConfig) r.intent.getSerializableExtra("config");
        shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("multiSelect", c.multiSelect).putExtra("tag", c.tag)
                .putStringArrayListExtra("result", new ArrayList<>(List.of(image.getPath()))));
        // The grid item at the slot becomes a non-empty path once the result has been taken.
        assertTrue(waitFor(() -> !((String) grid.getAdapter().getItem(slot)).isEmpty()));
    }

    private static void confirm(String msg) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A null message skips the text check and only confirms.
        if (msg != null) assertEquals(msg, text(d.getWindow().getDecorView(), R.id.text));
        d.findViewById(R.id.btn_ok).performClick();
    }

    /** The main screen's orders page. */
    private static View ordersPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isCustomer", true)).setup().get();
        // The main screen fetches the config asynchronously, and the orders page depends on it, so
        // the test waits for it.
        assertTrue(waitFor(() -> MApplication.getInstance().getConfigEntity() != null));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CustomerOrderFragment) return f.getView();
        throw new AssertionError("no orders page");
    }

    /** A list as the orders page opens it, its first page loaded. */
    private static CustomerOrderActivity open(OrderType type, int rows) {
        CustomerOrderActivity list = Robolectric.buildActivity(CustomerOrderActivity.class, new Intent().putExtra("type", type)).setup().get();
        // Waits both for the config and for the first page to reach the expected row count; a
        // wrong count times out.
        assertTrue(waitFor(() -> MApplication.getInstance().getConfigEntity() != null && rows(list).getAdapter().getCount() == rows));
        return list;
    }

    private static ListView rows(CustomerOrderActivity list) {
        return list.findViewById(R.id.listview);
    }

    private static View row(CustomerOrderActivity list, int i) {
        return rows(list).getAdapter().getView(i, null, rows(list));
    }

    /** The detail the list's first row opens. */
    private static OrderDetaileActivity detailOf(CustomerOrderActivity list) {
        row(list, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        // The row's for-result start is also queued on the application, so the queue is cleared to
        // keep later nextStarted() calls reading only what the detail starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(OrderDetaileActivity.class, detail).setup().get();
    }

    /** The change form the detail shows for an order waiting for its quote. */
    private static View changeForm(OrderDetaileActivity d) {
        // The change fragment is added to li_content only after the detail has loaded.
        assertTrue(waitFor(() -> d.getSupportFragmentManager().findFragmentById(R.id.li_content) != null));
        return d.getSupportFragmentManager().findFragmentById(R.id.li_content).getView();
    }

    /** A finger pulling the list down (dy > 0: refresh) or up (load more). */
    private static void pull(View layout, float dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Four events 50 ms apart: down at y 200, two moves and up at 200 + dy. For example, dy =
        // 400 ends at 600 and refreshes, while dy = -400 ends at -200 and loads more.
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, 200 + (i == 0 ? 0 : dy), 0));
    }

    @Test
    public void aCustomerReleasesAnOrderFromTheOrdersPage() throws Exception {
        String token = customer("13800000601");
        ((ViewGroup) ordersPage().findViewById(R.id.row1)).getChildAt(0).performClick();
        // The release form is built from the intent that the page's first tile started.
        ReleaseOrderActivity a = Robolectric.buildActivity(ReleaseOrderActivity.class, nextStarted()).setup().get();
        // The customer-service line is filled in from the config, so it marks that the form is
        // ready.
        assertTrue(waitFor(() -> text(a, R.id.tv_wx).equals("：qiaojiujiang_kf")));
        // tools 电钻, 梯子; labels 四类保险 then 五类保险 (they exclude each other), 金牌安装师
        FlowLayout tools = a.findViewById(R.id.listview), labels = a.findViewById(R.id.listview2);
        for (View item : List.of(tools.getChildAt(0), tools.getChildAt(1), labels.getChildAt(0), labels.getChildAt(1), labels.getChildAt(2))) {
            item.findViewById(R.id.checkbox).performClick();
        }
        // Ticking the second label unticked the first; the saved order keeps only label values 6
        // and 7.
        assertFalse(((MCheckBox) labels.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        ((EditText) a.findViewById(R.id.tv_title2)).setText("厨房水管维修");
        tap(a, R.id.li_city);
        // Confirms the city dialog with its default selection, since only the detail address is
        // set by hand.
        confirm(null);
        ((EditText) a.findViewById(R.id.tv_city)).setText("朝阳路8号");
        tap(a, R.id.li_choosePhone);
        // Answers the contact picker with contact 7, which the stub provider resolves to its
        // number.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("13912345678", text(a, R.id.tv_phone));
        ((EditText) a.findViewById(R.id.tv_pricing_contact)).setText("wx_lee");
        ((EditText) a.findViewById(R.id.tv_content)).setText("更换厨房下水管");

        tap(a, R.id.li_end_time);
        // The end time cannot be picked before a start time has been chosen.
        assertEquals("请选择开始时间", toast());
        tap(a, R.id.li_begin_time);
        pickTime(0);
        tap(a, R.id.btn_ok);
        assertEquals("请选择结束时间", toast());
        tap(a, R.id.li_end_time);
        // The end time is picked one year after the start, so the stored times differ only in
        // their first four characters.
        pickTime(1);

        pickImage(a, a.findViewById(R.id.gridView1), 0, file("a.png", "png-a"));
        pickImage(a, a.findViewById(R.id.gridView1), 1, file("b.png", "png-b"));
        tap(a, R.id.tv_choose_fj);
        pickFile(file("材料清单.xls", "清单"));
        assertEquals("材料清单.xls", text(a, R.id.tv_fj));
        tap(a, R.id.btn_ok);
        // Submitting first shows the config's reminder text, and only after it is confirmed is the
        // order sent.
        confirm(MApplication.getInstance().getConfigEntity().getReminder_1());
        assertTrue(waitFor(a::isFinishing));
        assertEquals("发布成功", toast());

        JsonObject o = orders(token).get(0).getAsJsonObject();
        // Two images picked means two scene pictures; the phone number is stored without spaces.
        assertEquals("待报价 厨房水管维修 13912345678 2", o.get("status_str").getAsString() + " " + o.get("title").getAsString() + " "
                + o.get("phone").getAsString() + " " + o.getAsJsonArray("scene_pictures").size());
        // The attachment is stored as an uploaded file under the server's /uploads/ path.
        assertTrue(o.get("enclosure").getAsString().startsWith(server.baseUrl() + "/uploads/"));
        // Tools are stored as objects marked select:true, and labels as value/text pairs; label
        // value 5, which was unticked, is absent.
        assertEquals("[{\"id\":1,\"title\":\"电钻\",\"select\":true},{\"id\":2,\"title\":\"梯子\",\"select\":true}]", o.get("carrying_tools_ids").toString());
        assertEquals("[{\"value\":6,\"text\":\"五类保险\"},{\"value\":7,\"text\":\"金牌安装师\"}]", o.get("require_labels_list").toString());
        assertEquals(o.get("expected_time_start").getAsString().substring(4), o.get("expected_time_end").getAsString().substring(4));
    }

    @Test
    public void theListsShowEachTabsOrdersWithTheirActionsSearchRefreshAndPaging() throws Exception {
        String token = customer("13800000602");
        // Thirty unquoted orders plus one quoted order give the count of 31 on the page.
        for (int i = 0; i < 30; i++) release(token, "订单" + i);
        server.quote(release(token, "已报价的订单"), 200);
        View page = ordersPage();
        assertTrue(waitFor(() -> text(page, R.id.tv_num).equals("31")));
        ViewGroup row1 = page.findViewById(R.id.row1), row2 = page.findViewById(R.id.row2);
        OrderType[] tabs = {OrderType.pendingPayment, OrderType.pendingOrder, OrderType.ongoing, OrderType.complete, OrderType.refund};
        for (int i = 0; i < tabs.length; i++) {
            (i < 2 ? row1.getChildAt(i + 1) : row2.getChildAt(i - 2)).performClick();
            assertEquals(tabs[i], nextStarted().getSerializableExtra("type"));
        }

        // The first page holds 30 of the 31 orders, with the quoted order in row 0.
        CustomerOrderActivity list = open(OrderType.pendingPayment, 30);
        View quoted = row(list, 0), waiting = row(list, 1);
        assertEquals("已报价的订单 去付款 待报价 取消订单", text(quoted, R.id.tv_title) + " " + text(quoted, R.id.tv_accept) + " "
                + text(waiting, R.id.tv_state) + " " + text(waiting, R.id.tv_delete));
        // A quoted row shows its pay action and hides its state, while a waiting row does the
        // reverse.
        assertEquals(View.GONE, quoted.findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_accept).getVisibility());

        release(token, "刚发布的订单");
        pull(list.findViewById(R.id.refreshLayout), 400);
        // Refreshing reloads page one, so the new order leads the list and the count stays 30.
        assertTrue(waitFor(() -> text(row(list, 0), R.id.tv_title).equals("刚发布的订单")));
        assertEquals(30, rows(list).getAdapter().getCount());
        // The list is scrolled to its last row so the upward pull loads page two, giving all 32
        // orders.
        rows(list).setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list.findViewById(R.id.refreshLayout), -400);
        assertTrue(waitFor(() -> rows(list).getAdapter().getCount() == 32));

        // Searching by one order's number narrows the list to that single order.
        String number = orders(token).get(20).getAsJsonObject().get("order_number").getAsString();
        EditText search = list.findViewById(R.id.et_search);
        search.setText(number);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> rows(list).getAdapter().getCount() == 1));
        assertEquals("订单号:" + number, text(row(list, 0), R.id.tv_order_number));
    }

    @Test
    public void theDetailShowsTheOrderOpensItsAttachmentAndCallsCustomerService() throws Exception {
        String token = customer("13800000603");
        List<String> urls = upload(file("s1.png", "p1"), file("s2.png", "p2"), file("plan.xls", "工程量"));
        // The extra pairs add the uploaded pictures and attachment, a budget of 300, tools [1,2]
        // and labels [5,7].
        long id = release(token, "客厅吊灯安装", "scene_pictures", "[\"" + urls.get(0) + "\",\"" + urls.get(1) + "\"]",
                "enclosure", urls.get(2), "price", "300", "carrying_tools_ids", "[1,2]", "require_labels", "[5,7]");
        server.quote(id, 280);
        OrderDetaileActivity d = detailOf(open(OrderType.pendingPayment, 1));
        assertTrue(waitFor(() -> text(d, R.id.tv_title2).equals("客厅吊灯安装")));
        // The quoted price is shown with two decimals, while the budget is shown as given.
        assertEquals("北京市东城区东四十条1号 13700000000 280.00元 300元 jh@example.com 去付款", text(d, R.id.tv_city) + " "
                + text(d, R.id.tv_phone) + " " + text(d, R.id.tv_price) + " " + text(d, R.id.tv_yg_price) + " "
                + text(d, R.id.tv_pricing_contact) + " " + text(d, R.id.btn_pay));
        // The start time is shown as the first 13 characters of the server's value followed by
        // ":00".
        assertEquals(detail(token, id).get("expected_time_start").getAsString().substring(0, 13) + ":00", text(d, R.id.tv_start_time));
        assertEquals("梯子 金牌安装师 2", text(((FlowLayout) d.findViewById(R.id.listview)).getChildAt(1), R.id.text) + " "
                + text(((FlowLayout) d.findViewById(R.id.listview2)).getChildAt(1), R.id.text) + " "
                + ((GridView) d.findViewById(R.id.gridView1)).getAdapter().getCount());

        tap(d, R.id.li_fj);
        // The attachment is downloaded before anything opens it, so the test waits for the viewing
        // intent.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent open = nextStarted();
        // The file is saved under the SD path's qiaojiujiang folder, named after the last segment
        // of the opened URI.
        File saved = new File(Tools.getSDPath() + "/qiaojiujiang/" + open.getData().getLastPathSegment());
        assertEquals("工程量", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        tap(d, R.id.li_kf_phone);
        Intent dial = nextStarted();
        // Customer service is dialled directly with ACTION_CALL, which is possible because
        // CALL_PHONE was granted.
        assertEquals(Intent.ACTION_CALL + " tel:400-800-8000", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void aCustomerChangesTheTimesImagesAndAttachmentOfAnOrderWaitingForItsQuote() throws Exception {
        String token = customer("13800000604");
        List<String> urls = upload(file("old.png", "old"), file("old.xls", "旧"));
        long id = release(token, "卫生间改造", "scene_pictures", "[\"" + urls.get(0) + "\"]", "enclosure", urls.get(1),
                "carrying_tools_ids", "[2]", "require_labels", "[7]");
        OrderDetaileActivity d = detailOf(open(OrderType.pendingPayment, 1));
        View v = changeForm(d);
        ((EditText) v.findViewById(R.id.tv_title2)).setText("卫生间翻新");
        tap(v, R.id.li_begin_time);
        pickTime(0);
        tap(v, R.id.li_end_time);
        pickTime(0);
        // An end time equal to the start time is refused with a toast, so the end time is picked
        // again, two years later.
        assertEquals("结束时间等于开始时间,请重新选择", toast());
        tap(v, R.id.li_end_time);
        pickTime(2);
        // The image goes into gridView2, which is stored as production_pictures, while the scene
        // pictures stay as they were.
        pickImage(d, v.findViewById(R.id.gridView2), 0, file("new.png", "new"));
        tap(v, R.id.tv_choose_fj);
        pickFile(file("new.xls", "新"));
        tap(v, R.id.btn_ok);
        assertTrue(waitFor(() -> "修改成功".equals(toast())));

        JsonObject o = detail(token, id);
        assertEquals("卫生间翻新", o.get("title").getAsString());
        assertEquals("[\"" + urls.get(0) + "\"]", o.get("scene_pictures").toString());
        assertEquals(1, o.getAsJsonArray("production_pictures").size());
        // A new attachment replaces the old one: it is a different URL, still ending in .xls.
        assertTrue(!o.get("enclosure").getAsString().equals(urls.get(1)) && o.get("enclosure").getAsString().endsWith(".xls"));
        String start = o.get("expected_time_start").getAsString(), end = o.get("expected_time_end").getAsString();
        // Worked check: the end time equals the start time with its four-digit year increased by
        // 2.
        assertEquals((Integer.parseInt(start.substring(0, 4)) + 2) + start.substring(4), end);
        // The labels and tools that the form did not touch are kept.
        assertEquals("7 2", o.getAsJsonArray("require_labels_list").get(0).getAsJsonObject().get("value") + " "
                + o.getAsJsonArray("carrying_tools_ids").get(0).getAsJsonObject().get("id"));
    }

    @Test
    public void signingFinishesAnOrderAndDeletingRemovesOne() throws Exception {
        String token = customer("13800000605");
        long done = release(token, "热水器安装");
        release(token, "不再需要的订单");
        // quoted, paid (the first-order discount covers it), grabbed and finished by a master
        server.quote(done, 5);
        // pay_type 3 is accepted here because the quote of 5 is covered, as the comment above
        // notes.
        assertTrue(call("/order/payment", "token", token, "id", "" + done, "pay_type", "3").get("success").getAsBoolean());
        CustomerOrderActivity paid = open(OrderType.pendingOrder, 1);
        // A second member, registered with 2, is authenticated and approved, set to accept orders,
        // then takes and finishes the order, which moves it into the ongoing list awaiting
        // signature.
        registerMember("13800000606", "pw", 2);
        String mt = call("/member/login", "mobile", "13800000606", "password", "pw").getAsJsonObject("data").get("token").getAsString();
        call("/member/apply_auth", "token", mt, "real_name", "李师傅", "id_card_number", "110101199001011234", "id_card_front", "f",
                "id_card_back", "b", "id_card_hold", "h", "id_bank_hold", "k");
        server.reviewAuth("13800000606", true);
        call("/member/accept_witch", "token", mt, "status", "1");
        call("/order/receipt", "token", mt, "id", "" + done);
        call("/order/master_confirm", "token", mt, "id", "" + done, "completed_pictures", "[\"http://x/done.png\"]");

        CustomerOrderActivity ongoing = open(OrderType.ongoing, 1);
        View row = row(ongoing, 0);
        assertEquals("确认签收", text(row, R.id.tv_add_price));
        assertTrue(text(row, R.id.text).endsWith("自动签收"));
        row.findViewById(R.id.tv_add_price).performClick();
        confirm("确认签收?");
        // A signed order leaves the ongoing list, the evaluation screen is started for a result,
        // and the server status becomes 4.
        assertTrue(waitFor(() -> rows(ongoing).getAdapter().getCount() == 0));
        assertEquals(EvaluateActivity.class.getName(), shadowOf(ongoing).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(4, detail(token, done).get("status").getAsInt());
        View finished = row(open(OrderType.complete, 1), 0);
        assertEquals("评价 投诉", text(finished, R.id.tv_accept) + " " + text(finished, R.id.tv_delete));
        // recycled rows take the labels of the order they now show: the paid one's budget, the unpaid one's cancel
        assertEquals("增加预算", text(rows(paid).getAdapter().getView(0, row, rows(paid)), R.id.tv_add_price));

        CustomerOrderActivity pending = open(OrderType.pendingPayment, 1);
        // getView is given the finished row to reuse, and the cancel label must still replace that
        // row's old label.
        assertEquals("取消订单", text(rows(pending).getAdapter().getView(0, finished, rows(pending)), R.id.tv_delete));
        row(pending, 0).findViewById(R.id.tv_delete).performClick();
        confirm("是否取消该订单？");
        // Cancelling removes the order both from the list and from the server.
        assertTrue(waitFor(() -> rows(pending).getAdapter().getCount() == 0));
        assertEquals(0, orders(token).size());
    }

    /** The change of an order without attachment is sent (no attachment is not a missing value); the refusal shows. */
    @Test
    public void aChangeSentAfterTheQuoteIsRefused() throws Exception {
        String token = customer("13800000607");
        long id = release(token, "阳台封窗");
        OrderDetaileActivity d = detailOf(open(OrderType.pendingPayment, 1));
        View v = changeForm(d);
        // The quote arrives after the form has opened, so the form still submits, and the server
        // refuses with a message shown as a toast.
        server.quote(id, 150);
        ((EditText) v.findViewById(R.id.tv_title2)).setText("阳台封窗（加急）");
        tap(v, R.id.btn_ok);
        assertTrue(waitFor(() -> "订单已报价，不能修改".equals(toast())));
        assertEquals("阳台封窗", detail(token, id).get("title").getAsString());

        // a picked image gone before it is sent: the upload fails, says so and closes the wait dialog
        GridView grid = v.findViewById(R.id.gridView2);
        pickImage(d, grid, 0, file("gone.png", "x"));
        // Deleting the picked file makes the upload fail when the change is sent.
        new File((String) grid.getAdapter().getItem(0)).delete();
        tap(v, R.id.btn_ok);
        assertTrue(waitFor(() -> "上传图片失败".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Before the config has come (its request lost), the release and change forms open with no labels to offer. */
    @Test
    public void theFormsOpenBeforeTheConfigHasCome() throws Exception {
        release(customer("13800000608"), "书房刷漆");
        // The config request is made to fail, so the forms open with no config.
        offline("/sys_config");
        ReleaseOrderActivity a = Robolectric.buildActivity(ReleaseOrderActivity.class).setup().get();
        assertEquals(0, ((FlowLayout) a.findViewById(R.id.listview2)).getChildCount());
        CustomerOrderActivity list = Robolectric.buildActivity(CustomerOrderActivity.class, new Intent().putExtra("type", OrderType.pendingPayment)).setup().get();
        assertTrue(waitFor(() -> rows(list).getAdapter().getCount() == 1));
        assertEquals(0, ((FlowLayout) changeForm(detailOf(list)).findViewById(R.id.listview2)).getChildCount());
        // The config is still null at the end, so the empty label lists came from its absence.
        assertNull(MApplication.getInstance().getConfigEntity());
    }
}
