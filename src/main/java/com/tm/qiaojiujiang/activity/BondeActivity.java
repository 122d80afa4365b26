/*
 * Shows the user's integrity bond, meaning the amount and an optional team count, and offers
 * actions to pay or apply for a refund. onResume first shows the cached amount, then fetches fresh
 * user info and replaces the cached copy. onClick opens the pay screen with a type code, closes
 * the screen, or opens a password dialog whose confirm button posts a refund request.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.dialog.PayDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import java.util.HashMap;

import okhttp3.Call;

public class BondeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_td_num)
    TextView tv_td_num;

    @Override
    public int getLayout() {
        return R.layout.activity_bonde;
    }

    @Override
    public void initView() {
        setTitle("诚信保证金");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached bond right away. The request below overwrites this text once fresh data
        // arrives, which happens on every resume.
        tv_money.setText(Tools.formatPrice(MApplication.getInstance().getUserInfo().getBond()));
        Http.get("https://api.backend.example/member/base_info", null, new GsonCallback<BaseObject<UserInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseObject<UserInfo> response, int id) {
                        if (response.isSuccess()) {
                            UserInfo userInfo = MApplication.getInstance().getUserInfo();
                            UserInfo userInfo1 = response.getData();
                            // Mobile and psw are copied from the old cached object onto the fresh
                            // one, so those two values carry over when the cached user info is
                            // replaced.
                            userInfo1.setMobile(userInfo.getMobile());
                            userInfo1.setPsw(userInfo.getPsw());
                            MApplication.getInstance().setUserInfo(userInfo1);
                            // A team count is shown only when the bond number is above 1. For
                            // example, 3 displays "团队人数(3)", while 1 or 0 hides the label.
                            if (userInfo1.getBond_number() > 1) {
                                tv_td_num.setText("团队人数(" + userInfo1.getBond_number() + ")");
                                tv_td_num.setVisibility(View.VISIBLE);
                            } else {
                                tv_td_num.setVisibility(View.GONE);
                            }
                            // The amount is read back from the application after setUserInfo, so
                            // it comes from the object that was just stored.
                            tv_money.setText(Tools.formatPrice(MApplication.getInstance().getUserInfo().getBond()));
                        }
                    }
                }, true
        );
        // This line runs as soon as the request has been sent, without waiting for it. The
        // description comes from the app's config entity.
        tv_text.setText(MApplication.getInstance().getConfigEntity().getMargin_description());
    }

    @Override
    public void onClick(View view) {
        // Any click that matches none of the ids checked here falls through to the last branch and
        // opens PayActivity with type 3.
        if (R.id.btn_pay2 == view.getId()) {
            startActivity(new Intent(getContext(), PayActivity.class).putExtra("type", 5));
        } else if (R.id.btn_back == view.getId()) {
            finish();
        } else if (R.id.btn_return_pay == view.getId()) {
            PayDialog payDialog = new PayDialog(getContext(), R.style.LoadingDialog);
            payDialog.setTitle("申请退还保证金");
            payDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                @Override
                public void confirm() {
                    HashMap<String, String> params = new HashMap<>();
                    // The password from the dialog is turned into a string by concatenation before
                    // it is sent.
                    params.put("pay_password", payDialog.getPassword() + "");
                    post("https://api.backend.example/member/apply_return_pay_bond", params, new GsonCallback<ResponseEntity>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(ResponseEntity response, int id) {
                                    if (response.isSuccess()) {
                                        // The dialog is closed only on success. After a failure it
                                        // stays open, so the user can enter the password again.
                                        payDialog.dismiss();
                                        showToast("申请退还保证金成功");
                                    } else {
                                        // When the error code is 5, the pay-password change screen
                                        // is opened, and the server message is still shown
                                        // afterwards.
                                        if (response.getError_code() == 5) {
                                            startActivity(ChangePayPasswordActivity.class);
                                        }
                                        showToast(response.getMsg());
                                    }
                                }

                            }, true, true
                    );
                }
            });
            payDialog.show();
        } else {
            startActivity(new Intent(getContext(), PayActivity.class).putExtra("type", 3));

        }
    }
}
