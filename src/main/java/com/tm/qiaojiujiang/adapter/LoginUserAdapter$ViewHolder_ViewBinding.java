/*
 * Binds the four view fields of LoginUserAdapter.ViewHolder to views found by id under a root
 * view, and clears them again. When a required view is absent, the constructor fails with the
 * quoted field name. unbind() must come after construction and only once, because a second call
 * throws.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class LoginUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoginUserAdapter.ViewHolder target;

  @UiThread
  public LoginUserAdapter$ViewHolder_ViewBinding(LoginUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // btn_delete is looked up as an ImageView, so the view with that id must be one.
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind() throw above.
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.image = null;
    target.btn_delete = null;
  }
}
