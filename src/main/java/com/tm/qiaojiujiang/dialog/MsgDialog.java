/*
 * Shows a centred message dialog three quarters of the screen wide, with cancel and OK buttons.
 * Each button dismisses the dialog unless prohibitClose is set, then calls its own listener if
 * there is one. Both the flag and the listeners are read at click time, so they can be set after
 * construction.
 */
package com.tm.qiaojiujiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.tools.Tools;

public class MsgDialog extends Dialog {
    String msg;
    /**
     * When true, the buttons leave the dialog open and only call their listeners.
     */
    boolean prohibitClose = false;
    onConfirmListener onConfirmListener;
    onCancelListener onCancelListener;

    public boolean isProhibitClose() {
        return prohibitClose;
    }

    public void setProhibitClose(boolean prohibitClose) {
        this.prohibitClose = prohibitClose;
    }

    public MsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public MsgDialog(@NonNull Context context, String msg) {
        super(context);
        this.msg = msg;
        // msg is assigned before init runs, because init copies it into the text view once. The
        // other constructors leave it null.
        init();
    }

    protected MsgDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }


    public void setOnConfirmListener(MsgDialog.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * This overload takes MsgDialog.onCancelListener, not Dialog's listener, so it only fires on
     * the cancel button, not on the back key or an outside touch.
     */
    public void setOnCancelListener(MsgDialog.onCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void init() {
        setContentView(R.layout.dialog_msg);
        Window dialogWindow = getWindow();
        TextView text = dialogWindow.findViewById(R.id.text);
        text.setText(msg);
        dialogWindow.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        setCanceledOnTouchOutside(true);
        // The width is divided before it is multiplied, so 1080 gives 270 and then 810, and 1082
        // also gives 810.
        lp.width = Tools.getWindowWidth(getContext()) / 4 * 3;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        dialogWindow.findViewById(R.id.btn_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prohibitClose) {
                    dismiss();
                }
                // The listener runs after dismiss was requested, so it can show something else
                // without this dialog in the way.
                if (onCancelListener != null) {
                    onCancelListener.cancel();
                }

            }
        });
        dialogWindow.findViewById(R.id.btn_ok).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prohibitClose) {
                    dismiss();
                }
                if (onConfirmListener != null) {
                    onConfirmListener.confirm();
                }
            }
        });
    }


    /**
     * Called on OK. PayDialog also uses it for its own OK button.
     */
    public interface onConfirmListener {
        void confirm();
    }

    public interface onCancelListener {
        void cancel();
    }
}
