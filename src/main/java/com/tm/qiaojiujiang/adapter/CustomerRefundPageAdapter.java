/*
 * Fills a fragment pager with four CustomerRefundFragment pages, built with the arguments 1 to 4
 * in that order, so a page's place follows its call here.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.v4.app.FragmentManager;

import com.tm.qiaojiujiang.base.BaseFragmentPagerAdapter;
import com.tm.qiaojiujiang.fragment.CustomerRefundFragment;

public class CustomerRefundPageAdapter extends BaseFragmentPagerAdapter {

    public CustomerRefundPageAdapter(FragmentManager fm) {
        super(fm);
        addFragment(new CustomerRefundFragment(1));
        addFragment(new CustomerRefundFragment(2));
        addFragment(new CustomerRefundFragment(3));
        addFragment(new CustomerRefundFragment(4));
    }
}
