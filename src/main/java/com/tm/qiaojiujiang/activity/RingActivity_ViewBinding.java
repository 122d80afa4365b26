/*
 * Connects RingActivity's listview field to the ListView with id listview found under a root view,
 * and unbind sets the field back to null.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class RingActivity_ViewBinding implements Unbinder {
    private RingActivity target;

    @UiThread
    public RingActivity_ViewBinding(RingActivity target) {
        // The root defaults to the window's decor view, so the activity's content must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RingActivity_ViewBinding(RingActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RingActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
    }
}
