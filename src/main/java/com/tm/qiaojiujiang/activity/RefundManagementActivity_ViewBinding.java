/*
 * Finds the required ViewPager with id viewPager in the activity's view tree and assigns it to the
 * activity's viewPager field. The decor view is used when no source is given. unbind() clears both
 * that field and the stored target.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class RefundManagementActivity_ViewBinding implements Unbinder {
  private RefundManagementActivity target;

  @UiThread
  public RefundManagementActivity_ViewBinding(RefundManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundManagementActivity_ViewBinding(RefundManagementActivity target, View source) {
    this.target = target;

    // This throws at bind time if the id is missing or the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw "Bindings already cleared." and not
    // touch the activity again.
    this.target = null;

    target.viewPager = null;
  }
}
