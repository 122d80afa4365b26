package com.tm.qiaojiujiang;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tm.qiaojiujiang.server.ApiServer;
import com.tm.qiaojiujiang.tools.MyActivityManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API stand-in server, started in-process and handed to the app through
 * the setting api.base.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ApiServer();
        server.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.base");
    }

    /** FileProvider keeps the storage roots of an earlier test statically; a new process would read them anew. */
    @Before
    public void freshFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * The activity tracker is static, so the screens of one test must not stay open for the next; and ButterKnife's
     * click debouncing re-enables clicks from the main looper, which must run before the test ends.
     */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        MyActivityManager.getInstance().finishAllActivity(null);
    }

    /** Runs the main looper, letting the app's network replies arrive, until the condition holds (at most 30 s). */
    protected static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** The network drops the app's requests to these paths from now on; returns the client to put back when it returns. */
    protected static OkHttpClient offline(String... paths) {
        OkHttpClient online = OkHttpUtils.getInstance().getOkHttpClient();
        List<String> lost = Arrays.asList(paths);
        OkHttpUtils.initClient(online.newBuilder().addInterceptor(chain -> {
            if (lost.contains(chain.request().url().encodedPath())) throw new IOException("offline");
            return chain.proceed(chain.request());
        }).build());
        return online;
    }

    /** The request to this path is lost once while submit runs: the user is told, the wait dialog closes, the form stays open. */
    protected static void lostOnce(String path, Activity form, Runnable submit) {
        OkHttpClient online = offline(path);
        submit.run();
        assertTrue(waitFor(() -> "网络连接异常!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        OkHttpUtils.initClient(online);
    }

    /** The URL of the app's request to this path while the action runs, as the app wrote it (no api.base, no network). */
    protected static HttpUrl sentAsWritten(String path, Runnable action) {
        AtomicReference<HttpUrl> sent = new AtomicReference<>();
        OkHttpClient online = OkHttpUtils.getInstance().getOkHttpClient();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals(path)) sent.set(chain.request().url());
            throw new IOException("offline");
        }).build());
        String base = System.getProperty("api.base");
        System.clearProperty("api.base");
        try {
            action.run();
            assertTrue(waitFor(() -> sent.get() != null));
        } finally {
            System.setProperty("api.base", base);
            OkHttpUtils.initClient(online);
        }
        return sent.get();
    }

    /** Calls the server straight, as another phone would: form-encoded POST, the JSON envelope back. */
    protected static JsonObject call(String path, String... keyValues) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        try (InputStreamReader in = new InputStreamReader(status < 400 ? c.getInputStream() : c.getErrorStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Registers a member (type 1 customer, 2 master) with the SMS code the server sent. */
    protected static void registerMember(String mobile, String password, int type) throws IOException {
        call("/send_sms", "mobile", mobile, "type", "1");
        JsonObject r = call("/member/register", "mobile", mobile, "password", password, "type", "" + type,
                "sms_code", server.smsCode(mobile));
        if (!r.get("success").getAsBoolean()) throw new IllegalStateException(r.toString());
    }
}
