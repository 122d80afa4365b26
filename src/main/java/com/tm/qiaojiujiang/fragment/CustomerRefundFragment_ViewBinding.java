/*
 * Fills the fragment's listview field from the given root view when bound and clears it again on
 * unbind.
 */
package com.tm.qiaojiujiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class CustomerRefundFragment_ViewBinding implements Unbinder {
    private CustomerRefundFragment target;

    @UiThread
    public CustomerRefundFragment_ViewBinding(CustomerRefundFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType also checks that the view is a ListView, and throws if the id is
        // absent or the type differs.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerRefundFragment target = this.target;
        // A second unbind throws here, because the target was already set to null by the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
    }
}
