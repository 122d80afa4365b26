/*
 * Looks up the payment screen's views by resource id and stores them in the matching fields of a
 * PayActivity, and clears those fields again in unbind. The one-argument constructor searches the
 * activity's whole window, while the two-argument form searches any given view tree. The object
 * holds the target until unbind runs.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.view.MCheckBox;
import com.tm.qiaojiujiang.view.MCheckBoxGroup;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set when this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the stated
    // class, and the quoted field name is used in that error message.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_zfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tv_zfb'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.checkboxGroup = Utils.findRequiredViewAsType(source, R.id.checkboxGroup, "field 'checkboxGroup'", MCheckBoxGroup.class);
    target.li_ye = Utils.findRequiredViewAsType(source, R.id.li_ye, "field 'li_ye'", MCheckBox.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", MCheckBox.class);
    target.tv_money_ye = Utils.findRequiredViewAsType(source, R.id.tv_money_ye, "field 'tv_money_ye'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // li_num is bound as a plain View with no cast, so any view type with this id is accepted.
    target.li_num = Utils.findRequiredView(source, R.id.li_num, "field 'li_num'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call hits this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.divider = null;
    target.text = null;
    target.tv_zfb = null;
    target.tv_wx = null;
    target.checkboxGroup = null;
    target.li_ye = null;
    target.checkbox = null;
    target.tv_money_ye = null;
    target.tv_num = null;
    target.li_num = null;
  }
}
