/*
 * Looks up the profile screen's views by resource id and stores them in the matching fields of a
 * PersonalInfoActivity, and clears them again in unbind. The one-argument constructor uses the
 * activity's window as the search root, while the two-argument form accepts any view tree. A
 * lookup fails at construction time if an id is missing or has an unexpected view class. The
 * object keeps its target until unbind, which may be called once.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The decor view covers the whole window, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view cannot be cast to the given
    // class. The quoted field name is what appears in that error.
    target.title_head = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'title_head'", RelativeLayout.class);
    target.li_qd = Utils.findRequiredViewAsType(source, R.id.li_qd, "field 'li_qd'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.img_next = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'img_next'", ImageView.class);
    // btn_desc and btn_bx are bound without a type, so any view class with these ids is accepted.
    // The activity only toggles their visibility.
    target.btn_desc = Utils.findRequiredView(source, R.id.btn_desc, "field 'btn_desc'");
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_qd = Utils.findRequiredViewAsType(source, R.id.tv_qd, "field 'tv_qd'", TextView.class);
    target.btn_bx = Utils.findRequiredView(source, R.id.btn_bx, "field 'btn_bx'");
    target.tv_policy_number = Utils.findRequiredViewAsType(source, R.id.tv_policy_number, "field 'tv_policy_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so code that touches
    // these fields after unbind gets a NullPointerException.
    target.title_head = null;
    target.li_qd = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.tv_address = null;
    target.tv_integral = null;
    target.text = null;
    target.tv_state = null;
    target.image = null;
    target.img_next = null;
    target.btn_desc = null;
    target.tv_code = null;
    target.tv_qd = null;
    target.btn_bx = null;
    target.tv_policy_number = null;
  }
}
