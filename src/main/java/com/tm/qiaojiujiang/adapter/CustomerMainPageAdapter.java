/*
 * Fills a fragment pager with four pages, added in a fixed order: MainFragment,
 * CustomerOrderFragment, NotifyFragment and CustomerMeFragment.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.v4.app.FragmentManager;

import com.tm.qiaojiujiang.base.BaseFragmentPagerAdapter;
import com.tm.qiaojiujiang.fragment.CustomerMeFragment;
import com.tm.qiaojiujiang.fragment.CustomerOrderFragment;
import com.tm.qiaojiujiang.fragment.MainFragment;
import com.tm.qiaojiujiang.fragment.NotifyFragment;

public class CustomerMainPageAdapter extends BaseFragmentPagerAdapter {

    public CustomerMainPageAdapter(FragmentManager fm) {
        super(fm);
        // The order of these calls is the order the pages are added in, so reordering them moves
        // the pages.
        addFragment(new MainFragment());
        addFragment(new CustomerOrderFragment());
        addFragment(new NotifyFragment());
        addFragment(new CustomerMeFragment());
    }
}
