/*
 * Connects a complaint row's two TextViews to their views in an inflated item layout, and later
 * disconnects them. The constructor fills the holder's fields from the source view. unbind clears
 * them and may run only once per binding, because a second call finds target already null and
 * throws.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class RecordComplaintsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecordComplaintsAdapter.ViewHolder target;

    @UiThread
    public RecordComplaintsAdapter$ViewHolder_ViewBinding(RecordComplaintsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecordComplaintsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_content = null;
        target.tv_time = null;
    }
}
