/*
 * Finds the activity's two required TextViews in a view tree and stores them in its fields. The
 * one-argument constructor uses the window's decor view as that tree, and unbind() clears the
 * fields again.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class PresentAccountActivity_ViewBinding implements Unbinder {
  private PresentAccountActivity target;

  @UiThread
  public PresentAccountActivity_ViewBinding(PresentAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentAccountActivity_ViewBinding(PresentAccountActivity target, View source) {
    this.target = target;

    // ButterKnife throws at bind time if the id is missing or the view is not a TextView. A layout
    // change therefore fails here and not later in onResume.
    target.btn_zfb = Utils.findRequiredViewAsType(source, R.id.btn_zfb, "field 'btn_zfb'", TextView.class);
    target.btn_wx = Utils.findRequiredViewAsType(source, R.id.btn_wx, "field 'btn_wx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentAccountActivity target = this.target;
    // A second unbind() throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_zfb = null;
    target.btn_wx = null;
  }
}
