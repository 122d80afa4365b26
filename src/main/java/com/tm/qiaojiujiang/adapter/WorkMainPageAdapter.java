/*
 * Builds a four-page pager by adding fragments in a fixed order. Page index 0 is MainFragment, 1
 * is WorkOrderFragment, 2 is NotifyFragment and 3 is WorkMeFragment, so reordering the calls
 * changes which index shows which page.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.v4.app.FragmentManager;

import com.tm.qiaojiujiang.base.BaseFragmentPagerAdapter;
import com.tm.qiaojiujiang.fragment.MainFragment;
import com.tm.qiaojiujiang.fragment.NotifyFragment;
import com.tm.qiaojiujiang.fragment.WorkMeFragment;
import com.tm.qiaojiujiang.fragment.WorkOrderFragment;

public class WorkMainPageAdapter extends BaseFragmentPagerAdapter {
	public WorkMainPageAdapter(FragmentManager fm) {
		super(fm);
		//主页
		addFragment(new MainFragment());
		//工单
		addFragment(new WorkOrderFragment());
		//通知
		addFragment(new NotifyFragment());
		//我
		addFragment(new WorkMeFragment());
	}
}
