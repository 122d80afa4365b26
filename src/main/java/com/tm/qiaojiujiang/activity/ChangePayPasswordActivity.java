/*
 * Lets the user set a new payment password after proving control of a phone number by SMS code.
 * getCode asks the server to text a code to the entered number, and onClick checks the phone, code
 * and password fields in that order before posting all three together. Both requests report the
 * server's result as a toast, and only a successful change closes the screen.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class ChangePayPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_psw)
    EditText ed_psw;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;

    @Override
    public int getLayout() {
        return R.layout.activity_change_pay_password;
    }

    @Override
    public void initView() {
        setTitle("修改支付密码");
    }

    /**
     * Bound to btn_code by the generated binding class. The number is accepted only if its trimmed
     * text is non-empty and its untrimmed text is exactly 11 characters, and the trimmed text is
     * what gets sent.
     */
    @OnClick(R.id.btn_code)
    public void getCode(View v) {
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())||ed_phone.getText().toString().length()!=11) {
            showToast("请输入正确的手机号");
        }else {
            HashMap<String,String> params=new HashMap<>();
            params.put("type","3");
            params.put("mobile",ed_phone.getText().toString().trim());
           // On success the user is told to check for the code; otherwise the server's own message
           // is shown.
           post("https://api.service.example/send_sms", params, new GsonCallback<ResponseEntity>() {
               @Override
               public void onResponse(ResponseEntity response, int id) {
                   if (response.isSuccess()){
                       showToast("验证码已发送,请注意查收!");
                   }else {
                       showToast(response.getMsg());
                   }
               }

               @Override
               public void onError(Call call, Exception e, int id) {

               }
           },false,false);

        }
    }

    /**
     * Acts only for btn_ok, and the first failed check shows its toast and stops, so at most one
     * message appears per click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_ok){
            if (TextUtils.isEmpty(ed_phone.getText().toString().trim())||ed_phone.getText().toString().length()!=11) {
                showToast("请输入正确的手机号");
            }else {
                if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
                    showToast("请输入验证码");
                }else {
                    if (TextUtils.isEmpty(ed_psw.getText().toString().trim())) {
                        showToast("请输入密码");
                    }else {
                        HashMap<String,String> params=new HashMap<>();
                        params.put("mobile",ed_phone.getText().toString().trim());
                        params.put("pay_password",ed_psw.getText().toString().trim());
                        params.put("sms_code",ed_code.getText().toString().trim());
                        // The three values go out in one request. Only a success response finishes
                        // the activity; a refusal keeps the screen open with the server's message
                        // so the user can try again.
                        post("https://api.service.example/member/modify_pay_pass",params, new GsonCallback<ResponseEntity>() {
                            @Override
                            public void onResponse(ResponseEntity response, int id) {
                                if (response.isSuccess()){
                                    showToast("修改成功");
                                    finish();
                                }else {
                                    showToast(response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
                    }
                }
            }
        }
    }
}
