/*
 * Links the ring row's name and selection-marker TextViews to their views, and clears them again
 * on unbind. Each lookup fails with an exception naming the field when its id is absent from the
 * layout. A second unbind throws because target is already null.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class RingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RingAdapter.ViewHolder target;

    @UiThread
    public RingAdapter$ViewHolder_ViewBinding(RingAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RingAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_select = null;
    }
}
