/*
 * Looks up the four StarBar fields and the content TextView of a UserEvaluationDetailActivity by
 * id, and nulls all five on unbind. Construction must come before unbind, and unbind may run only
 * once per instance.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.view.StarBar;

public class UserEvaluationDetailActivity_ViewBinding implements Unbinder {
  private UserEvaluationDetailActivity target;

  @UiThread
  public UserEvaluationDetailActivity_ViewBinding(UserEvaluationDetailActivity target) {
    // The decor view is the search root, so the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEvaluationDetailActivity_ViewBinding(UserEvaluationDetailActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws, naming the field
    // in the message.
    target.population_starBar = Utils.findRequiredViewAsType(source, R.id.population_starBar, "field 'population_starBar'", StarBar.class);
    target.attitude_starBar = Utils.findRequiredViewAsType(source, R.id.attitude_starBar, "field 'attitude_starBar'", StarBar.class);
    target.speed_starBar = Utils.findRequiredViewAsType(source, R.id.speed_starBar, "field 'speed_starBar'", StarBar.class);
    target.quality_starBar = Utils.findRequiredViewAsType(source, R.id.quality_starBar, "field 'quality_starBar'", StarBar.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEvaluationDetailActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop referencing its views after unbind.
    target.population_starBar = null;
    target.attitude_starBar = null;
    target.speed_starBar = null;
    target.quality_starBar = null;
    target.ed_content = null;
  }
}
