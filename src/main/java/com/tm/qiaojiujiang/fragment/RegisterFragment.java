/*
 * Registration form for customers or service providers, with a promo ID required when isPhone is
 * false; both flags come from the constructor. initView hides li_code and divider when isPhone is
 * true and relabels the button for providers. getCode sends an SMS request or opens the protocol
 * screen, depending on which view was clicked. register checks the fields in order and shows a
 * toast at the first failure; otherwise it posts the form. On success it stores the user on
 * MApplication and finishes the hosting activity, first starting the identity-info screen for
 * providers.
 */
package com.tm.qiaojiujiang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.AuthenticationPersonInfoActivity;
import com.tm.qiaojiujiang.activity.UserProtocolActivity;
import com.tm.qiaojiujiang.base.BaseFragment;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Suppresses the lint check because the fragment takes its flags through a constructor instead of
 * arguments.
 */
@SuppressLint("ValidFragment")
public class RegisterFragment extends BaseFragment {

    @BindView(R.id.btn_register)
    TextView btn_register;
    @BindView(R.id.li_code)
    LinearLayout li_code;
    @BindView(R.id.ed_code)
    TextView ed_code;
    @BindView(R.id.ed_psw)
    TextView ed_psw;
    @BindView(R.id.ed_phone)
    TextView ed_phone;
    @BindView(R.id.ed_id)
    TextView ed_id;
    @BindView(R.id.divider)
    TextView divider;
    @BindView(R.id.btn_user_protocol)
    TextView btn_user_protocol;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    boolean isPhone;
    boolean isCustomer;

    public RegisterFragment(boolean isPhone, boolean isCustomer) {
        this.isPhone = isPhone;
        this.isCustomer = isCustomer;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_register;
    }

    @Override
    public void initView() {
        if (!isCustomer) {
            btn_register.setText("服务商注册");
        }

        li_code.setVisibility(isPhone ? View.GONE : View.VISIBLE);
        divider.setVisibility(isPhone ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_user_protocol})
    public void getCode(View v) {
        if (v.getId() == R.id.btn_get_code) {
            // The trimmed text must be non-empty and the raw text exactly 11 characters; an
            // 11-character entry passes, while 10 characters show the toast and send no request.
            if (TextUtils.isEmpty(ed_phone.getText().toString().trim()) || ed_phone.getText().toString().length() != 11) {
                showToast("请输入正确的手机号");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            map.put("mobile", ed_phone.getText().toString().trim());
            post("https://api.backend.example/send_sms", map, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        showToast("验证码已发送,请注意查收!");
                    } else {
                        showToast(response.getMsg());
                    }
                }
            }, false, false);
        } else if (v.getId() == R.id.btn_user_protocol) {
            // The protocol type follows the account kind: "1" for customers and "2" for providers,
            // matching the type sent by register.
            startActivity(new Intent(getContext(), UserProtocolActivity.class).putExtra("type", isCustomer ? "1" : "2"));
        }
    }

    @OnClick(R.id.btn_register)
    public void register(View view) {
        // Only the first failing check is reported; the promo ID check applies only when isPhone
        // is false.
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim()) || ed_phone.getText().toString().length() != 11) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(ed_psw.getText().toString().trim())) {
            showToast("请输入密码");
        } else if (!isPhone && TextUtils.isEmpty(ed_id.getText().toString().trim())) {
            showToast("请输入推广ID");
        } else if (!checkbox.isChecked()) {
            showToast("请阅读并同意用户协议");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("password", ed_psw.getText().toString().trim());
            map.put("sms_code", ed_code.getText().toString().trim());
            map.put("mobile", ed_phone.getText().toString().trim());
            map.put("type", isCustomer ? "1" : "2");

            // promo_code is sent only in the same non-phone case that requires ed_id above.
            if (!isPhone) {
                map.put("promo_code", ed_id.getText().toString().trim());
            }
            post("https://api.backend.example/member/register", map, new GsonCallback<BaseObject<UserInfo>>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(BaseObject<UserInfo> response, int id) {
                    if (response.isSuccess()) {
                        // Stored on the application singleton so it outlives this fragment's
                        // activity, which is finished below.
                        MApplication.getInstance().setUserInfo(response.getData());
                        PrefrersUtil.getInstance().saveClass("userinfo", "");
                        showToast("注册成功");
                        // Providers get the identity-info screen, started with Register=true,
                        // before the current activity finishes; customers just return.
                        if (!isCustomer) {
                            startActivity(new Intent(getContext(), AuthenticationPersonInfoActivity.class).putExtra("Register", true));
                        }
                        getActivity().finish();
                    } else {
                        showToast(response.getMsg());
                    }
                }
            }, false, true);
        }
    }
}
