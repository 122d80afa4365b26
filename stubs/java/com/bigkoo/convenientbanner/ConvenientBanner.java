// Stand-in for ConvenientBanner 2.0.x (not served by any registry here): com.bigkoo.convenientbanner.ConvenientBanner.
// A ViewPager whose pages are the views made by the holders the creator returns (one holder per page), with a row
// of page dots at the bottom.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout pointView;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        int pad = dp(8);
        pointView.setPadding(pad, pad, pad, pad);
        addView(pointView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, final List<T> datas) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is the list's size, so paging stops at both ends, unlike the library,
                // which by default loops the pages round.
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pointView.removeAllViews();
        // A plain dot is drawn for each page, white for the current one. The library shows no
        // indicator until images are given with setPageIndicator.
        for (int i = 0; i < datas.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = lp.rightMargin = dp(3);
            pointView.addView(point, lp);
        }
        updatePoints();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    private void updatePoints() {
        for (int i = 0; i < pointView.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x88FFFFFF);
            pointView.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
