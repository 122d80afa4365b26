/*
 * Connects the authentication screen's views to the fields and click handler of
 * AuthenticationPersonInfoActivity, using Butter Knife's Unbinder contract. The constructor looks
 * up each view under a root view and assigns it to the activity field of the same name. Six
 * clickable views also get a debouncing listener that forwards to the activity's onClick. unbind
 * must be called exactly once after binding. It clears the activity's view fields and detaches
 * those six listeners, using the view references kept in this object.
 */
package com.tm.qiaojiujiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.view.MCheckBoxGroup;

public class AuthenticationPersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private AuthenticationPersonInfoActivity target;

    /**
     * Only views that received a click listener are kept here, so unbind can remove those
     * listeners. Views that only fill a field need no record.
     */
    private View viewImage1;
    private View viewImage2;
    private View viewImage3;
    private View viewImage4;
    private View viewBtnOk;
    private View viewBtnAddress;

    @UiThread
    public AuthenticationPersonInfoActivity_ViewBinding(AuthenticationPersonInfoActivity target) {
        // Uses the window's decor view as the lookup root, so every id below must exist somewhere
        // in the activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationPersonInfoActivity_ViewBinding(final AuthenticationPersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent and puts this description in the message.
        // A layout missing any bound id therefore fails here, at bind time, instead of leaving a
        // null field for later.
        view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClick'");
        target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
        viewImage1 = view;
        // Butter Knife's debouncing listener uses a shared guard. After one click, a second click
        // on any debounced view is ignored until the posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six clickable views call the same onClick, so the activity has to tell them
                // apart by the view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClick'");
        target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
        viewImage2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onClick'");
        target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", ImageView.class);
        viewImage3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image4, "field 'image4' and method 'onClick'");
        target.image4 = Utils.castView(view, R.id.image4, "field 'image4'", ImageView.class);
        viewImage4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Typed lookups find the view and cast it in one step. A view of a different class throws
        // here instead of failing at the first use of the field.
        target.li_service = Utils.findRequiredViewAsType(source, R.id.li_service, "field 'li_service'", LinearLayout.class);
        target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", EditText.class);
        target.tv_policy_number = Utils.findRequiredViewAsType(source, R.id.tv_policy_number, "field 'tv_policy_number'", EditText.class);
        target.tv_policy_company = Utils.findRequiredViewAsType(source, R.id.tv_policy_company, "field 'tv_policy_company'", TextView.class);
        target.tv_policy_money = Utils.findRequiredViewAsType(source, R.id.tv_policy_money, "field 'tv_policy_money'", EditText.class);
        target.tv_policy_time = Utils.findRequiredViewAsType(source, R.id.tv_policy_time, "field 'tv_policy_time'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // li_content and li_skill_book are bound as plain View, so any widget class satisfies
        // them.
        target.li_content = Utils.findRequiredView(source, R.id.li_content, "field 'li_content'");
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.li_skill_book = Utils.findRequiredView(source, R.id.li_skill_book, "field 'li_skill_book'");
        target.checkBoxGroup = Utils.findRequiredViewAsType(source, R.id.checkBoxGroup, "field 'checkBoxGroup'", MCheckBoxGroup.class);
        // btn_address gets a click handler but no activity field. Its view is kept only in
        // viewBtnAddress so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_address, "method 'onClick'");
        viewBtnAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read and then nulled before anything else, so a repeated unbind throws
        // without touching the activity a second time.
        AuthenticationPersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set, leaving the activity holding no reference
        // to these views.
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.image4 = null;
        target.li_service = null;
        target.tv_id_card = null;
        target.tv_policy_number = null;
        target.tv_policy_company = null;
        target.tv_policy_money = null;
        target.tv_policy_time = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.tv_name = null;
        target.btn_ok = null;
        target.li_content = null;
        target.gridView = null;
        target.li_skill_book = null;
        target.checkBoxGroup = null;

        // Each anonymous listener captured the activity through the final target parameter.
        // Removing the listeners breaks the link from the views back to the activity.
        viewImage1.setOnClickListener(null);
        viewImage1 = null;
        viewImage2.setOnClickListener(null);
        viewImage2 = null;
        viewImage3.setOnClickListener(null);
        viewImage3 = null;
        viewImage4.setOnClickListener(null);
        viewImage4 = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewBtnAddress.setOnClickListener(null);
        viewBtnAddress = null;
    }
}
