/*
 * Edits the user's nickname. initView looks up the input field directly and installs a "完成" title
 * action. That action rejects blank input, then posts full_name to base_info. On success it
 * returns the name under "data" with RESULT_OK, updates UserInfo and finishes.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class SetNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText tv_name;

    @Override
    public int getLayout() {
        return R.layout.activity_set_name;
    }

    @Override
    public void initView() {
        setTitle("昵称");
        tv_name = findViewById(R.id.tv_name);
        mActionBarView.setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input of only spaces is rejected as empty.
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                    showToast("请输入昵称");
                }else{
                    HashMap<String,String> parames=new HashMap<>();
                    parames.put("full_name",tv_name.getText().toString().trim());
                    post("https://api.service.example/member/base_info", parames, new GsonCallback<ResponseEntity>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            if(response.isSuccess()){
                                Intent intent = new Intent();
                                // The text is read again when the response arrives, so an edit
                                // made while the request is in flight is what gets returned and
                                // stored.
                                intent.putExtra("data", tv_name.getText().toString().trim());
                                setResult(Activity.RESULT_OK, intent);
                                MApplication.getInstance().getUserInfo().setFull_name(tv_name.getText().toString().trim());
                                finish();
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void getData() {

    }

    /**
     * Clears the input field whenever this listener is invoked.
     */
    @Override
    public void onClick(View view) {
        tv_name.setText("");
    }
}
