package com.tm.qiaojiujiang.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

/**
 * WheelPicker that can draw each item in its own text colour (setItemTextColors, one colour per
 * item position); positions without a colour keep the picker's own colour.
 */
public class WheelPicker2 extends WheelPicker {

    private List<Integer> itemTextColors;

    public WheelPicker2(Context context) {
        super(context);
    }

    public WheelPicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemTextColors(List<Integer> itemTextColors) {
        this.itemTextColors = itemTextColors;
        invalidate();
    }

    @Override
    protected int getItemTextColor(int position) {
        if (itemTextColors != null && position >= 0 && position < itemTextColors.size()) {
            return itemTextColors.get(position);
        }
        return super.getItemTextColor(position);
    }
}
