/*
 * Runs the login screen and decides on creation whether to show it at all. A user record saved in
 * preferences under "userinfo" with an id above zero is restored into the application, push is
 * resumed and MainActivity opens at once; otherwise push is stopped and the form stays. The form
 * is prefilled from preferences, a dropdown lists accounts stored in the local user table, and
 * login() posts the credentials, then on success saves the user under the same "userinfo" key that
 * the next onCreate reads. Clicks are routed through onClick, and the application's
 * hasLoginActivity flag tracks this screen's lifetime.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.LoginUserAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.database.bean.UserBean;
import com.tm.qiaojiujiang.database.dao.UserDao;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.MyActivityManager;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.ToastUtil;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.view.MCheckBox;

import java.sql.SQLException;
import java.util.HashMap;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_psw)
    EditText ed_psw;
    @BindView(R.id.divider)
    TextView divider;
    @BindView(R.id.checkbox)
    MCheckBox checkbox;
    @BindView(R.id.login_head)
    LinearLayout login_head;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Callers set "isReLogin" to send the user back here with a "please log in again" toast.
        if (getIntent().getBooleanExtra("isReLogin", false)) {
            ToastUtil.showMessage("请重新登录");
        }
        // finish() only marks this activity to close, so the rest of onCreate still runs after it.
        if (MyActivityManager.getInstance().hasActivity(LoginActivity.class)) {
            finish();
        }
        MyActivityManager.getInstance().finishAllActivity(LoginActivity.class);
        super.onCreate(savedInstanceState);

        // The in-memory user is cleared first, so one is only present afterwards if a valid stored
        // record is restored below.
        MApplication.getInstance().setUserInfo(null);
        UserInfo u = PrefrersUtil.getInstance().getClass("userinfo", UserInfo.class);
        // Auto-login path: the stored record's type decides the MainActivity mode, where type 1
        // gives isCustomer true and any other type gives false.
        if (u != null && u.getId() > 0) {
            MApplication.getInstance().setUserInfo(u);
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            startActivity(new Intent(getContext(), MainActivity.class)
                    .putExtra("isCustomer", u.getType() == 1));
            finish();
        } else {
            // With no valid stored user, push is stopped and pending notifications are cleared
            // while nobody is logged in.
            JPushInterface.stopPush(getApplicationContext());
            JPushInterface.clearAllNotifications(getApplicationContext());
        }
        // Set at the end of onCreate and cleared in onDestroy, so the application can tell whether
        // a login screen exists.
        MApplication.getInstance().hasLoginActivity = true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // On KitKat and later the header is moved down by the status bar height, added to the
        // layout's own top margin; for example a 20px margin and a 24px status bar give 44px.
        mActionBarView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) login_head.getLayoutParams();
            layoutParams.topMargin = Tools.getStatusBarHeight(context) + layoutParams.topMargin;
            login_head.setLayoutParams(layoutParams);
        }


        // "remember" defaults to true, and phone and password default to empty text when nothing
        // was saved.
        checkbox.setDefault(PrefrersUtil.getInstance().getValue("remember", true));
        ed_phone.setText(PrefrersUtil.getInstance().getValue("phone", ""));
        ed_psw.setText(PrefrersUtil.getInstance().getValue("psw", ""));

    }

    /**
     * Created lazily by the first showPop call and reused afterwards; listView is the list inside
     * its content view.
     */
    PopupWindow popupWindow;
    ListView listView;

    /**
     * Hides the keyboard, then, if the popup is not already showing, builds it on first use at the
     * divider's width, reloads every stored user from UserDao and shows it below the divider,
     * shifted left by half a dp.
     */
    public void showPop() {
        hideSoftInput();
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (popupWindow == null) {
                popupWindow = new PopupWindow(divider.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                View view = getLayoutInflater().inflate(R.layout.pop_list, null);
                listView = view.findViewById(R.id.listview);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setContentView(view);
                // A background drawable is set together with outside-touchable so a touch outside
                // the popup can dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
            }
            // The user list is read again on each opening, so accounts saved since the last
            // opening appear; on SQLException the trace is printed and the list keeps its previous
            // adapter, or none on the first call.
            try {
                UserDao userDao = new UserDao(getContext());
                listView.setAdapter(new LoginUserAdapter(getContext(), userDao.selectAll()));
            } catch (SQLException e) {
                e.printStackTrace();
            }
            popupWindow.showAsDropDown(divider, -Tools.dp2px(getContext(), 0.5f), 0);
        }
        // The listener is set on every call, replacing the earlier one; picking a row copies that
        // account's mobile and password into the form and closes the popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoginUserAdapter loginUserAdapter = (LoginUserAdapter) listView.getAdapter();
                UserBean userBean = loginUserAdapter.getItem(position);
                ed_phone.setText(userBean.getMobile());
                ed_psw.setText(userBean.getPsw());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Validates before posting: the phone must be non-empty after trimming and its untrimmed
     * length must be exactly 11, so "13800000000 " with a trailing space (length 12) is rejected;
     * the password must be non-empty after trimming.
     */
    void login() {
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim()) || ed_phone.getText().toString().length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(ed_psw.getText().toString().trim())) {
            showToast("请输入密码");
            return;
        }

        // The trimmed phone and password are sent, along with the JPush registration id so the
        // server can address push messages to this device.
        HashMap<String, String> params = new HashMap<>();
        params.put("password", ed_psw.getText().toString().trim());
        params.put("mobile", ed_phone.getText().toString().trim());
        params.put("push_id", JPushInterface.getRegistrationID(this));
        post("https://api.app.example/member/login", params,
                new GsonCallback<BaseObject<UserInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseObject<UserInfo> response, int id) {
                        // On success the user is set in the application, the phone and password
                        // are saved, and the remember flag is stored from the checkbox.
                        if (response.isSuccess()) {
                            MApplication.getInstance().setUserInfo(response.getData());
                            MApplication.getInstance().saveUserInfo(ed_phone.getText().toString().trim(), ed_psw.getText().toString().trim());
                            PrefrersUtil.getInstance().saveValue("remember", checkbox.isChecked());
                            // Both the type 2 path and the else path resume push, persist the user
                            // for auto-login, and open MainActivity with httpLogin true and
                            // isCustomer true only for type 1.
                            if (response.getData().getType() == 2) {
                                if (JPushInterface.isPushStopped(getApplicationContext())) {
                                    JPushInterface.resumePush(getApplicationContext());
                                }
                                PrefrersUtil.getInstance().saveClass("userinfo", response.getData());
                                startActivity(new Intent(getContext(), MainActivity.class)
                                        .putExtra("isCustomer", response.getData().getType() == 1)
                                        .putExtra("httpLogin", true));
                                finish();
                            } else {
                                if (JPushInterface.isPushStopped(getApplicationContext())) {
                                    JPushInterface.resumePush(getApplicationContext());
                                }
                                PrefrersUtil.getInstance().saveClass("userinfo", response.getData());
                                startActivity(new Intent(getContext(), MainActivity.class)
                                        .putExtra("isCustomer", response.getData().getType() == 1)
                                        .putExtra("httpLogin", true));
                                finish();
                            }
                        } else {
                            // A failure message containing "冻结" (frozen) is shown in a MsgDialog;
                            // any other message, including an empty one, goes to a long toast.
                            if (!TextUtils.isEmpty(response.getMsg()) && response.getMsg().contains("冻结")) {
                                MsgDialog dialog = new MsgDialog(getContext(), response.getMsg());
                                dialog.show();
                            } else {
                                ToastUtil.showMessage(response.getMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }
                }, false, true);


    }


    /**
     * Registration chooser, kept in a field so onClick can dismiss it after the user picks a
     * registration type.
     */
    Dialog dialog;

    /**
     * Builds a new dialog on each call, pinned to the bottom of the window at full window width
     * and wrapped height; tapping outside or the cancel button closes it.
     */
    public void showDialog() {
        dialog = new Dialog(getContext(), R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_register);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //dialog 显示在底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        dialog.setCanceledOnTouchOutside(true);
        lp.width = Tools.getWindowWidth(getContext()); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * btn_register opens the chooser; its customer and worker buttons open RegisterActivity, with
     * isCustomer true only for the customer path, then close the chooser; btn_login2 opens
     * MainActivity with isCustomer false without logging in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_xia:
                showPop();
                break;
            case R.id.btn_forget_pas:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.btn_register:

                showDialog();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_customer_register:
                startActivity(new Intent(getContext(), RegisterActivity.class)
                        .putExtra("isCustomer", true));
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_work_register:
                startActivity(RegisterActivity.class);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_login2:
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("isCustomer", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * Clears the flag that onCreate set, so the application no longer counts a login screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MApplication.getInstance().hasLoginActivity = false;
    }
}
