/*
 * Links the area row holder to its name text view in the row root. unbind cuts that link and may
 * run only once.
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
 * Binds the area row views by id; a missing or mistyped view throws during construction.
 */
public class SelectAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private SelectAddressAdapter.ViewHolder target;

    @UiThread
    public SelectAddressAdapter$ViewHolder_ViewBinding(SelectAddressAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectAddressAdapter.ViewHolder target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
    }
}
