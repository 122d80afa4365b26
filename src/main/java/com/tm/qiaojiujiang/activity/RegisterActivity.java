package com.tm.qiaojiujiang.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.RegisterPageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.tools.Tools;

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
        viewPager = findViewById(R.id.viewPager);
        li_tab = findViewById(R.id.li_tab);
        viewPager.setAdapter(new RegisterPageAdapter(getSupportFragmentManager(), isCustomer));
        Tools.bindTabs(li_tab, viewPager, true);
    }
}
