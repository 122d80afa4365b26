/*
 * Finds three TextViews and the li_name view, and stores them in the activity's fields; li_name is
 * kept as a plain View because no type is asked for. Unbind clears all four.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
        this.target = target;

        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // findRequiredView does no cast, so a view of any type with this id is accepted.
        target.li_name = Utils.findRequiredView(source, R.id.li_name, "field 'li_name'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintActivity target = this.target;
        // The target is taken and cleared first, so a repeated unbind throws instead of nulling
        // fields of an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_info = null;
        target.tv_content = null;
        target.tv_phone = null;
        target.li_name = null;
    }
}
