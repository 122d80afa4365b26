/*
 * Binds ForgetPasswordActivity's four TextViews and routes taps on btn_code and btn_ok to getCode
 * and findPassword. The button views are kept in fields so that unbind can detach their listeners.
 * Both listeners are DebouncingOnClickListener instances, so a rapid repeat tap is dropped instead
 * of sending a second request. unbind clears the target first, so it throws if called a second
 * time.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    /**
     * Kept only so that unbind can remove the listener set on this button.
     */
    private View btnCodeView;
    private View btnOkView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        // Reused for each button lookup before its listener is attached.
        View view;
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", TextView.class);
        target.ed_psw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'ed_psw'", TextView.class);
        target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", TextView.class);
        target.ed_psw2 = Utils.findRequiredViewAsType(source, R.id.ed_psw2, "field 'ed_psw2'", TextView.class);
        // The string names the method for the error raised when btn_code is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btn_code, "method 'getCode'");
        btnCodeView = view;
        // The debouncing listener ignores a tap that comes before it re-enables itself, so a quick
        // double tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The target is captured as a final parameter, so the listener calls the activity
                // that was bound.
                target.getCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'findPassword'");
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPassword(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views, so a repeat call fails at the check above.
        this.target = null;

        target.ed_code = null;
        target.ed_psw = null;
        target.ed_phone = null;
        target.ed_psw2 = null;

        // Removing the listeners stops the buttons from calling the activity after unbinding.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
