package com.tm.qiaojiujiang.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.CustomerRefundPageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;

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
        li_tab = (LinearLayout) findViewById(R.id.li_tab);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CustomerRefundPageAdapter(getSupportFragmentManager()));
        for (int i = 0; i < li_tab.getChildCount(); i++) {
            final int index = i;
            li_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < li_tab.getChildCount(); i++) {
            TextView tab = (TextView) li_tab.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.button : R.color.text_gray));
        }
    }
}
