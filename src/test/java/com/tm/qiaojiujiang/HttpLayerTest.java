/*
 * Tests the app's Http calls end to end with GsonCallback subclasses that store whatever arrives,
 * either the parsed reply or the exception, in one AtomicReference. Each test fires a request,
 * waits until that reference is filled, then checks its type and content. The cases cover a login
 * to the written host parsing into BaseObject<UserInfo>, a URL built from api.base while the
 * property is cleared, a body that is not the envelope ending in onError, and a refused login that
 * keeps the server's message.
 */
package com.tm.qiaojiujiang;

import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ConfigEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's HTTP layer: the api.base routing, GsonCallback's parsing into the caller's type, its error paths. */
public class HttpLayerTest extends AppTestBase {

    /** Collects what a callback got. */
    static class Result<T> extends GsonCallback<T> {
        /**
         * Holds either the reply or the exception, so one null check tells the test that some
         * callback ran. The atomic reference makes a write from whichever thread runs the callback
         * visible to the polling test.
         */
        final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onError(Call call, Exception e, int id) {
            got.set(e);
        }

        @Override
        public void onResponse(T response, int id) {
            got.set(response);
        }
    }

    @Test
    public void apiBaseRoutesTheWrittenHostAndTheReplyParsesIntoTheGenericType() throws Exception {
        registerMember("13800000001", "secret1", 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("password", "secret1");
        // The empty anonymous subclass records BaseObject<UserInfo> as a type argument of its
        // superclass, so the type stays readable at runtime despite erasure.
        Result<BaseObject<UserInfo>> login = new Result<BaseObject<UserInfo>>() {};
        Http.post("http://api.app.example/member/login", params, null, login, false);
        assertTrue(waitFor(() -> login.got.get() != null));

        BaseObject<UserInfo> response = (BaseObject<UserInfo>) login.got.get();
        assertTrue(response.isSuccess());
        UserInfo user = response.getData();
        assertEquals("13800000001", user.getMobile());
        assertEquals(1, user.getType());
        assertNotNull(user.getToken());
    }

    @Test
    public void withoutApiBaseTheUrlStaysAsWritten() {
        // The current value is saved so the finally block can put it back, and later tests still
        // route through api.base.
        String base = System.getProperty("api.base");
        System.clearProperty("api.base");
        try {
            Result<BaseObject<ConfigEntity>> config = new Result<BaseObject<ConfigEntity>>() {};
            // The URL is built from the saved base, so the request reaches the server even with
            // the property cleared.
            Http.get(base + "/sys_config", null, config, false);
            assertTrue(waitFor(() -> config.got.get() != null));
            assertTrue(((BaseObject<ConfigEntity>) config.got.get()).isSuccess());
        } finally {
            System.setProperty("api.base", base);
        }
    }

    @Test
    public void aBodyThatIsNotTheEnvelopeEndsInOnError() {
        Result<ResponseEntity> page = new Result<ResponseEntity>() {};
        Http.get("http://api.app.example/get_agreement?type=1", null, page, false);
        assertTrue(waitFor(() -> page.got.get() != null));
        // The agreement reply cannot be read as a ResponseEntity, so the callback is handed an
        // exception instead of a response.
        assertTrue(page.got.get() instanceof Exception);
    }

    @Test
    public void aRefusalKeepsTheServersMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13800000009");
        params.put("password", "nobody");
        Result<BaseObject<UserInfo>> login = new Result<BaseObject<UserInfo>>() {};
        Http.post("http://api.app.example/member/login", params, null, login, false);
        assertTrue(waitFor(() -> login.got.get() != null));
        BaseObject<UserInfo> response = (BaseObject<UserInfo>) login.got.get();
        // 13800000009 was never registered, so the server refuses it and the message must come
        // through non-empty.
        assertTrue(!response.isSuccess() && response.getMsg().length() > 0);
    }
}
