/*
 * Collects feedback text and a phone number and requires both to be non-blank after trimming. It
 * then posts the trimmed values and closes the screen once the server reports success. Nothing
 * happens on a failed response.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.ed_phone)
    EditText ed_phone;

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setTitle("意见反馈");
    }

    /**
     * Checks run in order, so only the first missing field gets a toast; with both boxes blank the
     * user sees the content prompt.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
            showToast("请输入反馈内容");
        } else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            // The phone number is checked only for being blank, not for its length or format.
            showToast("请输入正确的手机号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // Both values are trimmed before sending, so leading and trailing spaces never reach
            // the server.
            map.put("content", ed_content.getText().toString().trim());
            map.put("phone", ed_phone.getText().toString().trim());
            post("https://api.service.example/member/feedback", map, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        finish();
                    }
                }
            });
        }
    }
}
