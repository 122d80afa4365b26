/*
 * Lets the user bind or change a withdrawal account, either WeChat or Alipay depending on a launch
 * extra. initView reads that extra and sets the title and hint. onClick checks the name and
 * account fields and posts them to the server. A successful reply updates the account stored in
 * the app's cached user info and closes the screen.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import java.util.HashMap;

import okhttp3.Call;

public class BindPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_number)
    EditText tv_number;
    @BindView(R.id.tv_name)
    EditText tv_name;

    /**
     * Read from the "wx" intent extra and false when the extra is absent, which means Alipay. It
     * selects the title, the hint, the error text and the type code sent to the server.
     */
    private boolean wx;

    @Override
    public int getLayout() {
        return R.layout.activity_bind_pay;
    }

    @Override
    public void initView() {
        wx = getIntent().getBooleanExtra("wx", false);
        if (wx) {
            tv_number.setHint("请输入微信账号");
            setTitle("绑定微信账号");
        } else {
            setTitle("绑定支付宝账号");

        }
    }

    @Override
    public void onClick(View view) {
        // The checks run in order: name first, then account. Only the first failing check shows a
        // toast. Text made only of spaces counts as empty because it is trimmed.
        if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(tv_number.getText().toString().trim())) {
            if (wx) {
                showToast("请输入微信账号");
            } else {
                showToast("请输入支付宝账号");
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("account", tv_number.getText().toString().trim());
            params.put("put_forward_name", tv_name.getText().toString().trim());
            // The server receives "2" for WeChat and "1" for Alipay.
            params.put("type", wx ? "2" : "1");
            Http.post("https://api.backend.example/member/bind_put_forward", params, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("网络连接异常!");
                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        UserInfo userInfo = MApplication.getInstance().getUserInfo();
                        if (wx) {
                            // This check runs before the setter below, so an account that was
                            // empty shows the "bound" message and an account that already existed
                            // shows the "changed" message.
                            if (TextUtils.isEmpty(userInfo.getWe_chat_account())) {
                                showToast("绑定成功");
                            } else {
                                showToast("修改成功");
                            }
                            // The field is read again when the response arrives, and the cached
                            // user object is updated directly without fetching it again.
                            userInfo.setWe_chat_account(tv_number.getText().toString().trim());
                        } else {
                            if (TextUtils.isEmpty(userInfo.getAlipay_account())) {
                                showToast("绑定成功");
                            } else {
                                showToast("修改成功");
                            }
                            userInfo.setAlipay_account(tv_number.getText().toString().trim());
                        }
                        finish();
                    } else {
                        // On failure the server's message is shown and the screen stays open, so
                        // the user can retry.
                        showToast(response.getMsg());
                    }
                }
            });
        }
    }
}
