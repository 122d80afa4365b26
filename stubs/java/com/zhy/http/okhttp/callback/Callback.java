// Stand-in for okhttputils 2.6.x (com.zhy:okhttputils, not served here): the part of its API this app uses.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a RequestCall. parseNetworkResponse runs on OkHttp's thread; onError,
 * onResponse and inProgress run on the main thread.
 */
public abstract class Callback<T> {

    /** Download progress, 0..1 of total bytes; only FileCallBack reports it. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Whether the response counts as a success; by default a 2xx status. Otherwise onError runs. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

}
