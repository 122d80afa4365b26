/*
 * Shows the customer's profile screen and sends each of its buttons to another screen, except the
 * customer-service button, which asks for confirmation and then places a phone call. The call path
 * runs onClick, then callDialog, then the dialog's OK button, then call(). Without the CALL_PHONE
 * permission, call() requests it, and onRequestPermissionsResult calls call() again once the
 * permission is granted.
 */
package com.tm.qiaojiujiang.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.activity.AccountManagementActivity;
import com.tm.qiaojiujiang.activity.CouponActivity;
import com.tm.qiaojiujiang.activity.FeedbackActivity;
import com.tm.qiaojiujiang.activity.HandbookActivity;
import com.tm.qiaojiujiang.activity.PersonalInfoActivity;
import com.tm.qiaojiujiang.activity.RefundManagementActivity;
import com.tm.qiaojiujiang.activity.UserProtocolActivity;
import com.tm.qiaojiujiang.activity.WalletActivity;
import com.tm.qiaojiujiang.base.BaseFragment;
import com.tm.qiaojiujiang.tools.PermissionUtil;
import com.tm.qiaojiujiang.tools.Tools;

public class CustomerMeFragment extends BaseFragment implements View.OnClickListener {

    private static CustomerMeFragment customerMeFragment;


    @Override
    public int getLayout() {
        return R.layout.layout_custom_me;
    }

    @Override
    public void initView() {
    }

    /**
     * Builds a centred dialog from R.layout.dialog_call that closes on an outside touch. Cancel
     * only dismisses it, and OK dismisses it and then starts the call.
     */
    public void callDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_call);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        // Divides before multiplying, so the width is three quarters of the window after integer
        // truncation: 1080 gives 270 * 3 = 810, and 1079 gives 269 * 3 = 807.
        lp.width = Tools.getWindowWidth(getContext()) / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The buttons are looked up through the dialog's window, which works only after
        // setContentView has inflated the layout.
        dialogWindow.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogWindow.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog is gone whichever branch call() takes, whether
                // it shows the permission prompt or places the call.
                dialog.dismiss();
                call();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing, and the user must tap again to retry.
        if (requestCode == RequestCode.Permission.call) {
            // Calls only if every requested permission was granted, which here is just CALL_PHONE.
            if (PermissionUtil.checkHaveAllPermissions(grantResults)) {
                call();
            }
        }

    }

    /**
     * Places the call to the number in R.string.phone. ACTION_CALL dials at once without the
     * dialer's confirmation, which is why it needs CALL_PHONE.
     */
    public void call() {
        if (PermissionUtil.hasPermissions(getContext(), Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.phone)));
            startActivity(intent);
        } else {
            // The answer comes back through onRequestPermissionsResult under the same request
            // code, and that method retries this method.
            PermissionUtil.requestPermissions(this, RequestCode.Permission.call, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * ButterKnife binds this to the nine listed ids. An id outside the list matches no branch and
     * does nothing.
     */
    @OnClick({R.id.btn_user_info, R.id.btn_wallet, R.id.btn_my_card, R.id.btn_refund_management, R.id.btn_customer_service, R.id.btn_handbook, R.id.btn_feedback, R.id.btn_account_management, R.id.btn_xieyi})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_user_info) {
            startActivity(PersonalInfoActivity.class);
        } else if (v.getId() == R.id.btn_wallet) {
            startActivity(WalletActivity.class);
        } else if (v.getId() == R.id.btn_my_card) {
            startActivity(CouponActivity.class);
        } else if (v.getId() == R.id.btn_refund_management) {
            startActivity(RefundManagementActivity.class);
        } else if (v.getId() == R.id.btn_customer_service) {
            callDialog();
        } else if (v.getId() == R.id.btn_handbook) {
            // The handbook gets "work" set to false and the protocol screen gets "type" set to
            // "4", so each opens in its customer variant.
            startActivity(new Intent(getContext(), HandbookActivity.class).putExtra("work", false));
        } else if (v.getId() == R.id.btn_feedback) {
            startActivity(FeedbackActivity.class);
        } else if (v.getId() == R.id.btn_account_management) {
            startActivity(AccountManagementActivity.class);
        } else if (v.getId() == R.id.btn_xieyi) {
            startActivity(new Intent(getContext(), UserProtocolActivity.class).putExtra("type", "4"));
        }
    }

}
