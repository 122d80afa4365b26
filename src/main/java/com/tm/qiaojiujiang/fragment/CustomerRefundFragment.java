package com.tm.qiaojiujiang.fragment;

import android.annotation.SuppressLint;
import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.CustomRefundAdapter;
import com.tm.qiaojiujiang.base.BaseFragment;

/**
 * The list's content comes only from CustomRefundAdapter. The constructor's type argument is
 * ignored.
 */
@SuppressLint("ValidFragment")
public class CustomerRefundFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listview;

    public CustomerRefundFragment(int type) {

    }

    @Override
    public int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void initView() {
        listview.setAdapter(new CustomRefundAdapter(getContext()));
    }
}
