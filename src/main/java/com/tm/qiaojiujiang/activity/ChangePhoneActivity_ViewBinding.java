/*
 * Binds the phone and code inputs and the ok button into the activity, and sends clicks on the
 * btn_code view to its getCode method; unbind nulls the fields and detaches that click listener.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    /**
     * Kept so that unbind can remove the listener from the same view the constructor set it on.
     */
    private View btnCodeView;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", TextView.class);
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_code, "method 'getCode'");
        btnCodeView = view;
        // After one click, the debouncing listener ignores every debounced click until its posted
        // re-enable runs, so a quick double tap calls getCode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_phone = null;
        target.btn_ok = null;
        target.ed_code = null;

        // Without this step the view would keep a listener that still reaches the activity after
        // unbind.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
    }
}
