/*
 * Connects the three TextViews of an OrderAnalysisAdapter.ViewHolder to views under an inflated
 * row and releases them in unbind, which may run only once.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class OrderAnalysisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAnalysisAdapter.ViewHolder target;

  @UiThread
  public OrderAnalysisAdapter$ViewHolder_ViewBinding(OrderAnalysisAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so
    // item_order_analysis must contain text1, text2 and text3.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAnalysisAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind is caught by the check above.
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
  }
}
