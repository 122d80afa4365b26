/*
 * Puts the tv_desc TextView from the activity's window into its field; unbind clears it and can be
 * called only once.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class DescActivity_ViewBinding implements Unbinder {
    private DescActivity target;

    @UiThread
    public DescActivity_ViewBinding(DescActivity target) {
        // The decor view covers the whole window, so views inside the content layout are found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DescActivity_ViewBinding(DescActivity target, View source) {
        this.target = target;

        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DescActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_desc = null;
    }
}
