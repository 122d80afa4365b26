/*
 * Wires PublicPraiseActivity to its layout. Each field is filled from the view tree, and the two
 * clickable containers get debouncing listeners that forward to the activity's onClick. It keeps
 * its own references to those two views so unbind() can detach their listeners after nulling the
 * activity's fields. unbind() may run once.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class PublicPraiseActivity_ViewBinding implements Unbinder {
  private PublicPraiseActivity target;

  /**
   * These are held here because unbind() nulls the activity's matching fields before it removes
   * the listeners.
   */
  private View liPjView;
  private View btnUserEvaluationView;

  @UiThread
  public PublicPraiseActivity_ViewBinding(PublicPraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicPraiseActivity_ViewBinding(final PublicPraiseActivity target, View source) {
    this.target = target;

    target.tv_rz = Utils.findRequiredViewAsType(source, R.id.tv_rz, "field 'tv_rz'", TextView.class);
    // The view is looked up once as a plain View to attach the listener, then cast separately for
    // the LinearLayout field. The description names both the field and the method, so a missing id
    // reports which binding failed.
    View view = Utils.findRequiredView(source, R.id.btn_user_evaluation, "field 'btn_user_evaluation' and method 'onClick'");
    target.btn_user_evaluation = Utils.castView(view, R.id.btn_user_evaluation, "field 'btn_user_evaluation'", LinearLayout.class);
    btnUserEvaluationView = view;
    // The debouncing listener swallows a rapid second click, so a double tap calls onClick once
    // and does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_pj, "field 'li_pj' and method 'onClick'");
    target.li_pj = Utils.castView(view, R.id.li_pj, "field 'li_pj'", LinearLayout.class);
    liPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_xyf = Utils.findRequiredViewAsType(source, R.id.tv_xyf, "field 'tv_xyf'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_service_total = Utils.findRequiredViewAsType(source, R.id.tv_service_total, "field 'tv_service_total'", TextView.class);
    target.tv_evaluate_total = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_total, "field 'tv_evaluate_total'", TextView.class);
    target.tv_star_level = Utils.findRequiredViewAsType(source, R.id.tv_star_level, "field 'tv_star_level'", TextView.class);
    target.tableRow1 = Utils.findRequiredViewAsType(source, R.id.tableRow1, "field 'tableRow1'", TableRow.class);
    target.tableRow2 = Utils.findRequiredViewAsType(source, R.id.tableRow2, "field 'tableRow2'", TableRow.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_service_area = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'tv_service_area'", TextView.class);
    // li_content is bound as a plain View, since the activity only changes its visibility.
    target.li_content = Utils.findRequiredView(source, R.id.li_content, "field 'li_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicPraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rz = null;
    target.btn_user_evaluation = null;
    target.li_pj = null;
    target.tv_name = null;
    target.tv_xyf = null;
    target.image = null;
    target.tv_service_total = null;
    target.tv_evaluate_total = null;
    target.tv_star_level = null;
    target.tableRow1 = null;
    target.tableRow2 = null;
    target.tv_desc = null;
    target.tv_service_area = null;
    target.li_content = null;

    // Clearing the listeners stops the views from holding the anonymous classes, and with them the
    // activity.
    btnUserEvaluationView.setOnClickListener(null);
    btnUserEvaluationView = null;
    liPjView.setOnClickListener(null);
    liPjView = null;
  }
}
