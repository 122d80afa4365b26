/*
 * A base Fragment that inflates its layout once and keeps it in view, so later onCreateView calls
 * return the same view. The first creation binds views, passes any arguments to getArgument, sets
 * up the context and loading dialog, then calls initView and getData in that order. The get and
 * post helpers wrap Http calls, can show the loading dialog, and hide it after the caller's
 * onError or onResponse. onActivityResult turns image-picker results into selectSuccess calls;
 * compressed picks go through ImageCompressTool and reach selectSuccess by way of a Handler
 * message. onDestroy unbinds the views and unregisters from EventBus.
 */
package com.tm.qiaojiujiang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.dialog.LoadingDialog;
import com.tm.qiaojiujiang.tools.ImageCompressTool;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.ToastUtil;
import com.tm.qiaojiujiang.tools.http.Http;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    public View view;
    private Unbinder unbinder;
    /**
     * page and size are paging state for subclasses; nothing in this class changes them.
     */
    public int page = 1;
    public int size = 50;
    public String className;
    public Context context;
    public LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is cached, the setup block runs only once per fragment instance, even
        // when the fragment's view is requested again.
        if (view == null) {
            view = inflater.inflate(getLayout(), null);
            // The unbinder is released in onDestroy rather than when the view is torn down,
            // matching the lifetime of the cached view.
            unbinder = ButterKnife.bind(this, view);
            this.inflater = inflater;
            Bundle bundle = getArguments();
            if (bundle != null) {
                getArgument(bundle);
            }
            // init must come before initView and getData because it sets context and mWaitDialog,
            // which those steps may use.
            init();
            initView();
            getData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Subclasses do the registering, so unregistering happens only when this fragment was
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Lookups go through the cached root view, so this works only after onCreateView has run.
     */
    public final View findViewById(@IdRes int id) {
        return view.findViewById(id);
    }

    public void getArgument(Bundle bundle) {
    }

    public void getData() {

    }

    private void init() {
        // The dialog starts with an empty message; showWaitDialog sets the message each time it
        // shows the dialog.
        mWaitDialog = new LoadingDialog(getActivity(), "");
        context = getContext();
    }

    private LoadingDialog mWaitDialog;

    public abstract int getLayout();

    public abstract void initView();


    public BaseFragment getThis() {
        return this;
    }


    public RequestCall get(String url, HashMap<String, String> data, Callback callback) {
        return get(url, data, callback, true, true);
    }

    public RequestCall get(String url, HashMap<String, String> data, final Callback callback, boolean showdialog) {
        return get(url, data, callback, true, showdialog);
    }

    /**
     * needToken is passed to Http unchanged. With showdialog on, the dialog appears before the
     * request starts, and the caller's callback runs before the dialog is hidden.
     */
    public RequestCall get(String url, HashMap<String, String> data, final Callback callback, boolean needToken,boolean showdialog) {
        if (showdialog) {
            showWaitDialog(null);
        }
        return Http.get(url, data, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Parsing is delegated so the object built by the caller's own callback is what
                // reaches its onResponse.
                return callback.parseNetworkResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(call, e, id);
                // The dialog is dismissed whether or not this call showed it.
                hideWaitDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                callback.onResponse(response, id);
                hideWaitDialog();
            }
        },needToken);

    }


    public RequestCall post(String url, HashMap<String, String> data, Callback callback) {
        return post(url, data, callback, true, true);
    }

    public RequestCall post(String url, HashMap<String, String> data, Callback callback, boolean showdialog) {
        return post(url, data, callback, true, showdialog);
    }

    public RequestCall post(String url, HashMap<String, String> data, final Callback callback, boolean needToken,boolean showdialog) {
        if (showdialog) {
            showWaitDialog(null);
        }
        return Http.post(url, data, null, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return callback.parseNetworkResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(call, e, id);
                // This mirrors get: the caller's callback runs first, then the dialog is dismissed
                // on error or success.
                hideWaitDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                callback.onResponse(response, id);
                hideWaitDialog();
            }
        },needToken);
    }

    public void showToast(String text) {
        ToastUtil.showMessage(text);
    }

    /**
     * A dialog that is already showing is dismissed and shown again with the new message, so
     * repeated calls leave only one dialog up.
     */
    public void showWaitDialog(String message) {
        if (mWaitDialog == null) {
            mWaitDialog = new LoadingDialog(getActivity(), message);
        } else if (mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        mWaitDialog.setMessage(message);
        mWaitDialog.show();
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null)
            mWaitDialog.dismiss();
    }

    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(getContext(), clazz);
        startActivity(intent);
    }

    /**
     * An empty hook for a single image path; tag is the int extra read from the picker result, or
     * 0 when it is absent.
     */
    public void selectSuccess(String path, int tag) {

    }

    /**
     * An empty hook for a multi-select result, called with the whole list of paths.
     */
    public void selectSuccess(List<String> list, int tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectImage returns a list of paths. Single-select delivers only the first path; multi-select
        // delivers the whole list.
        if (requestCode == RequestCode.Activity.SelectImage && resultCode == Activity.RESULT_OK && data != null) {
            List<String> list = data.getStringArrayListExtra("result");
            boolean isMulti = data.getBooleanExtra("multiSelect", false);
            int tag = data.getIntExtra("tag", 0);
            if (list != null) {
                if (!isMulti) {
                    selectSuccess(list.get(0), tag);
                } else {
                    selectSuccess(list, tag);
                }
            }
        } else if (requestCode == RequestCode.Activity.SelectImageCamera && resultCode == Activity.RESULT_OK && data != null) {
            String resultPath = data.getStringExtra("result");
            int tag = data.getIntExtra("tag", 0);
            selectSuccess(resultPath, tag);
        } else if ((requestCode == RequestCode.Activity.SelectImageCameraCompress || requestCode == RequestCode.Activity.SelectImageCompress) && resultCode == Activity.RESULT_OK && data != null) {
            // paths[0] stays empty unless a result path is found, and the isEmpty check below then
            // skips compression.
            String[] paths = {""};
            final int tag = data.getIntExtra("tag", 0);
            if (requestCode == RequestCode.Activity.SelectImageCameraCompress) {
                paths[0] = data.getStringExtra("result");
            } else if (requestCode == RequestCode.Activity.SelectImageCompress) {
                List<String> list = data.getStringArrayListExtra("result");
                if (list != null && list.size() > 0) {
                    paths[0] = list.get(0);
                }
            }
            if (!TextUtils.isEmpty(paths[0])) {
                // Only the first picked image is compressed, and the result reaches selectSuccess
                // through the handler rather than directly.
                ImageCompressTool.ImageCompress(context, paths[0], new ImageCompressTool.ImageCompressListener() {
                    @Override
                    public void onSuccess(String path) {
                        // msg.what is set to 1, but the handler does not check it and treats every
                        // message as a compressed result.
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        bundle.putInt("tag", tag);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                });
            }
        }
    }

    /**
     * A Handler created without a Looper uses the Looper of the thread that constructed the
     * fragment, so selectSuccess runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData().get("path");
            // The path and tag are read back from the bundle that onSuccess built.
            selectSuccess(msg.getData().getString("path"), msg.getData().getInt("tag"));
        }
    };

}
