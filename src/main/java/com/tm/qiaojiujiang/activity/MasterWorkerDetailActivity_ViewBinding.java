/*
 * Binds MasterWorkerDetailActivity's view fields using ButterKnife. The constructor looks up each
 * id in the source view, the window's decor view by default, and assigns it to the matching field,
 * while unbind() sets those same fields back to null. unbind() may run only once for each binding,
 * because it clears the target first.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class MasterWorkerDetailActivity_ViewBinding implements Unbinder {
  private MasterWorkerDetailActivity target;

  @UiThread
  public MasterWorkerDetailActivity_ViewBinding(MasterWorkerDetailActivity target) {
    // Without an explicit source view, the activity's whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterWorkerDetailActivity_ViewBinding(MasterWorkerDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // requested type, naming the field in the message.
    target.tv_jp = Utils.findRequiredViewAsType(source, R.id.tv_jp, "field 'tv_jp'", TextView.class);
    target.tv_bx = Utils.findRequiredViewAsType(source, R.id.tv_bx, "field 'tv_bx'", TextView.class);
    target.tv_jn = Utils.findRequiredViewAsType(source, R.id.tv_jn, "field 'tv_jn'", TextView.class);
    // Fields declared as plain View use findRequiredView, which skips the type cast.
    target.li_time = Utils.findRequiredView(source, R.id.li_time, "field 'li_time'");
    target.tv_bx_time = Utils.findRequiredViewAsType(source, R.id.tv_bx_time, "field 'tv_bx_time'", TextView.class);
    target.tv_bond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'tv_bond'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.li_jp = Utils.findRequiredView(source, R.id.li_jp, "field 'li_jp'");
    target.li_bx = Utils.findRequiredView(source, R.id.li_bx, "field 'li_bx'");
    target.li_bzj = Utils.findRequiredView(source, R.id.li_bzj, "field 'li_bzj'");
    target.li_jn = Utils.findRequiredView(source, R.id.li_jn, "field 'li_jn'");
    target.li_wlrz = Utils.findRequiredView(source, R.id.li_wlrz, "field 'li_wlrz'");
    target.li_scrz = Utils.findRequiredView(source, R.id.li_scrz, "field 'li_scrz'");
    target.tv_scrz = Utils.findRequiredViewAsType(source, R.id.tv_scrz, "field 'tv_scrz'", TextView.class);
    target.tv_wlrz = Utils.findRequiredViewAsType(source, R.id.tv_wlrz, "field 'tv_wlrz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterWorkerDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.tv_jp = null;
    target.tv_bx = null;
    target.tv_jn = null;
    target.li_time = null;
    target.tv_bx_time = null;
    target.tv_bond = null;
    target.gridView = null;
    target.li_jp = null;
    target.li_bx = null;
    target.li_bzj = null;
    target.li_jn = null;
    target.li_wlrz = null;
    target.li_scrz = null;
    target.tv_scrz = null;
    target.tv_wlrz = null;
  }
}
