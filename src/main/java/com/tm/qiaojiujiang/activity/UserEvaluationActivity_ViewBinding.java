/*
 * Fills the list and refresh-layout fields of a UserEvaluationActivity from its layout by id, and
 * nulls them on unbind. A bound instance holds its target until unbind, which may be called only
 * once.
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

public class UserEvaluationActivity_ViewBinding implements Unbinder {
  private UserEvaluationActivity target;

  @UiThread
  public UserEvaluationActivity_ViewBinding(UserEvaluationActivity target) {
    // Binds against the decor view, so the ids are searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEvaluationActivity_ViewBinding(UserEvaluationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEvaluationActivity target = this.target;
    // A repeated unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.refreshLayout = null;
  }
}
