/*
 * Shows messages through one shared, lazily created Toast, so a new message replaces the current
 * text rather than queueing another toast.
 */
package com.tm.qiaojiujiang.tools;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.tm.qiaojiujiang.MApplication;

public class ToastUtil {
    /**
     * Created on first use and reused afterward; both showMessage overloads update this single
     * instance.
     */
    private static Toast mToast;

    public static void showMessage(String strMsg) {
        if (mToast != null) {
            //兼容ICE_CREAM_SANDWICH（4.0）以上的版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mToast.cancel();
            }
        } else {
            mToast = getToast();
        }
        // Null or empty text shows nothing, although the toast has already been created by this
        // point.
        if (!android.text.TextUtils.isEmpty(strMsg)) {
            mToast.setText(strMsg);
            mToast.show();
        }
    }

    public static void showMessage(String strMsg, int duration) {
        if (mToast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mToast.cancel();
            }
        } else {
            mToast = getToast();
        }
        if (!android.text.TextUtils.isEmpty(strMsg)) {
            // The duration stays on the shared toast, so later calls to the one-argument overload
            // keep it.
            mToast.setDuration(duration);
            mToast.setText(strMsg);
            mToast.show();
        }
    }

    public static Toast getToast() {
        // Uses the application context, so the toast holds no activity, and centers it on screen;
        // the empty text is replaced before each show.
        Toast toast = Toast.makeText(MApplication.getInstance(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

}
