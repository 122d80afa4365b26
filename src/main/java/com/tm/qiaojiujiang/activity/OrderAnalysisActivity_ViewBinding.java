/*
 * Butter Knife binding that finds only listview under the root view and assigns it to
 * OrderAnalysisActivity; li is not bound here but is looked up in initView.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class OrderAnalysisActivity_ViewBinding implements Unbinder {
  private OrderAnalysisActivity target;

  @UiThread
  public OrderAnalysisActivity_ViewBinding(OrderAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAnalysisActivity_ViewBinding(OrderAnalysisActivity target, View source) {
    this.target = target;

    // Binding fails at construction if the layout has no listview id.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAnalysisActivity target = this.target;
    // A second unbind throws, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
