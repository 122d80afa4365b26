/*
 * Binds the star bar, content, name, time and avatar fields of UserEvaluationAdapter.ViewHolder to
 * views under a given row, and sets them to null on unbind. bindData in that adapter reads all
 * five fields, so binding has to happen before a row is filled.
 */
package com.tm.qiaojiujiang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.view.CircleImageView;
import com.tm.qiaojiujiang.view.StarBar;

public class UserEvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserEvaluationAdapter.ViewHolder target;

  @UiThread
  public UserEvaluationAdapter$ViewHolder_ViewBinding(UserEvaluationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its ID is missing or the view's class differs; for example, image
    // must be a CircleImageView in the layout.
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEvaluationAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starBar = null;
    target.tv_content = null;
    target.tv_name = null;
    target.tv_time = null;
    target.image = null;
  }
}
