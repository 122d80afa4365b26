/*
 * Binds WalletActivity's withdraw and recharge buttons, its price text and its linear layout to
 * views found by id, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root it is given. unbind works only
 * once.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // The decor view is the window's root, so the activity's content view must already be set
        // when this runs, or every lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        this.target = target;

        target.btn_withdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btn_withdraw'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.li = Utils.findRequiredViewAsType(source, R.id.li, "field 'li'", LinearLayout.class);
        target.btn_recharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btn_recharge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind fails fast here
        // instead of clearing an activity twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_withdraw = null;
        target.tv_price = null;
        target.li = null;
        target.btn_recharge = null;
    }
}
