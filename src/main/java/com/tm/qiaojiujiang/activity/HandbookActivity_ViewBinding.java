/*
 * Binds HandbookActivity's single WebView from its layout and clears it on unbind. With the
 * one-argument constructor the search starts at the activity window's decor view. The lookup is
 * required, so a missing view or one that is not a WebView fails during binding.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class HandbookActivity_ViewBinding implements Unbinder {
    private HandbookActivity target;

    @UiThread
    public HandbookActivity_ViewBinding(HandbookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HandbookActivity_ViewBinding(HandbookActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when fullWebView is missing or is not a
        // WebView.
        target.fullWebView = Utils.findRequiredViewAsType(source, R.id.fullWebView, "field 'fullWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied before being cleared, so a second unbind throws at the next check.
        HandbookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullWebView = null;
    }
}
