/*
 * Pages a registration screen through two RegisterFragment instances, the first built with true
 * and the second with false, both sharing the isCustomer flag. The order of the addFragment calls
 * fixes their page order.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tm.qiaojiujiang.base.BaseFragmentPagerAdapter;
import com.tm.qiaojiujiang.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

public class RegisterPageAdapter extends BaseFragmentPagerAdapter {
    private List<Fragment> list = new ArrayList<Fragment>();

    public RegisterPageAdapter(FragmentManager fm, boolean isCustomer) {
        super(fm);
        addFragment(new RegisterFragment(true, isCustomer));
        addFragment(new RegisterFragment(false, isCustomer));
    }
}
