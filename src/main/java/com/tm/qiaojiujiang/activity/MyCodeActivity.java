/*
 * Shows the logged-in user's promotion ID and its description, both read from the user held by the
 * application, so a user must be set before this screen opens.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;

public class MyCodeActivity extends BaseActivity {


    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @Override
    public int getLayout() {
        return R.layout.activity_my_code;
    }

    @Override
    public void initView() {
        setTitle("我的推广ID");
        tv_text.setText("ID号：" + MApplication.getInstance().getUserInfo().getPromo_code());
        tv_desc.setText(MApplication.getInstance().getUserInfo().getPromo_desc());
    }
}
