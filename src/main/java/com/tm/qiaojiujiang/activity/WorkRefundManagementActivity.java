/*
 * Shows the refund management screen as a ViewPager filled by CustomerRefundPageAdapter through
 * the support fragment manager. Tools.bindTabs links the pager to the tab row in li_tab.
 */
package com.tm.qiaojiujiang.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.CustomerRefundPageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.tools.Tools;

/**
 * The master's refunds: the same four pages of CustomerRefundPageAdapter under a row of tabs as
 * RefundManagementActivity.
 */
public class WorkRefundManagementActivity extends BaseActivity{

    @Override
    public int getLayout() {
        return R.layout.activity_refund_management;
    }

    @Override
    public void initView() {
        setTitle("退款管理");
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not torn down when tabs change.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CustomerRefundPageAdapter(getSupportFragmentManager()));
        Tools.bindTabs((LinearLayout) findViewById(R.id.li_tab), viewPager, true);
    }
}
