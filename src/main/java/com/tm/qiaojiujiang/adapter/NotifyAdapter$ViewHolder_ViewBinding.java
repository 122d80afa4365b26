/*
 * Links the message row holder to its title, time and content text views in the row root, and
 * clears them on unbind. The lookups run as title, then time, then content; the first id missing
 * from the layout throws and leaves the later fields null.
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
 * Binds the message row views by id; a missing or mistyped view throws during construction.
 */
public class NotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, after which this binding no longer reaches the
     * holder.
     */
    private NotifyAdapter.ViewHolder target;

    @UiThread
    public NotifyAdapter$ViewHolder_ViewBinding(NotifyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NotifyAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws before touching the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_time = null;
        target.tv_content = null;
    }
}
