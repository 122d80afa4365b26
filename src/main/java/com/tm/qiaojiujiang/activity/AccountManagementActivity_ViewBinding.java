/*
 * Looks up the li_notify view in the activity's window and stores it in the activity's field;
 * unbind clears that field and drops the reference to the activity, so it can run only once.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class AccountManagementActivity_ViewBinding implements Unbinder {
    private AccountManagementActivity target;

    @UiThread
    public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountManagementActivity_ViewBinding(AccountManagementActivity target, View source) {
        this.target = target;

        target.li_notify = Utils.findRequiredView(source, R.id.li_notify, "field 'li_notify'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.li_notify = null;
    }
}
