/*
 * Changes the login password. The user enters a phone number, the current password and a new
 * password, and these are posted to the server. On success the app stores the phone number and new
 * password through the application object and writes the current user info into the local user
 * table. A toast is then shown and the screen closes.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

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

public class ChangeLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_psw)
    EditText ed_psw;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_psw2)
    EditText ed_psw2;

    @Override
    public int getLayout() {
        return R.layout.activity_change_login_password;
    }

    @Override
    public void initView() {
        setTitle("修改登录密码");
    }


    @Override
    public void onClick(View view) {
        // The phone must be non-blank and exactly 11 characters long. The length counts the
        // untrimmed text, so leading or trailing spaces count toward the 11.
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim()) || !(ed_phone.getText().toString().length() == 11)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(ed_psw.getText().toString().trim())) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(ed_psw2.getText().toString().trim())) {
            showToast("请输入新密码");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", ed_phone.getText().toString().trim());
            params.put("password_old", ed_psw.getText().toString().trim());
            params.put("password", ed_psw2.getText().toString().trim());
            post("https://api.backend.example/member/modify_pass", params, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        // This call comes before the database block, so the bean below is filled
                        // from the user info as it stands after the save.
                        MApplication.getInstance().saveUserInfo(ed_phone.getText().toString().trim(), ed_psw2.getText().toString().trim());
                        // A failed database insert is only printed. The success toast and finish
                        // still run, because the server has already accepted the change.
                        try {
                            UserDao userDao = new UserDao(getContext());
                            UserBean userBean = new UserBean();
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
            });
        }
    }
}
