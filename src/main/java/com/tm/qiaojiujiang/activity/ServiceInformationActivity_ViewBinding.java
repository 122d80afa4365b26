/*
 * Binds ServiceInformationActivity's two containers and two text views from a root view. The
 * li_address view also gets a debounced listener that calls showAreDialog. unbind nulls the fields
 * and detaches that listener, and it may run only once.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class ServiceInformationActivity_ViewBinding implements Unbinder {
  private ServiceInformationActivity target;

  private View liAddressView;

  @UiThread
  public ServiceInformationActivity_ViewBinding(ServiceInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceInformationActivity_ViewBinding(final ServiceInformationActivity target,
      View source) {
    this.target = target;

    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.li_address, "field 'li_address' and method 'showAreDialog'");
    // castView throws if the view at li_address is not a LinearLayout.
    target.li_address = Utils.castView(view, R.id.li_address, "field 'li_address'", LinearLayout.class);
    liAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Routes the tap to showAreDialog, which opens the area picker dialog.
        target.showAreDialog(p0);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.li_service_information = Utils.findRequiredViewAsType(source, R.id.li_service_information, "field 'li_service_information'", LinearLayout.class);
    target.tv_service_information = Utils.findRequiredViewAsType(source, R.id.tv_service_information, "field 'tv_service_information'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_address = null;
    target.tv_address = null;
    target.li_service_information = null;
    target.tv_service_information = null;

    // Detaching removes the listener's captured reference to the activity.
    liAddressView.setOnClickListener(null);
    liAddressView = null;
  }
}
