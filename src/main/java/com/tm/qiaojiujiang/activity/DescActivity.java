/*
 * Edits the signed-in user's description. The screen starts from the copy held by MApplication.
 * The "保存" action posts the trimmed text to the member base-info endpoint, and only on a
 * successful reply writes it back into that in-memory user info, so other screens reading it see
 * the saved text.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class DescActivity extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @Override
    public int getLayout() {
        return R.layout.activity_desc;
    }

    @Override
    public void initView() {
        setTitle("简介");

        // Reads from the in-memory user info rather than the server.
        tv_desc.setText(MApplication.getInstance().getUserInfo().getDesc());


        mActionBarView.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected with a toast and nothing is sent.
                if (TextUtils.isEmpty(tv_desc.getText().toString().trim())) {
                    showToast("请输入简介");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("desc", tv_desc.getText().toString().trim());
                    post("https://api.service.example/member/base_info", params, new GsonCallback<ResponseEntity>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            if (response.isSuccess()) {
                                // Re-reads the text at reply time, so it stores whatever is in the
                                // box when the server answers.
                                MApplication.getInstance().getUserInfo().setDesc(tv_desc.getText().toString().trim());
                                showToast("保存成功");
                            }

                        }
                    }, true, false);
                }
            }
        });

    }
}
