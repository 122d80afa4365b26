/*
 * Base class for the app's screens. onCreate sets the subclass layout, which the setContentView
 * override tops with an ActionBarView. It then binds ButterKnife views, registers with
 * MyActivityManager and styles the status bar, and finally calls init, initView and getData in
 * that order. The get, post and postFile helpers wrap the caller's Callback so that one shared
 * LoadingDialog is shown before a request and hidden after the caller's handler runs.
 * onActivityResult turns image-picker results into calls to the selectSuccess hooks, and every
 * onResume fetches the system config again.
 */
package com.tm.qiaojiujiang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.dialog.LoadingDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ConfigEntity;
import com.tm.qiaojiujiang.tools.ImageCompressTool;
import com.tm.qiaojiujiang.tools.MyActivityManager;
import com.tm.qiaojiujiang.tools.PermissionUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.ToastUtil;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.UpdateAPK;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;
import com.tm.qiaojiujiang.view.ActionBarView;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity {
	private Unbinder unbinder;
	private LoadingDialog mWaitDialog;
	public Context context;
	public int page = 1;
	public int size = 30;
	public ImmersionBar immersionBar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// This must come before ButterKnife.bind, because the bound views, including the inserted
		// action bar, exist only once the layout is set.
		setContentView(getLayout());
		unbinder = ButterKnife.bind(this);
		MyActivityManager.getInstance().addActivity(this);

		Tools.setStatusBarColor(this , R.color.actionBarColor);
		// titleBar names the m_action_bar view that ImmersionBar adjusts for the transparent
		// status bar. fitsSystemWindows takes its value from the overridable hook below.
		immersionBar = ImmersionBar.with(this);
		immersionBar
				.statusBarColor(R.color.actionBarColor)
				.titleBar(R.id.m_action_bar)
				.transparentStatusBar()
				.statusBarDarkFont(true)
				.flymeOSStatusBarFontColor(android.R.color.black)//修改flyme OS状态栏字体颜色
				.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
				.fitsSystemWindows(fitsSystemWindows())
				.addTag("tag")
				.getTag("tag")
				.init();
		// init runs before initView so that the wait dialog exists when subclass setup runs.
		// getData runs last, so it can rely on both the views and the dialog.
		init();
		initView();
		getData();
	}

	/**
	 * Returns false unless a subclass overrides it; the value is passed to ImmersionBar in
	 * onCreate.
	 */
	public boolean fitsSystemWindows() {
		return false;
	}

	public Context getContext() {
		return context;
	}

	private void init() {
		mWaitDialog = new LoadingDialog(this, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SelectImage returns picked images. In single mode only the first path is used, so the list must
		// not be empty. "tag" returns the caller's tag and defaults to 0.
		if (requestCode == RequestCode.Activity.SelectImage && resultCode == RESULT_OK && data != null) {
			List<String> pathList = data.getStringArrayListExtra("result");
			boolean multiSelect = data.getBooleanExtra("multiSelect", false);
			int tag = data.getIntExtra("tag",0);
			// A null list is ignored without notice. multiSelect chooses which selectSuccess
			// overload receives the result.
			if (pathList != null)
				if (!multiSelect) {
					selectSuccess(pathList.get(0),tag);
				} else {
					selectSuccess(pathList,tag);
				}

		} else if (requestCode == RequestCode.Activity.SelectImageCamera && resultCode == RESULT_OK && data != null) {
			// The camera result arrives as a single path string, not as a list.
			String imgPath = data.getStringExtra("result");
			int tag = data.getIntExtra("tag",0);
			selectSuccess(imgPath,tag);
		}else if ((requestCode == RequestCode.Activity.SelectImageCameraCompress || requestCode == RequestCode.Activity.SelectImageCompress)&& resultCode == RESULT_OK && data != null) {
			// the image is compressed before it is handed on
			final String[] path = {""};
			final int tag = data.getIntExtra("tag",0);
			if (requestCode == RequestCode.Activity.SelectImageCameraCompress) {
				path[0] = data.getStringExtra("result");
			}else if (requestCode == RequestCode.Activity.SelectImageCompress) {
				List<String> pathList = data.getStringArrayListExtra("result");
				if (pathList != null && pathList.size()>0){
					path[0] = pathList.get(0);
				}
			}

			// With no path, nothing is compressed and selectSuccess is not called.
			if (!TextUtils.isEmpty(path[0]))
				ImageCompressTool.ImageCompress(context, path[0], new ImageCompressTool.ImageCompressListener() {
					@Override
					public void onSuccess(final String path) {
						// Posting back to the UI thread lets selectSuccess touch views, whichever
						// thread the compress listener reports on.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								selectSuccess(path,tag);
							}
						});
					}
				});
		}
	}

	public void hideSoftInput() {
		// The keyboard can only be hidden through a focused view with a window token, so nothing
		// happens without one.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public RequestCall post(String url, HashMap<String, String> params, final Callback callback) {
		// By default the token is sent and the wait dialog is shown.
		return post(url, params, callback, true, true);
	}

	public RequestCall post(String url, HashMap<String, String> params, final Callback callback, boolean showWaitDialog) {
		return post(url, params, callback, true, showWaitDialog);
	}

	public RequestCall postFile(String url, HashMap<String, String> params, ArrayList<Http.PostFileParams> postFileparams, final Callback callback, boolean needToken, boolean showWaitDialog) {
		// Unlike post and get, this variant also shows a network-error toast when the request
		// fails.
		if (showWaitDialog)
			showWaitDialog(null);

		return Http.postFile(url, params, postFileparams, new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return callback.parseNetworkResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				callback.onError(call, e, id);
				hideWaitDialog();
				showToast("网络连接异常!");
			}

			@Override
			public void onResponse(Object response, int id) {
				// The caller's handler runs first and the shared dialog is hidden afterwards, so a
				// dialog shown from inside the handler is dismissed at once.
				callback.onResponse(response, id);
				hideWaitDialog();
			}
		}, needToken);
	}

	public RequestCall post(String url, HashMap<String, String> params, final Callback callback, boolean needToken, boolean showWaitDialog) {
		if (showWaitDialog)
			showWaitDialog(null);
		// Both outcomes hide the dialog. An error reaches only the caller's onError, and no toast
		// is shown here.
		return Http.post(url, params, null, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return callback.parseNetworkResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				callback.onError(call, e, id);
				hideWaitDialog();
			}

			@Override
			public void onResponse(Object response, int id) {
				callback.onResponse(response, id);
				hideWaitDialog();
			}
		}, needToken);
	}

	public RequestCall get(String url, HashMap<String, String> params, final Callback callback) {
		return get(url, params, callback, true, true);
	}

	public RequestCall get(String url, HashMap<String, String> params, final Callback callback, boolean showWaitDialog) {
		return get(url, params, callback, true, showWaitDialog);
	}

	public RequestCall get(String url, HashMap<String, String> params, final Callback callback, boolean needToken, boolean showWaitDialog) {
		if (showWaitDialog)
			showWaitDialog(null);
		// Wrapped the same way as post; needToken is passed on to Http.get.
		return Http.get(url, params, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return callback.parseNetworkResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				callback.onError(call, e, id);
				hideWaitDialog();
			}

			@Override
			public void onResponse(Object response, int id) {
				callback.onResponse(response, id);
				hideWaitDialog();
			}
		}, needToken);
	}

	public void showToast(String msg) {
		ToastUtil.showMessage(msg);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The decor view is cast to FrameLayout. Its first child is expected to be a LinearLayout,
		// where the action bar goes in at index 0, above the content.
		FrameLayout m_content = (FrameLayout) getWindow().getDecorView();
		mActionBarView = new ActionBarView(this);
		try {
			LinearLayout layout = (LinearLayout) m_content.getChildAt(0);
			layout.addView(mActionBarView,0);
		}catch (Exception e){
			e.printStackTrace();
			m_content.addView(mActionBarView);
		}
	}

	public void showWaitDialog(String message) {
		// A missing dialog is created. A dialog that is already showing is dismissed first, so the
		// message update and show act on a single instance. The request helpers pass null as the
		// message.
		if (mWaitDialog == null) {
			mWaitDialog = new LoadingDialog(this, message);
		} else if (mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
		mWaitDialog.setMessage(message);
		mWaitDialog.show();
	}

	public void hideWaitDialog() {
		// Does nothing before a dialog exists.
		if (mWaitDialog != null) {
			mWaitDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftInput();
	}

	@Override
	protected void onDestroy() {
		// Unregisters first, then releases the status bar setup and the bound views, and calls
		// super last.
		MyActivityManager.getInstance().removeActivity(this);
		immersionBar.destroy();
		if (unbinder != null)
			unbinder.unbind();
		super.onDestroy();
	}

	@LayoutRes
	public abstract int getLayout();

	public abstract void initView();

	public void getData() {
	}

	public ActionBarView mActionBarView;

	@Override
	public void setTitle(CharSequence title) {
		// Needs setContentView to have created mActionBarView and a non-null title, or it throws
		// NullPointerException.
		mActionBarView.setTitle(title.toString());
		super.setTitle(title);
	}

	public void startActivity(Class<?> clz) {
		Intent i = new Intent(this, clz);
		startActivity(i);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The super call hands the results of a fragment's request on to that fragment.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The APK download starts only when every requested permission was granted; any denial
		// means nothing is downloaded.
		if (requestCode == RequestCode.Permission.updateApk) {
			if (PermissionUtil.checkHaveAllPermissions(grantResults)) {
				UpdateAPK.download(context);
			}
		}
	}

	/**
	 * These hooks do nothing here. Subclasses override them to receive the picked image paths
	 * together with the tag they started the picker with.
	 */
	public void selectSuccess(String path, int tag) {
		//请重写
	}

	public void selectSuccess(List<String> paths, int tag) {
		//请重写
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the config is fetched again each time the screen comes back to
		// the front.
		getConfig();
	}

	public void getConfig() {
		MApplication.getInstance().getConfigEntity();

		// Sent without a token and without a dialog. Errors are ignored, and only a successful
		// response replaces the stored ConfigEntity, so a failed fetch keeps the previous one.
		post("https://api.service.example/sys_config", null, new GsonCallback<BaseObject<ConfigEntity>>() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}
			@Override
			public void onResponse(BaseObject<ConfigEntity> response, int id) {
				if (response.isSuccess())
					MApplication.getInstance().setConfigEntity(response.getData());
			}
		}, false, false);
	}
}
