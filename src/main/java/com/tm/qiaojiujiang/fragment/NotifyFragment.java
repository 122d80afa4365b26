/*
 * Builds a two-page pager whose tab titles come from a fixed array and links the tab strip and the
 * pager in both directions. It asks the current child page to refresh when that page is selected
 * and when this fragment becomes visible. initView has to run before any visibility change can
 * refresh anything, since the adapter starts out null. Every page is cast to NotifyChildFragment,
 * so a page of any other type would throw ClassCastException.
 */
package com.tm.qiaojiujiang.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.NotifyPagerAdapter;
import com.tm.qiaojiujiang.base.BaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Messages tab: the order messages and the system messages of NotifyPagerAdapter under a tab strip;
 * the tab shown is reloaded whenever it comes into view.
 */
public class NotifyFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * The tab count follows this array's length. The adapter must supply the same number of pages,
     * or a tab would point past the last page.
     */
    private final String[] titles = {"我的消息", "系统消息"};
    private NotifyPagerAdapter adapter;

    public NotifyFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.layout_notify;
    }

    @Override
    public void initView() {
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        adapter = new NotifyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Switching pages, by swiping or by tapping a tab, refreshes the page that has just been
        // selected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((NotifyChildFragment) adapter.getItem(position)).refresh();
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles evenly across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_gray));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.button));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the page listener above then does
                        // the refresh.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // This keeps the indicator's selected tab and its scroll offset following the pager as it
        // moves.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * The messages page of MainActivity coming into view reloads its current tab from the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before initView, while the adapter is still null. The
        // check skips the refresh in that case instead of throwing a NullPointerException.
        if (isVisibleToUser && adapter != null) {
            ((NotifyChildFragment) adapter.getItem(viewPager.getCurrentItem())).refresh();
        }
    }
}
