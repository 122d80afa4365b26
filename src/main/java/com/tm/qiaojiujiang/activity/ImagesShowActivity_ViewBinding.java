/*
 * Binds ImagesShowActivity's ViewPager and counter TextView from its layout and clears both on
 * unbind. The one-argument constructor searches the activity window's decor view. Both lookups are
 * required, so a missing or wrongly typed view fails during binding.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ImagesShowActivity_ViewBinding implements Unbinder {
    private ImagesShowActivity target;

    @UiThread
    public ImagesShowActivity_ViewBinding(ImagesShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagesShowActivity_ViewBinding(ImagesShowActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when viewPager is missing or is not a
        // ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and cleared first, so calling unbind twice throws.
        ImagesShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.text = null;
    }
}
