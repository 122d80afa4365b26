/*
 * Review status screen. Each resume fetches base_info and replaces the app's cached user with the
 * result. The mobile and password are first copied over from the current cached user, so the
 * fetched copy keeps them. Button clicks open the bond and service information screens. The
 * person-info button branches on the cached user's status to open the real-name form or only show
 * a toast.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.View;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import okhttp3.Call;

/**
 * 审核状态
 */
public class AuthenticationMainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_authentication_main;
    }

    @Override
    public void initView() {
        setTitle("审核状态");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failed request is ignored and the cached user stays as it was.
        Http.get("https://api.service.example/member/base_info", null, new GsonCallback<BaseObject<UserInfo>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<UserInfo> response, int id) {
                if (response.isSuccess()) {
                    UserInfo userInfo = MApplication.getInstance().getUserInfo();
                    UserInfo userInfo2 = response.getData();
                    // Mobile and password come from the cached user, because replacing the object
                    // would otherwise drop them.
                    userInfo2.setMobile(userInfo.getMobile());
                    userInfo2.setPsw(userInfo.getPsw());
                    MApplication.getInstance().setUserInfo(userInfo2);
                }
            }
        }, true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bond:
                startActivity(BondeActivity.class);
                break;
            case R.id.btn_service_information:
                startActivity(ServiceInformationActivity.class);
                break;
            case R.id.btn_person_info:
                UserInfo userInfo = MApplication.getInstance().getUserInfo();
                // Status 1 opens the form with Register=true. Status 2 opens it without that
                // extra, 3 (submitted, awaiting review) only shows a toast, and 4 (failed) shows a
                // toast and reopens the form with Register=true. Any other status does nothing.
                if (userInfo.getStatus() == 1) {
                    startActivity(new Intent(getContext(), AuthenticationPersonInfoActivity.class).putExtra("Register", true));
                } else if (userInfo.getStatus() == 2) {
                    startActivity(AuthenticationPersonInfoActivity.class);
                } else if (userInfo.getStatus() == 3) {
                    showToast("已提交认证待审核");
                } else if (userInfo.getStatus() == 4) {
                    showToast("实名认证失败,请重新认证");
                    startActivity(new Intent(getContext(), AuthenticationPersonInfoActivity.class).putExtra("Register", true));
                }
                break;
        }
    }
}
