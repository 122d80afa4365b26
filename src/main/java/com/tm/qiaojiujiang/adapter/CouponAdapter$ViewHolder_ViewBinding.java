/*
 * Links the coupon row holder to the price text view inside the row's root view, and unbind cuts
 * that link. The constructor must run before unbind, and unbind may run only once.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

/**
 * Binds the coupon row views by id; a missing or mistyped view throws during construction.
 */
public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null until the first unbind; after that, a second unbind sees null and throws
     * IllegalStateException.
     */
    private CouponAdapter.ViewHolder target;

    @UiThread
    public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_price = null;
    }
}
