/*
 * Binds NotifyChildFragment's listview, refreshLayout and text to the views with matching ids, and
 * clears them again on unbind; the constructor fails if any of the three is missing from the
 * source view.
 */
package com.tm.qiaojiujiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.qiaojiujiang.R;

public class NotifyChildFragment_ViewBinding implements Unbinder {
  private NotifyChildFragment target;

  @UiThread
  public NotifyChildFragment_ViewBinding(NotifyChildFragment target, View source) {
    // Kept so unbind can null the same fragment's fields later.
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyChildFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.refreshLayout = null;
    target.text = null;
  }
}
