/*
 * Links the five TextViews of an order row, including the one used as the grab button, to their
 * views in the inflated layout, and clears them on unbind. A missing id makes the constructor
 * throw with the field's name. unbind sets target to null first, so a second call throws instead
 * of clearing twice.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class RobbingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RobbingAdapter.ViewHolder target;

    @UiThread
    public RobbingAdapter$ViewHolder_ViewBinding(RobbingAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        // btn_robbing is looked up as a TextView, so the view with that id in the layout must be a
        // TextView or a subclass of it.
        target.btn_robbing = Utils.findRequiredViewAsType(source, R.id.btn_robbing, "field 'btn_robbing'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RobbingAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_order_number = null;
        target.btn_robbing = null;
        target.tv_price = null;
        target.tv_address = null;
    }
}
