/*
 * Binds RobbingActivity's list, refresh layout, search box and two text views from a root view
 * into the activity's fields, and unbind nulls them again. No click handlers are attached, so
 * unbinding only clears fields.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.qiaojiujiang.R;

public class RobbingActivity_ViewBinding implements Unbinder {
  private RobbingActivity target;

  @UiThread
  public RobbingActivity_ViewBinding(RobbingActivity target) {
    // Falls back to the window decor view as the root, so the layout must be inflated before this
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobbingActivity_ViewBinding(RobbingActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // Field names differ from the ids here: textPtpd comes from text_ptpd and textUnPtpd from
    // text_un_ptpd.
    target.textPtpd = Utils.findRequiredViewAsType(source, R.id.text_ptpd, "field 'textPtpd'", TextView.class);
    target.textUnPtpd = Utils.findRequiredViewAsType(source, R.id.text_un_ptpd, "field 'textUnPtpd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobbingActivity target = this.target;
    // Throws on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.refreshLayout = null;
    target.et_search = null;
    target.textPtpd = null;
    target.textUnPtpd = null;
  }
}
