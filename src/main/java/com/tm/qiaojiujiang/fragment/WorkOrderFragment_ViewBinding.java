/*
 * Looks up row1 and row2 as TableRows in the source view and assigns them to a WorkOrderFragment,
 * which fails at once if either id is missing or has another type. unbind nulls both fields and
 * may run only once.
 */
package com.tm.qiaojiujiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class WorkOrderFragment_ViewBinding implements Unbinder {
  private WorkOrderFragment target;

  @UiThread
  public WorkOrderFragment_ViewBinding(WorkOrderFragment target, View source) {
    this.target = target;

    target.row1 = Utils.findRequiredViewAsType(source, R.id.row1, "field 'row1'", TableRow.class);
    target.row2 = Utils.findRequiredViewAsType(source, R.id.row2, "field 'row2'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderFragment target = this.target;
    // A repeated unbind throws here, since this.target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row1 = null;
    target.row2 = null;
  }
}
