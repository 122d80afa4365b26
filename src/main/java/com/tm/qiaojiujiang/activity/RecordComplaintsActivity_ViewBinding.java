/*
 * Binds the required ListView and SmartRefreshLayout from the activity's view tree, which is the
 * decor view by default, into its fields. unbind() nulls both and throws if called a second time.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.qiaojiujiang.R;

public class RecordComplaintsActivity_ViewBinding implements Unbinder {
  private RecordComplaintsActivity target;

  @UiThread
  public RecordComplaintsActivity_ViewBinding(RecordComplaintsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordComplaintsActivity_ViewBinding(RecordComplaintsActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // initView dereferences both fields right away, so it depends on these lookups having
    // succeeded.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordComplaintsActivity target = this.target;
    // Once target is null, any later unbind() throws and does not clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.refreshLayout = null;
  }
}
