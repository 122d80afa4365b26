/*
 * Butter Knife binding for OrderDetaileActivity: the constructor looks up each required view by id
 * under a root view and assigns it to the matching activity field, and unbind sets every one of
 * those fields back to null. Each lookup is required, so a layout missing any of these ids makes
 * construction throw before the later fields are assigned. Adding a bound field means adding a
 * line in both the constructor and unbind, since the two lists must cover the same fields.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.view.FlowLayout;
import com.tm.qiaojiujiang.view.MCheckBox;

public class OrderDetaileActivity_ViewBinding implements Unbinder {
  private OrderDetaileActivity target;

  @UiThread
  public OrderDetaileActivity_ViewBinding(OrderDetaileActivity target) {
    // With only the activity given, the window's decor view is the root, so this must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetaileActivity_ViewBinding(OrderDetaileActivity target, View source) {
    this.target = target;

    target.gridView3 = Utils.findRequiredViewAsType(source, R.id.gridView3, "field 'gridView3'", GridView.class);
    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView2'", GridView.class);
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
    // Field and id names differ here: tv_title is bound to R.id.tv_title2, so renaming either must
    // keep this pairing.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_pricing_contact = Utils.findRequiredViewAsType(source, R.id.tv_pricing_contact, "field 'tv_pricing_contact'", TextView.class);
    // findRequiredView with no type argument returns a plain View assigned without a cast, so
    // li_jg and the other fields bound this way, such as li_pricing_contact and li_phone, are
    // typed as View.
    target.li_jg = Utils.findRequiredView(source, R.id.li_jg, "field 'li_jg'");
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", TextView.class);
    target.li_pricing_contact = Utils.findRequiredView(source, R.id.li_pricing_contact, "field 'li_pricing_contact'");
    target.li_p_remarks = Utils.findRequiredView(source, R.id.li_p_remarks, "field 'li_p_remarks'");
    target.tv_p_remarks = Utils.findRequiredViewAsType(source, R.id.tv_p_remarks, "field 'tv_p_remarks'", TextView.class);
    // li2, li_content and li_lable are cast to LinearLayout, so they need that class in the
    // layout, while the li_ fields bound without a type accept any View.
    target.li2 = Utils.findRequiredViewAsType(source, R.id.li2, "field 'li2'", LinearLayout.class);
    target.li_phone = Utils.findRequiredView(source, R.id.li_phone, "field 'li_phone'");
    target.li_content = Utils.findRequiredViewAsType(source, R.id.li_content, "field 'li_content'", LinearLayout.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.li_qq = Utils.findRequiredView(source, R.id.li_qq, "field 'li_qq'");
    target.li_wx = Utils.findRequiredView(source, R.id.li_wx, "field 'li_wx'");
    target.li_email = Utils.findRequiredView(source, R.id.li_email, "field 'li_email'");
    target.li_kf_phone = Utils.findRequiredView(source, R.id.li_kf_phone, "field 'li_kf_phone'");
    target.tv_kf_phone = Utils.findRequiredViewAsType(source, R.id.tv_kf_phone, "field 'tv_kf_phone'", TextView.class);
    // The three require fields are typed TextView, so any view under these ids must be a TextView
    // or a subclass of it.
    target.tv_require_c_points = Utils.findRequiredViewAsType(source, R.id.tv_require_c_points, "field 'tv_require_c_points'", TextView.class);
    target.tv_require_order_quantity = Utils.findRequiredViewAsType(source, R.id.tv_require_order_quantity, "field 'tv_require_order_quantity'", TextView.class);
    target.tv_require_bond = Utils.findRequiredViewAsType(source, R.id.tv_require_bond, "field 'tv_require_bond'", TextView.class);
    target.li_jd = Utils.findRequiredView(source, R.id.li_jd, "field 'li_jd'");
    // listview and listview2 are FlowLayout views, not ListView, despite their names; the cast
    // checks against FlowLayout.class, so the layout must use that view for both ids.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", FlowLayout.class);
    target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field 'listview2'", FlowLayout.class);
    target.li_lable = Utils.findRequiredViewAsType(source, R.id.li_lable, "field 'li_lable'", LinearLayout.class);
    target.li_fj = Utils.findRequiredView(source, R.id.li_fj, "field 'li_fj'");
    target.li_read = Utils.findRequiredView(source, R.id.li_read, "field 'li_read'");
    // checkbox_read is the custom MCheckBox type, so the view under R.id.checkbox_read must be
    // that class or a subclass.
    target.checkbox_read = Utils.findRequiredViewAsType(source, R.id.checkbox_read, "field 'checkbox_read'", MCheckBox.class);
    // btn_cancel is bound as a plain View rather than as a TextView like btn_pay, so only View
    // calls work on it.
    target.btn_cancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.tv_yg_price = Utils.findRequiredViewAsType(source, R.id.tv_yg_price, "field 'tv_yg_price'", TextView.class);
    target.li_yg_price = Utils.findRequiredView(source, R.id.li_yg_price, "field 'li_yg_price'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the per-view fields can still be
    // cleared after the binding is marked spent; a second call throws instead.
    OrderDetaileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree; fields are cleared in
    // the same order they were bound.
    target.gridView3 = null;
    target.gridView2 = null;
    target.gridView1 = null;
    target.tv_title = null;
    target.tv_city = null;
    target.tv_phone = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_content = null;
    target.tv_remarks = null;
    target.tv_price = null;
    target.tv_pricing_contact = null;
    target.li_jg = null;
    target.btn_pay = null;
    target.li_pricing_contact = null;
    target.li_p_remarks = null;
    target.tv_p_remarks = null;
    target.li2 = null;
    target.li_phone = null;
    target.li_content = null;
    target.tv_qq = null;
    target.tv_wx = null;
    target.tv_email = null;
    target.li_qq = null;
    target.li_wx = null;
    target.li_email = null;
    target.li_kf_phone = null;
    target.tv_kf_phone = null;
    target.tv_require_c_points = null;
    target.tv_require_order_quantity = null;
    target.tv_require_bond = null;
    target.li_jd = null;
    target.listview = null;
    target.listview2 = null;
    target.li_lable = null;
    target.li_fj = null;
    target.li_read = null;
    target.checkbox_read = null;
    target.btn_cancel = null;
    target.tv_yg_price = null;
    target.li_yg_price = null;
  }
}
