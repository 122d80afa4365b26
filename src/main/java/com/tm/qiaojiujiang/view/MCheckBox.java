package com.tm.qiaojiujiang.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * CheckBox that can take a stored state without telling its listener (setDefault), so callers
 * can restore a state first and only react to the user's later changes.
 */
public class MCheckBox extends AppCompatCheckBox {

    private OnCheckedChangeListener listener;

    public MCheckBox(Context context) {
        super(context);
    }

    public MCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the checked state without calling the listener.
     */
    public void setDefault(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }
}
