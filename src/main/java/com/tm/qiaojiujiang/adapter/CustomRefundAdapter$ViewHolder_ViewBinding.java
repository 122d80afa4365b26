/*
 * Links the refund row holder to its title, order number and status text views, found in the row's
 * root view, and clears all three on unbind. The lookups run in a fixed order, so the first id
 * missing from the layout stops construction and the later fields stay unset.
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
 * Binds the refund row views by id; a missing or mistyped view throws during construction.
 */
public class CustomRefundAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and nulled by the first unbind; that null is the guard that
     * makes a second unbind throw.
     */
    private CustomRefundAdapter.ViewHolder target;

    @UiThread
    public CustomRefundAdapter$ViewHolder_ViewBinding(CustomRefundAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomRefundAdapter.ViewHolder target = this.target;
        // This check runs before anything is cleared, so a repeated call changes nothing on the
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_order_number = null;
        target.tv_status = null;
    }
}
