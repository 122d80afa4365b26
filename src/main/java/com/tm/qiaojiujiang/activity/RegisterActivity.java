package com.tm.qiaojiujiang.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.RegisterPageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;

/**
 * Registration: page 0 registers with the phone number only, page 1 also asks for a promotion id.
 * "isCustomer" picks a customer or a master account.
 */
public class RegisterActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout li_tab;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setTitle("注册");
        boolean isCustomer = getIntent().getBooleanExtra("isCustomer", false);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        li_tab = (LinearLayout) findViewById(R.id.li_tab);
        viewPager.setAdapter(new RegisterPageAdapter(getSupportFragmentManager(), isCustomer));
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
