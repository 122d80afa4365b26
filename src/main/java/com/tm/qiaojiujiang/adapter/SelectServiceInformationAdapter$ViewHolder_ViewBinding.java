/*
 * Links the service type row holder to its name text view and its checkbox in the row root, and
 * clears both on unbind. The checkbox lookup checks the type, so a view under that id that is not
 * a CheckBox fails construction.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

/**
 * Binds the service type row views by id; a missing or mistyped view throws during construction.
 */
public class SelectServiceInformationAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind then throws.
     */
    private SelectServiceInformationAdapter.ViewHolder target;

    @UiThread
    public SelectServiceInformationAdapter$ViewHolder_ViewBinding(SelectServiceInformationAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectServiceInformationAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a failure part-way cannot leave this binding
        // still usable.
        this.target = null;

        target.tv_name = null;
        target.checkbox = null;
    }
}
