/*
 * Finds the required ListView in the activity's view tree, which is the decor view by default, and
 * stores it in the activity's listview field. unbind() nulls that field and rejects a second call.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class PunchCardRecordActivity_ViewBinding implements Unbinder {
  private PunchCardRecordActivity target;

  @UiThread
  public PunchCardRecordActivity_ViewBinding(PunchCardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchCardRecordActivity_ViewBinding(PunchCardRecordActivity target, View source) {
    this.target = target;

    // This throws if R.id.listview is absent or not a ListView. A layout change then fails at bind
    // time and not later in getData.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCardRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
