/*
 * Attaches the single tv_time TextView of a PunchCardRecordAdapter.ViewHolder to its row view and
 * clears it in unbind, which throws if called a second time.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class PunchCardRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PunchCardRecordAdapter.ViewHolder target;

  @UiThread
  public PunchCardRecordAdapter$ViewHolder_ViewBinding(PunchCardRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if item_punch_card_record has no tv_time TextView.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCardRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field so the check above catches repeat calls.
    this.target = null;

    target.tv_time = null;
  }
}
