/*
 * Connects BondeActivity's three labels, for amount, description and team count, to views under a
 * root view, and clears them on unbind. The activity's click handling is not wired here.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class BondeActivity_ViewBinding implements Unbinder {
    private BondeActivity target;

    @UiThread
    public BondeActivity_ViewBinding(BondeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing or the view is not a TextView.
     */
    @UiThread
    public BondeActivity_ViewBinding(BondeActivity target, View source) {
        this.target = target;

        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.tv_td_num = Utils.findRequiredViewAsType(source, R.id.tv_td_num, "field 'tv_td_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BondeActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money = null;
        target.tv_text = null;
        target.tv_td_num = null;
    }
}
