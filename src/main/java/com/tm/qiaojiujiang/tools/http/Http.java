package com.tm.qiaojiujiang.tools.http;

import android.content.Context;
import android.content.Intent;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.tools.LoginBroadcastReceiver;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Sends the app's requests: GET parameters go in the query string, POST parameters as a form,
 * files as multipart parts. With needToken the signed-in user's token is added as "token". When
 * the system property api.base is set, each request goes to that base with the URL's own path and
 * query. An HTTP 401 (token no longer valid) drops the saved login and sends the re-login broadcast before onError.
 */
public class Http {

    public static RequestCall get(String url, Map<String, String> params, Callback callback) {
        return get(url, params, callback, true);
    }

    public static RequestCall get(String url, Map<String, String> params, Callback callback, boolean needToken) {
        RequestCall requestCall = OkHttpUtils.get()
                .url(url(url))
                .params(params(params, needToken))
                .build();
        requestCall.execute(relogin(callback));
        return requestCall;
    }

    public static RequestCall post(String url, Map<String, String> params, Callback callback) {
        return post(url, params, null, callback, true);
    }

    public static RequestCall post(String url, Map<String, String> params, Map<String, String> headers, Callback callback, boolean needToken) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url(url))
                .params(params(params, needToken));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        RequestCall requestCall = builder.build();
        requestCall.execute(relogin(callback));
        return requestCall;
    }

    public static RequestCall postFile(String url, Map<String, String> params, List<PostFileParams> files, Callback callback, boolean needToken) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url(url))
                .params(params(params, needToken));
        for (PostFileParams file : files) {
            builder.addFile(file.key, file.fileName, new File(file.path));
        }
        RequestCall requestCall = builder.build();
        requestCall.execute(relogin(callback));
        return requestCall;
    }

    /**
     * A copy of the caller's parameters (null gives none), plus the token when asked for and the held
     * user has one (a guest has none).
     */
    private static Map<String, String> params(Map<String, String> params, boolean needToken) {
        Map<String, String> data = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (needToken && MApplication.getInstance().getUserInfo() != null && MApplication.getInstance().getUserInfo().getToken() != null) {
            data.put("token", MApplication.getInstance().getUserInfo().getToken());
        }
        return data;
    }

    /**
     * The URL as written, or, when api.base is set, that base with the URL's path and query. The web
     * pages that the app loads pass through it too.
     */
    public static String url(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        String query = httpUrl.encodedQuery();
        return base.replaceAll("/+$", "") + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
    }

    /**
     * Wraps the caller's callback: on HTTP 401 the saved login is dropped and the re-login broadcast
     * goes out, then the caller's onError runs.
     */
    private static Callback relogin(final Callback callback) {
        return new Callback() {
            boolean unauthorized;

            @Override
            public boolean validateReponse(Response response, int id) {
                unauthorized = response.code() == 401;
                return callback.validateReponse(response, id);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return callback.parseNetworkResponse(response, id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (unauthorized) {
                    // The saved login holds the dead token: dropped, so that the login screen does not forward.
                    PrefrersUtil.getInstance().saveValue("userinfo", "");
                    Context context = MApplication.getInstance();
                    context.sendBroadcast(new Intent("com.tm.qiaojiujiang.RELOGIN").setClass(context, LoginBroadcastReceiver.class));
                }
                callback.onError(call, e, id);
            }

            @Override
            public void onResponse(Object response, int id) {
                callback.onResponse(response, id);
            }
        };
    }

    /**
     * One file to upload: the part name (key), the file name sent with it and the local path.
     */
    public static class PostFileParams {
        private String fileName;
        private String key;
        private String path;

        public PostFileParams(String fileName, String key, String path) {
            this.fileName = fileName;
            this.key = key;
            this.path = path;
        }

        /** The file name sent is the path's last segment. */
        public PostFileParams(String key, String path) {
            this(new File(path).getName(), key, path);
        }
    }
}
