/*
 * Runs a two-step phone change with two instances of the same screen, told apart by the isChange
 * extra. In verify mode the user gets an SMS code for the current number, and confirming opens a
 * new instance in change mode. In change mode the code for the new number is posted to the server.
 * On success the new number replaces the stored login phone, both in the application and in the
 * local user database.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.database.bean.UserBean;
import com.tm.qiaojiujiang.database.dao.UserDao;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.sql.SQLException;
import java.util.HashMap;

import okhttp3.Call;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.btn_ok)
    TextView btn_ok;
    @BindView(R.id.ed_code)
    EditText ed_code;
    /**
     * False when the extra is absent, so a plain launch always starts in verify mode.
     */
    private boolean isChange;

    @Override
    public int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initView() {
        isChange=getIntent().getBooleanExtra("isChange",false);
        if (isChange){
            setTitle("修改手机号");
            ed_phone.setHint("请输入新手机号");
            btn_ok.setText("完成");
        }else {
            setTitle("验证手机号");
        }
    }
    /**
     * Same phone rule as the submit path: the trimmed text must be non-empty and the raw text
     * exactly 11 characters.
     */
    @OnClick(R.id.btn_code)
    public void getCode(View v) {
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())||ed_phone.getText().toString().length()!=11) {
            showToast("请输入正确的手机号");
        }else {
            HashMap<String,String> params=new HashMap<>();
            params.put("type","4");
            params.put("mobile",ed_phone.getText().toString().trim());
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
     * Every view this listener is attached to is treated as the confirm button. The phone is
     * checked before the code, and at most one toast is shown per click.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())||ed_phone.getText().toString().length()!=11) {
            showToast("请输入正确的手机号");
        }else {
            if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
                showToast("请输入验证码");
            }else {
                if (isChange){
                    HashMap<String,String> params=new HashMap<>();
                    params.put("phone",ed_phone.getText().toString().trim());
                    params.put("sms_code",ed_code.getText().toString().trim());
                    post("https://api.service.example/member/modify_mobile",params, new GsonCallback<ResponseEntity>() {
                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            if (response.isSuccess()){
                                // Keeps the stored password and swaps in the new phone, so the
                                // saved user info pairs the new number with the old password.
                                MApplication.getInstance().saveUserInfo(ed_phone.getText().toString().trim(),MApplication.getInstance().getUserInfo().getPsw());
                                // A database failure is only printed; the toast and finish still
                                // run, because the server change has already succeeded.
                                try {
                                    UserDao userDao=new UserDao(getContext());
                                    UserBean userBean=new UserBean();
                                    userBean.setData(MApplication.getInstance().getUserInfo());
                                    userDao.insert(userBean);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                }else {
                    // The verify screen is not finished, so closing the change screen returns to
                    // it. In this mode the code is only checked for being non-empty before moving
                    // on.
                    startActivity(new Intent(getContext(), ChangePhoneActivity.class).putExtra("isChange",true));
                }
            }
        }
    }
}
