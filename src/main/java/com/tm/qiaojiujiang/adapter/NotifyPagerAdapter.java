/*
 * Builds a two-page pager of NotifyChildFragment instances, added in the constructor. The first
 * page has no arguments, and the second has sysNotify set to true in its arguments bundle.
 */
package com.tm.qiaojiujiang.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tm.qiaojiujiang.base.BaseFragmentPagerAdapter;
import com.tm.qiaojiujiang.fragment.NotifyChildFragment;

public class NotifyPagerAdapter extends BaseFragmentPagerAdapter {
    public NotifyPagerAdapter(FragmentManager fm) {
        super(fm);
        addFragment(new NotifyChildFragment());
        Bundle bundle=new Bundle();
        bundle.putBoolean("sysNotify",true);
        NotifyChildFragment notifyChildFragment = new NotifyChildFragment();
        notifyChildFragment.setArguments(bundle);
        addFragment(notifyChildFragment);
    }
}
