/*
 * Wires RegisterFragment's fields and click handlers to views in its layout. Three views get
 * DebouncingOnClickListeners: btn_register calls register, while btn_user_protocol and
 * btn_get_code both call getCode, which tells them apart by view id. The clickable views are also
 * kept in private fields so unbind can detach their listeners. unbind clears the fragment's fields
 * first, then the listeners, and throws if called twice.
 */
package com.tm.qiaojiujiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View btnRegisterView;

  private View btnUserProtocolView;

  private View btnGetCodeView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that needs it.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'register'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", TextView.class);
    // Stored because target.btn_register is nulled in unbind, leaving this as the only handle for
    // removing the listener.
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    target.li_code = Utils.findRequiredViewAsType(source, R.id.li_code, "field 'li_code'", LinearLayout.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", TextView.class);
    target.ed_psw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'ed_psw'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", TextView.class);
    target.ed_id = Utils.findRequiredViewAsType(source, R.id.ed_id, "field 'ed_id'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_protocol, "field 'btn_user_protocol' and method 'getCode'");
    target.btn_user_protocol = Utils.castView(view, R.id.btn_user_protocol, "field 'btn_user_protocol'", TextView.class);
    btnUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // btn_get_code has no field on the fragment, only a click binding, so just the listener handle
    // is kept.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "method 'getCode'");
    btnGetCodeView = view;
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
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_register = null;
    target.li_code = null;
    target.ed_code = null;
    target.ed_psw = null;
    target.ed_phone = null;
    target.ed_id = null;
    target.divider = null;
    target.btn_user_protocol = null;
    target.checkbox = null;

    // The listeners capture the fragment, so removing them lets it be released once unbound.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnUserProtocolView.setOnClickListener(null);
    btnUserProtocolView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
