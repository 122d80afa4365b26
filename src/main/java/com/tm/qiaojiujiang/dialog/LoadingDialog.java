/*
 * Shows a loading dialog in the LoadingDialog style with an optional message. The constructor runs
 * init, which binds tv_title, before setMessage.
 */
package com.tm.qiaojiujiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.tools.TextUtils;

public class LoadingDialog extends Dialog {

    private TextView tv_title;

    public LoadingDialog(@NonNull Context context, String content) {
        super(context, R.style.LoadingDialog);
        init();
        setMessage(content);

    }


    public void init() {
        setContentView(R.layout.loading_dialog);
        tv_title = findViewById(R.id.tv_title);
        // The back key can close it, but a touch outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        // When the message counts as empty, the title keeps the visibility and text set by its
        // layout.
        if (!TextUtils.isEmpty(message)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(message);
        }
    }


}
