/*
 * Resets a password by phone in two steps: getCode asks the server to text a verification code,
 * and findPassword sends the new password with that code. Each step first validates the form and
 * shows one toast for the first problem found. getCode shows a confirmation on success,
 * findPassword finishes the screen, and both show the server's message when it reports failure.
 * The two steps share only the phone field, whose value must pass the same check in both.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.ed_code)
    TextView ed_code;
    @BindView(R.id.ed_psw)
    TextView ed_psw;
    @BindView(R.id.ed_phone)
    TextView ed_phone;
    @BindView(R.id.ed_psw2)
    TextView ed_psw2;


    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        setTitle("找回密码");
    }

    @OnClick(R.id.btn_code)
    public void getCode(View view) {
        // The blank check uses trimmed text but the length check counts the raw text, so
        // surrounding spaces count toward the 11 characters.
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim()) || ed_phone.getText().toString().length() != 11) {
            showToast("请输入正确的手机号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // Type "2" is sent with every code request from this screen.
            map.put("type", "2");
            map.put("mobile", ed_phone.getText().toString().trim());
            post("https://api.service.example/send_sms", map, new GsonCallback<ResponseEntity>() {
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
            });
        }

    }

    /**
     * The checks run in order: phone, code, password, repeated password, then whether the two
     * match; only the first failure is reported.
     */
    @OnClick(R.id.btn_ok)
    public void findPassword(View view) {
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim()) || ed_phone.getText().toString().length() != 11) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(ed_psw.getText().toString().trim())) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(ed_psw2.getText().toString().trim())) {
            showToast("请再次输入密码");
        } else if (!ed_psw2.getText().toString().trim().equals(ed_psw.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The trimmed password is the one sent, matching what the comparison above checked.
            map.put("password", ed_psw.getText().toString().trim());
            map.put("sms_code", ed_code.getText().toString().trim());
            map.put("mobile", ed_phone.getText().toString().trim());
            post("https://api.service.example/member/find_pass", map, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        finish();
                    } else {
                        // The server's own message is shown, for example when the code is wrong.
                        showToast(response.getMsg());
                    }
                }
            });
        }
    }

}
