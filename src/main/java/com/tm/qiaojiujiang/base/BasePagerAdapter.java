/*
 * Pages through a list of prebuilt views. addView appends a page; instantiateItem attaches that
 * page's view to the container and calls the subclass's bindView; destroyItem detaches it. Each
 * page's key object is the view itself, so isViewFromObject compares by identity.
 */
package com.tm.qiaojiujiang.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the views added with addView, one page each; bindView fills a page when it is shown.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected Context context;
    private List<View> views = new ArrayList<>();

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    public void addView(View view) {
        views.add(view);
    }

    /**
     * Runs every time a page is attached, so it can run many times for the same view.
     */
    public abstract void bindView(int position, View view);

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position has to be below getCount, or the list lookup throws.
        View view = views.get(position);
        // A view can have only one parent. Removing it in destroyItem is what lets the same view
        // be added again later.
        container.addView(view);
        bindView(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
