/*
 * Binds SelectServiceInformationActivity's single ListView field from a root view, and unbind
 * nulls it again. No listeners are attached, so there is nothing else to detach.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class SelectServiceInformationActivity_ViewBinding implements Unbinder {
  private SelectServiceInformationActivity target;

  @UiThread
  public SelectServiceInformationActivity_ViewBinding(SelectServiceInformationActivity target) {
    // Uses the window decor view as the root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServiceInformationActivity_ViewBinding(SelectServiceInformationActivity target,
      View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceInformationActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
