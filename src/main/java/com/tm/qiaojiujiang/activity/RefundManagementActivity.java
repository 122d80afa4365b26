/*
 * The ViewPager is bound through the BindView annotation, while the tab row is looked up by hand
 * in initView. Tools.bindTabs then links that row to the pager once the pager has its adapter.
 */
package com.tm.qiaojiujiang.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.CustomerRefundPageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.tools.Tools;

/**
 * The customer's refunds, in the four pages of CustomerRefundPageAdapter under a row of tabs.
 */
public class RefundManagementActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private LinearLayout li_tab;

    @Override
    public int getLayout() {
        return R.layout.activity_refund_management;
    }

    @Override
    public void initView() {
        setTitle("退款管理");
        li_tab = findViewById(R.id.li_tab);
        // Up to three pages on each side of the current one stay created, so with four pages none
        // of them is torn down when the tab changes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CustomerRefundPageAdapter(getSupportFragmentManager()));
        Tools.bindTabs(li_tab, viewPager, true);
    }
}
