/*
 * Links each view field of a MainAdapter.ViewHolder to its child in an inflated row, and later
 * drops those links. The constructor looks up every id under the given source view and stores it
 * on the holder, and unbind nulls the same fields. Both methods must cover the same fields. unbind
 * can run only once per instance, after the constructor.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class MainAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private MainAdapter.ViewHolder target;

  @UiThread
  public MainAdapter$ViewHolder_ViewBinding(MainAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class, so a row layout missing any of these ids cannot bind. The quoted text
    // names the field in that error.
    target.tv_rz = Utils.findRequiredViewAsType(source, R.id.tv_rz, "field 'tv_rz'", TextView.class);
    target.btn_user_evaluation = Utils.findRequiredViewAsType(source, R.id.btn_user_evaluation, "field 'btn_user_evaluation'", LinearLayout.class);
    target.li_pj = Utils.findRequiredViewAsType(source, R.id.li_pj, "field 'li_pj'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_xyf = Utils.findRequiredViewAsType(source, R.id.tv_xyf, "field 'tv_xyf'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_service_total = Utils.findRequiredViewAsType(source, R.id.tv_service_total, "field 'tv_service_total'", TextView.class);
    target.tv_evaluate_total = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_total, "field 'tv_evaluate_total'", TextView.class);
    target.tv_star_level = Utils.findRequiredViewAsType(source, R.id.tv_star_level, "field 'tv_star_level'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_service_area = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'tv_service_area'", TextView.class);
    target.img_jp = Utils.findRequiredViewAsType(source, R.id.img_jp, "field 'img_jp'", ImageView.class);
    // img_5bx, img_4bx, li_lable and img_wbx are declared as plain View on the holder, so they use
    // findRequiredView with no class check.
    target.img_5bx = Utils.findRequiredView(source, R.id.img_5bx, "field 'img_5bx'");
    target.img_4bx = Utils.findRequiredView(source, R.id.img_4bx, "field 'img_4bx'");
    target.img_zs = Utils.findRequiredViewAsType(source, R.id.img_zs, "field 'img_zs'", ImageView.class);
    target.li_lable = Utils.findRequiredView(source, R.id.li_lable, "field 'li_lable'");
    target.img_wbx = Utils.findRequiredView(source, R.id.img_wbx, "field 'img_wbx'");
    target.img_cy = Utils.findRequiredViewAsType(source, R.id.img_cy, "field 'img_cy'", ImageView.class);
    target.img_scrz = Utils.findRequiredViewAsType(source, R.id.img_scrz, "field 'img_scrz'", ImageView.class);
    target.img_wlrz = Utils.findRequiredViewAsType(source, R.id.img_wlrz, "field 'img_wlrz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields so that a repeated call fails here instead of
    // touching a holder that was already released.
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
    target.tv_desc = null;
    target.tv_service_area = null;
    target.img_jp = null;
    target.img_5bx = null;
    target.img_4bx = null;
    target.img_zs = null;
    target.li_lable = null;
    target.img_wbx = null;
    target.img_cy = null;
    target.img_scrz = null;
    target.img_wlrz = null;
  }
}
