/*
 * Butter Knife view binding for ConfirmOrderActivity. The constructor finds each required view by
 * id in the given root and assigns it to the activity's matching field; unbind clears those
 * fields. findRequiredView fails if a view is missing from the layout, so every bound id must
 * exist in the layout.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_sd = Utils.findRequiredViewAsType(source, R.id.tv_money_sd, "field 'tv_money_sd'", TextView.class);
    target.tv_money_yh = Utils.findRequiredViewAsType(source, R.id.tv_money_yh, "field 'tv_money_yh'", TextView.class);
    target.tv_money_all = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tv_money_all'", TextView.class);
    target.li_sd = Utils.findRequiredView(source, R.id.li_sd, "field 'li_sd'");
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity.
    this.target = null;

    target.tv_title3 = null;
    target.tv_phone = null;
    target.tv_money = null;
    target.tv_money_sd = null;
    target.tv_money_yh = null;
    target.tv_money_all = null;
    target.li_sd = null;
    target.btn_ok = null;
  }
}
