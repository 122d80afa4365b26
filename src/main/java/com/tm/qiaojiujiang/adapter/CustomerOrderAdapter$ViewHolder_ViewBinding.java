/*
 * Binds each view field of CustomerOrderAdapter.ViewHolder to the view with the matching id under
 * a given root view, and clears those fields again. The constructor looks up every field through
 * Butter Knife's Utils, which fails with the quoted field name in its message when a required view
 * is absent. unbind() nulls the same eight fields and may run only once after construction.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class CustomerOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerOrderAdapter.ViewHolder target;

  @UiThread
  public CustomerOrderAdapter$ViewHolder_ViewBinding(CustomerOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // li is looked up as a plain View, not cast to TextView, matching its declared field type.
    target.li = Utils.findRequiredView(source, R.id.li, "field 'li'");
    target.tv_add_price = Utils.findRequiredViewAsType(source, R.id.tv_add_price, "field 'tv_add_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_state = null;
    target.tv_accept = null;
    target.tv_title = null;
    target.tv_order_number = null;
    target.text = null;
    target.tv_delete = null;
    target.li = null;
    target.tv_add_price = null;
  }
}
