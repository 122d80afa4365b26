/*
 * Account settings screen that turns button clicks into navigation: changing the notify phone,
 * login password, pay password and ring settings each open their own screen. The notification
 * button opens the system settings, choosing the intent by SDK level. Logging out asks for
 * confirmation first, then tears down the push service, the main screen and the stored user before
 * opening login.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.tools.MyActivityManager;
import com.tm.qiaojiujiang.tools.PrefrersUtil;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.li_notify)
    View li_notify;
    @Override
    public int getLayout() {
        return R.layout.activity_account_management;
    }

    @Override
    public void initView() {
        setTitle("账号设置");
        // The notification row is hidden on every start of this screen.
        li_notify.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; an id not listed here is ignored.
        switch (v.getId()) {
            case R.id.btn_change_notify_phone:
                startActivity(new Intent(getContext(), ChangePhoneActivity.class).putExtra("isChange", true));
                break;
            case R.id.btn_change_login_psw:
                startActivity(ChangeLoginPasswordActivity.class);
                break;
            case R.id.btn_change_pay_psw:
                startActivity(ChangePayPasswordActivity.class);
                break;
            case R.id.btn_lis:
                startActivity(RingActivity.class);
                break;
            case R.id.btn_notify:
                // Open the system notification settings for this app
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent();
                    // Lollipop and above use an action string plus the package name and the app's
                    // uid as extras.
                    intent.setAction("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    intent.putExtra("app_package", "com.tm.qiaojiujiang");
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:com.tm.qiaojiujiang"));
                    startActivity(intent);
                }
                break;
            case R.id.btn_exit:
                MsgDialog msgDialog=new MsgDialog(getContext(),"是否退出登录?");
                msgDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                    @Override
                    public void confirm() {
                        // Push is stopped first. MainActivity is closed, the saved "userinfo" is
                        // set to an empty string and the in-memory user is set to null. Only then
                        // is login opened, and finish() keeps back from returning to this account
                        // screen.
                        JPushInterface.stopPush(getContext());
                        MyActivityManager.getInstance().finishActivity(MainActivity.class);
                        PrefrersUtil.getInstance().saveValue("userinfo","");
                        MApplication.getInstance().setUserInfo(null);
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        finish();
                    }
                });
                msgDialog.show();
                break;
        }
    }
}
