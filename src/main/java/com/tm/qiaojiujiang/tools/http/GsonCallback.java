package com.tm.qiaojiujiang.tools.http;

import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the response body with Gson into the type argument the (anonymous) subclass gives, for
 * example {@code new GsonCallback<BaseObject<UserInfo>>() {...}} yields a BaseObject whose data is
 * a UserInfo.
 */
public abstract class GsonCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GsonUtil.gson().fromJson(response.body().string(), type);
    }
}
