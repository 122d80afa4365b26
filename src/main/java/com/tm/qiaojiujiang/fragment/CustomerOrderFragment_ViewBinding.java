/*
 * Binds CustomerOrderFragment's banner, both tile rows and the count badge from the inflated
 * layout, and clears them again on unbind.
 */
package com.tm.qiaojiujiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tm.qiaojiujiang.R;

public class CustomerOrderFragment_ViewBinding implements Unbinder {
  private CustomerOrderFragment target;

  @UiThread
  public CustomerOrderFragment_ViewBinding(CustomerOrderFragment target, View source) {
    this.target = target;

    // Throws with the field name in the message if the id is missing or the view has another type,
    // so a layout change fails at bind time rather than later.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.row1 = Utils.findRequiredViewAsType(source, R.id.row1, "field 'row1'", TableRow.class);
    target.row2 = Utils.findRequiredViewAsType(source, R.id.row2, "field 'row2'", TableRow.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderFragment target = this.target;
    // Nulling target makes unbind one-shot, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.row1 = null;
    target.row2 = null;
    target.tv_num = null;
  }
}
