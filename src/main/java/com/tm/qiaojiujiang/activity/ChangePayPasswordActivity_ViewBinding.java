/*
 * Connects ChangePayPasswordActivity to its layout. The constructor looks up the three input
 * fields and the code button in the given view tree and routes the button's clicks to getCode, and
 * unbind releases all of them again.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ChangePayPasswordActivity_ViewBinding implements Unbinder {
  private ChangePayPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the code button.
   */
  private View view2131230778;

  @UiThread
  public ChangePayPasswordActivity_ViewBinding(ChangePayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPasswordActivity_ViewBinding(final ChangePayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.ed_psw = Utils.findRequiredViewAsType(source, R.id.ed_psw, "field 'ed_psw'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "method 'getCode'");
    view2131230778 = view;
    // ButterKnife's debouncing listener ignores rapid repeated taps, so a quick burst of taps
    // calls getCode once.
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
    ChangePayPasswordActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_psw = null;
    target.ed_phone = null;
    target.ed_code = null;

    view2131230778.setOnClickListener(null);
    view2131230778 = null;
  }
}
