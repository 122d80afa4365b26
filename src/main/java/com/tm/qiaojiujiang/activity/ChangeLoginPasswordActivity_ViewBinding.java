/*
 * Connects ChangeLoginPasswordActivity's three text fields, for phone, current password and new
 * password, to views under a root view, and nulls them again on unbind.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ChangeLoginPasswordActivity_ViewBinding implements Unbinder {
    private ChangeLoginPasswordActivity target;

    @UiThread
    public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target) {
        // The activity constructor uses the window's decor view as the root, so all three ids must
        // exist in the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target, View source) {
        this.target = target;

        target.ed_psw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'ed_psw'", EditText.class);
        target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
        target.ed_psw2 = Utils.findRequiredViewAsType(source, R.id.ed_psw2, "field 'ed_psw2'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeLoginPasswordActivity target = this.target;
        // Reading target and then nulling it makes a repeated unbind throw an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_psw = null;
        target.ed_phone = null;
        target.ed_psw2 = null;
    }
}
