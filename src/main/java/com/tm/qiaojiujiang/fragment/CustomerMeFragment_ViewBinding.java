/*
 * Connects nine buttons of the customer profile screen to the fragment's single onClick and later
 * disconnects them. The constructor looks up each button in the given root view, keeps it in a
 * field and installs a listener that forwards clicks to target.onClick. unbind removes every
 * listener and drops every reference. Binding has to happen after the layout is inflated, and
 * unbind may succeed only once.
 */
package com.tm.qiaojiujiang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tm.qiaojiujiang.R;

public class CustomerMeFragment_ViewBinding implements Unbinder {
    /**
     * The target is held from construction until unbind, which sets it to null; a null value marks
     * a binding that has already been cleared.
     */
    private CustomerMeFragment target;

    /**
     * Each button is kept in a field only so unbind can remove its listener later.
     */
    private View btnUserInfoView;
    private View btnWalletView;
    private View btnMyCardView;
    private View btnRefundManagementView;
    private View btnCustomerServiceView;
    private View btnHandbookView;
    private View btnFeedbackView;
    private View btnAccountManagementView;
    private View btnXieyiView;

    /**
     * All views must be touched from the main thread. The source must be the inflated root that
     * contains all nine ids.
     */
    @UiThread
    public CustomerMeFragment_ViewBinding(final CustomerMeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the id and the quoted "method 'onClick'"
        // text when the id is absent from source. A layout that lacks any of these buttons
        // therefore fails at bind time rather than on the first click.
        view = Utils.findRequiredView(source, R.id.btn_user_info, "method 'onClick'");
        btnUserInfoView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run its posted re-enable step, so a quick double tap reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine buttons forward to the same onClick, which has to tell them apart by
                // the clicked view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wallet, "method 'onClick'");
        btnWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_card, "method 'onClick'");
        btnMyCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund_management, "method 'onClick'");
        btnRefundManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_customer_service, "method 'onClick'");
        btnCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_handbook, "method 'onClick'");
        btnHandbookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
        btnFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_management, "method 'onClick'");
        btnAccountManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_xieyi, "method 'onClick'");
        btnXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling the field before anything else makes a second
        // unbind throw instead of touching fields that are already cleared.
        CustomerMeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener releases the anonymous class that holds the target, so the views
        // no longer keep the fragment reachable.
        btnUserInfoView.setOnClickListener(null);
        btnUserInfoView = null;
        btnWalletView.setOnClickListener(null);
        btnWalletView = null;
        btnMyCardView.setOnClickListener(null);
        btnMyCardView = null;
        btnRefundManagementView.setOnClickListener(null);
        btnRefundManagementView = null;
        btnCustomerServiceView.setOnClickListener(null);
        btnCustomerServiceView = null;
        btnHandbookView.setOnClickListener(null);
        btnHandbookView = null;
        btnFeedbackView.setOnClickListener(null);
        btnFeedbackView = null;
        btnAccountManagementView.setOnClickListener(null);
        btnAccountManagementView = null;
        btnXieyiView.setOnClickListener(null);
        btnXieyiView = null;
    }
}
