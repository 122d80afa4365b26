/*
 * Finds the edit-order screen's views inside a source view and assigns them to fields of an
 * UpdateOrderFragment, then attaches debouncing click listeners that forward clicks to the
 * fragment's onClick or selectFile. Each view with a listener is also kept in a private field
 * here, because several of them are not stored on the fragment and unbind still has to reach them.
 * The constructor does every lookup at once, so any missing id or wrong view type fails right
 * away. unbind reverses this work: it nulls every fragment field and detaches every listener, and
 * it may run only once.
 */
package com.tm.qiaojiujiang.fragment;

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

public class UpdateOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and later calls check it to
   * detect a repeated unbind.
   */
  private UpdateOrderFragment target;

  /**
   * Views that have listeners are kept here so unbind can detach the listeners; tv_choose_fj,
   * li_file, li_city and the others bound only for a click have no fragment field to reach them
   * through.
   */
  private View view2131230950;

  private View view2131230961;

  private View view2131230940;

  private View view2131231098;

  private View liFileView;

  private View view2131230927;

  private View view2131230959;

  private View view2131230926;

  private View view2131230923;

  private View view2131230933;

  private View view2131230797;

  /**
   * Must run on the UI thread; source must be the root that contains every id below, or a required
   * lookup fails with an exception.
   */
  @UiThread
  public UpdateOrderFragment_ViewBinding(final UpdateOrderFragment target, View source) {
    this.target = target;

    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView2'", GridView.class);
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
    // The field tv_title is read from the id tv_title2; the quoted text names the field for the
    // lookup's error message, not the id.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title'", EditText.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", EditText.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", EditText.class);
    target.tv_pricing_contact = Utils.findRequiredViewAsType(source, R.id.tv_pricing_contact, "field 'tv_pricing_contact'", EditText.class);
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.li_content = Utils.findRequiredView(source, R.id.li_content, "field 'li_content'");
    target.li_content2 = Utils.findRequiredView(source, R.id.li_content2, "field 'li_content2'");
    target.tv_city1 = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tv_city1'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", MCheckBox.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    // The variable view is reused for each clickable view; here it fills both the fragment field
    // and the private field that unbind uses.
    View view = Utils.findRequiredView(source, R.id.li_qq, "field 'li_qq' and method 'onClick'");
    target.li_qq = view;
    view2131230950 = view;
    // A debouncing listener drops a further click that arrives before the previous one is
    // released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every onClick listener calls the same fragment method, so the fragment must branch on
        // p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_wx, "field 'li_wx' and method 'onClick'");
    target.li_wx = view;
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // li_email is bound without a listener, unlike li_qq and li_wx, so tapping it calls nothing.
    target.li_email = Utils.findRequiredView(source, R.id.li_email, "field 'li_email'");
    view = Utils.findRequiredView(source, R.id.li_kf_phone, "field 'li_kf_phone' and method 'onClick'");
    target.li_kf_phone = view;
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", FlowLayout.class);
    target.tv_kf_phone = Utils.findRequiredViewAsType(source, R.id.tv_kf_phone, "field 'tv_kf_phone'", TextView.class);
    target.tv_fj = Utils.findRequiredViewAsType(source, R.id.tv_fj, "field 'tv_fj'", TextView.class);
    target.listview2 = Utils.findRequiredViewAsType(source, R.id.listview2, "field 'listview2'", FlowLayout.class);
    target.tv_require_bond = Utils.findRequiredViewAsType(source, R.id.tv_require_bond, "field 'tv_require_bond'", TextView.class);
    target.tv_yg_price = Utils.findRequiredViewAsType(source, R.id.tv_yg_price, "field 'tv_yg_price'", TextView.class);
    target.li_yg_price = Utils.findRequiredView(source, R.id.li_yg_price, "field 'li_yg_price'");
    // Both the attach-file text and the li_file row go to selectFile; neither is stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_choose_fj, "method 'selectFile'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_file, "method 'selectFile'");
    liFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFile(p0);
      }
    });
    // The views from li_city to btn_ok get a listener only; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.li_city, "method 'onClick'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_time, "method 'onClick'");
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_choosePhone, "method 'onClick'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_begin_time, "method 'onClick'");
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_end_time, "method 'onClick'");
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local first, so its fields can still be cleared after
    // this.target is set to null.
    UpdateOrderFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read null, so fragment code must not touch them once
    // unbind has run.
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
    target.listview = null;
    target.tv_kf_phone = null;
    target.tv_fj = null;
    target.listview2 = null;
    target.tv_require_bond = null;
    target.tv_yg_price = null;
    target.li_yg_price = null;

    // The listeners are removed before the fields are nulled; each anonymous listener holds the
    // fragment, so a view that outlives the binding would otherwise keep the fragment alive.
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    liFileView.setOnClickListener(null);
    liFileView = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
  }
}
