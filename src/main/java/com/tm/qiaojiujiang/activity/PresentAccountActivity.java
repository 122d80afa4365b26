/*
 * Shows the withdrawal account screen with two buttons. Each button is relabelled when the cached
 * user info already holds that account, and a tap opens BindPayActivity with a boolean "wx" extra
 * that says which account to bind. The labels are checked in onResume, not initView, so they
 * update after returning from the binding screen.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.TextUtils;

public class PresentAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_zfb)
    TextView btn_zfb;
    @BindView(R.id.btn_wx)
    TextView btn_wx;

    @Override
    public int getLayout() {
        return R.layout.activity_present_account;
    }

    @Override
    public void initView() {
        setTitle("提现账户");

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The user info comes from the application singleton. A non-empty account string switches
        // that button's text. An empty one leaves the label the layout gave it.
        UserInfo userInfo = MApplication.getInstance().getUserInfo();

        if (!TextUtils.isEmpty(userInfo.getAlipay_account())) {
            btn_zfb.setText("修改绑定");
        }
        if (!TextUtils.isEmpty(userInfo.getWe_chat_account())) {
            btn_wx.setText("修改绑定");
        }
    }


    @Override
    public void onClick(View v) {
        // "wx" is true for the WeChat button and false for the Alipay button. Any other view id
        // starts nothing.
        if (v.getId() == R.id.btn_wx) {
            startActivity(new Intent(getContext(), BindPayActivity.class).putExtra("wx", true));
        } else if (v.getId() == R.id.btn_zfb) {
            startActivity(new Intent(getContext(), BindPayActivity.class).putExtra("wx", false));
        }
    }
}
