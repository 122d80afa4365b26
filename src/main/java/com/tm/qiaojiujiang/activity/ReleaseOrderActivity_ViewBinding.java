/*
 * Connects ReleaseOrderActivity to its layout. The constructor finds each required view by id
 * under a root view, casts it where a type is given, and stores it in the matching activity field.
 * It then attaches debounced click listeners to two views, and both call the activity's
 * selectFile. unbind reverses this by nulling every field and detaching both listeners, and it may
 * run only once per binding. Binding must happen after the layout is inflated, because a missing
 * or wrongly typed view makes ButterKnife throw and aborts the whole binding.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.view.FlowLayout;
import com.tm.qiaojiujiang.view.MCheckBox;

public class ReleaseOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ReleaseOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener from the tv_choose_fj view.
   */
  private View chooseFjView;

  /**
   * Kept only so unbind can remove the click listener from the li_select_file view.
   */
  private View selectFileView;

  @UiThread
  public ReleaseOrderActivity_ViewBinding(ReleaseOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseOrderActivity_ViewBinding(final ReleaseOrderActivity target, View source) {
    this.target = target;

    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView2'", GridView.class);
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
    // The tv_title field is filled from the view with id tv_title2, not from an id named tv_title.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title'", EditText.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", EditText.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", EditText.class);
    target.tv_pricing_contact = Utils.findRequiredViewAsType(source, R.id.tv_pricing_contact, "field 'tv_pricing_contact'", EditText.class);
    // These container fields are bound as plain View with no cast, so any view type at these ids
    // is accepted.
    target.li_content = Utils.findRequiredView(source, R.id.li_content, "field 'li_content'");
    target.li_content2 = Utils.findRequiredView(source, R.id.li_content2, "field 'li_content2'");
    target.tv_city1 = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tv_city1'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", MCheckBox.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.li_qq = Utils.findRequiredView(source, R.id.li_qq, "field 'li_qq'");
    target.li_wx = Utils.findRequiredView(source, R.id.li_wx, "field 'li_wx'");
    target.li_email = Utils.findRequiredView(source, R.id.li_email, "field 'li_email'");
    target.li_kf_phone = Utils.findRequiredView(source, R.id.li_kf_phone, "field 'li_kf_phone'");
    target.tv_kf_phone = Utils.findRequiredViewAsType(source, R.id.tv_kf_phone, "field 'tv_kf_phone'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", FlowLayout.class);
    target.tv_fj = Utils.findRequiredViewAsType(source, R.id.tv_fj, "field 'tv_fj'", TextView.class);
    target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field 'listview2'", FlowLayout.class);
    target.tv_require_bond = Utils.findRequiredViewAsType(source, R.id.tv_require_bond, "field 'tv_require_bond'", EditText.class);
    target.tv_yg_price = Utils.findRequiredViewAsType(source, R.id.tv_yg_price, "field 'tv_yg_price'", TextView.class);
    target.li_yg_price = Utils.findRequiredView(source, R.id.li_yg_price, "field 'li_yg_price'");
    // The description string appears only in the exception message thrown when no view has this
    // id.
    View view = Utils.findRequiredView(source, R.id.tv_choose_fj, "method 'selectFile'");
    chooseFjView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap runs selectFile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFile(p0);
      }
    });
    // Both views share one handler, and selectFile receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.li_select_file, "method 'selectFile'");
    selectFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFile(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseOrderActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the activity no longer
    // holds on to the view tree.
    target.gridView2 = null;
    target.gridView1 = null;
    target.tv_title = null;
    target.tv_city = null;
    target.tv_phone = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_remarks = null;
    target.tv_pricing_contact = null;
    target.li_content = null;
    target.li_content2 = null;
    target.tv_city1 = null;
    target.checkbox = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;
    target.tv_qq = null;
    target.tv_wx = null;
    target.tv_email = null;
    target.li_qq = null;
    target.li_wx = null;
    target.li_email = null;
    target.li_kf_phone = null;
    target.tv_kf_phone = null;
    target.listview = null;
    target.tv_fj = null;
    target.listview2 = null;
    target.tv_require_bond = null;
    target.tv_yg_price = null;
    target.li_yg_price = null;

    // The anonymous listeners capture target, so detaching them removes the view-to-activity
    // reference as well.
    chooseFjView.setOnClickListener(null);
    chooseFjView = null;
    selectFileView.setOnClickListener(null);
    selectFileView = null;
  }
}
