package com.tm.qiaojiujiang;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tm.qiaojiujiang.server.ApiServer;
import com.tm.qiaojiujiang.tools.MyActivityManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
