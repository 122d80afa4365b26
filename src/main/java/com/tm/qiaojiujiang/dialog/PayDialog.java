/*
 * Shows a full-width bottom payment dialog with a password field, an amount line and a title.
 * Cancel hides the keyboard and closes the dialog. OK only calls the listener and leaves the
 * dialog open, so the listener reads getPassword and decides when to dismiss. init binds the views
 * in every constructor, so the setters can be used right after construction.
 */
package com.tm.qiaojiujiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.tools.Tools;

public class PayDialog extends Dialog {
    private EditText tv_psw;
    /**
     * Uses MsgDialog's callback type because it takes no arguments.
     */
    private MsgDialog.onConfirmListener onConfirmListener;
    private TextView tv_money;
    private TextView tv_title3;

    public PayDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public PayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected PayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public void init() {
        setContentView(R.layout.dialog_pay);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        setCanceledOnTouchOutside(true);
        lp.width = Tools.getWindowWidth(getContext());
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialogWindow.findViewById(R.id.btn_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs before dismiss, while the dialog still has the focused view whose
                // window token the keyboard call needs.
                hideSoftInput();
                dismiss();
            }
        });
        dialogWindow.findViewById(R.id.btn_ok).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here. The listener must close the dialog itself, for example after
                // checking the password.
                if (onConfirmListener != null) {
                    onConfirmListener.confirm();
                }
            }
        });
        tv_psw = dialogWindow.findViewById(R.id.tv_psw);
        tv_money = dialogWindow.findViewById(R.id.tv_money);
        tv_title3 = dialogWindow.findViewById(R.id.tv_title3);

    }

    public void setMoney(String money) {
        // The Spanned from Html.fromHtml becomes plain text through string concatenation, and
        // money is added exactly as given, with no formatting.
        tv_money.setText("付款金额:" + Html.fromHtml("&yen") + money);
        // The amount line is shown only after an amount is set.
        tv_money.setVisibility(View.VISIBLE);
    }

    /**
     * This overload takes a String, so a call with a String sets tv_title3 and not the dialog
     * window title.
     */
    public void setTitle(String title) {
        tv_title3.setText(title);
    }

    public String getPassword() {
        // Surrounding spaces are removed, so input made only of spaces gives an empty string.
        return tv_psw.getText().toString().trim();
    }


    public void setOnConfirmListener(MsgDialog.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }


    public void hideSoftInput() {
        // Nothing is done when no view has focus or the focused view is not attached to a window.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
