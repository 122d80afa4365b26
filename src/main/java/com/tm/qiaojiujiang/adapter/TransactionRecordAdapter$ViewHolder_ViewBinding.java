/*
 * Binds the five view fields of TransactionRecordAdapter.ViewHolder to views under an inflated
 * row, and clears them again on unbind. The constructor needs the row's view as source so that
 * each required ID can be found. unbind releases the holder so that its fields no longer point at
 * the row's views.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class TransactionRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionRecordAdapter.ViewHolder target;

  @UiThread
  public TransactionRecordAdapter$ViewHolder_ViewBinding(TransactionRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is absent from source or the view has another
    // class, so the layout must contain all five views with matching types.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionRecordAdapter.ViewHolder target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_money = null;
    target.tv_order_number = null;
  }
}
