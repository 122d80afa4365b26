/*
 * Shows notification ringtone choices: the activity_ring layout supplies a ListView, and initView
 * fills it with a RingAdapter built from the activity's context.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.RingAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;

public class RingActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;

    @Override
    public int getLayout() {
        return R.layout.activity_ring;
    }

    @Override
    public void initView() {
        setTitle("设置通知铃声");
        listview.setAdapter(new RingAdapter(getContext()));
    }
}
