/*
 * Connects MainFragment's annotated fields to views in the inflated layout and attaches debounced
 * click handlers, and unbind removes all of these again. The constructor looks up each view by id
 * and fails with the quoted field or method description if a view is missing or has the wrong
 * type. unbind may run only once: it clears target first, so a second call throws, and then nulls
 * every bound field and detaches the three click listeners.
 */
package com.tm.qiaojiujiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.view.SquareLayout;
import com.tm.qiaojiujiang.view.SwitchButton;
import com.tm.qiaojiujiang.view.TextSwitchView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a repeated unbind is detected.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can remove their listeners; btn_area and btn_robbing have no field in the
   * fragment.
   */
  private View btnWorkListView;
  private View btnAreaView;
  private View btnRobbingView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.convenientBanner2 = Utils.findRequiredViewAsType(source, R.id.convenientBanner2, "field 'convenientBanner2'", ConvenientBanner.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_mcity, "field 'tv_city'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.li_qd = Utils.findRequiredViewAsType(source, R.id.li_qd, "field 'li_qd'", LinearLayout.class);
    // The same found view is cast into btn_work_list and given the click listener, so the field
    // and the click target are one object.
    view = Utils.findRequiredView(source, R.id.btn_work_list, "field 'btn_work_list' and method 'onClick'");
    target.btn_work_list = Utils.castView(view, R.id.btn_work_list, "field 'btn_work_list'", ImageView.class);
    btnWorkListView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the click on to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tsv = Utils.findRequiredViewAsType(source, R.id.tsv, "field 'tsv'", TextSwitchView.class);
    target.textPtjdOrder = Utils.findRequiredViewAsType(source, R.id.text_ptjd_order, "field 'textPtjdOrder'", TextView.class);
    target.textMyOrder = Utils.findRequiredViewAsType(source, R.id.text_my_order, "field 'textMyOrder'", TextView.class);
    target.textPtpd = Utils.findRequiredViewAsType(source, R.id.text_ptpd, "field 'textPtpd'", TextView.class);
    target.textUnPtpd = Utils.findRequiredViewAsType(source, R.id.text_un_ptpd, "field 'textUnPtpd'", TextView.class);
    target.squareLayout = Utils.findRequiredViewAsType(source, R.id.squareLayout, "field 'squareLayout'", SquareLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    target.switchButton2 = Utils.findRequiredViewAsType(source, R.id.switchButton2, "field 'switchButton2'", SwitchButton.class);
    target.tv_accept2 = Utils.findRequiredViewAsType(source, R.id.tv_accept2, "field 'tv_accept2'", TextView.class);
    // li_info is stored as a plain View, so no cast or type check is done.
    target.li_info = Utils.findRequiredView(source, R.id.li_info, "field 'li_info'");
    target.robbinglist = Utils.findRequiredViewAsType(source, R.id.robbinglist, "field 'robbinglist'", ListView.class);
    // btn_area is routed to showAreDialog rather than to onClick.
    view = Utils.findRequiredView(source, R.id.btn_area, "method 'showAreDialog'");
    btnAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAreDialog(p0);
      }
    });
    // btn_robbing shares onClick with btn_work_list, and the fragment tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_robbing, "method 'onClick'");
    btnRobbingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Each bound field is nulled so the fragment holds no reference to the destroyed view hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.convenientBanner2 = null;
    target.tv_city = null;
    target.listview = null;
    target.tv_order_number = null;
    target.li_qd = null;
    target.btn_work_list = null;
    target.tsv = null;
    target.textPtjdOrder = null;
    target.textMyOrder = null;
    target.textPtpd = null;
    target.textUnPtpd = null;
    target.squareLayout = null;
    target.switchButton = null;
    target.tv_accept = null;
    target.switchButton2 = null;
    target.tv_accept2 = null;
    target.li_info = null;
    target.robbinglist = null;

    // Removing the listeners drops the anonymous handlers, which each hold a reference to the
    // fragment.
    btnWorkListView.setOnClickListener(null);
    btnWorkListView = null;
    btnAreaView.setOnClickListener(null);
    btnAreaView = null;
    btnRobbingView.setOnClickListener(null);
    btnRobbingView = null;
  }
}
