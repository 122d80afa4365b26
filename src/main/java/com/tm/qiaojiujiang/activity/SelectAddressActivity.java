/*
 * Shows a region list titled "选择地区". It reuses the shared layout_list2 layout for its ListView,
 * and a SelectAddressAdapter supplies the rows.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.SelectAddressAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;

public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;

    @Override
    public int getLayout() {
        return R.layout.layout_list2;
    }

    @Override
    public void initView() {
        setTitle("选择地区");
        listview.setAdapter(new SelectAddressAdapter(getContext()));
    }
}
