// Stand-in for Android-PickerView 4.1.x (not served by any registry here): com.bigkoo.pickerview.view.TimePickerView.
// A bar with cancel, title and submit above one NumberPicker per field that setType shows (year..second), kept
// inside the range of setRangDate (default 1900-2100). Only the dialog mode (isDialog(true)) is provided: the
// content is shown in getDialog().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * The stub builds the whole picker in its constructor from platform NumberPickers, where the
 * library uses its own wheel views. It does not extend the library's base picker view, so it has
 * no show() method: callers show getDialog() themselves.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder o;
    private final Calendar cur, start, end;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final LinearLayout contentContainer;
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        o = builder;
        Context c = o.context;
        cur = (Calendar) (o.date != null ? o.date : Calendar.getInstance()).clone();
        start = o.startDate != null ? o.startDate : calendar(1900, 0, 1, 0, 0, 0);
        end = o.endDate != null ? o.endDate : calendar(2100, 11, 31, 23, 59, 59);

        contentContainer = new LinearLayout(c);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setClickable(true);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, o.cancelText, o.cancelColor, 17);
        TextView title = text(c, o.titleText, o.titleColor, o.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(c, o.submitText, o.submitColor, 17);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        contentContainer.addView(bar);
        LinearLayout wheels = new LinearLayout(c);
        wheels.setBackgroundColor(o.bgColor);
        for (int i = 0; i < 6; i++) {
            if (!o.type[i]) continue;
            final int index = i;
            final String label = o.labels[i] == null ? "" : o.labels[i];
            NumberPicker p = new NumberPicker(c);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (index == 1 ? value + 1 : value) + label;
                }
            });
            // Text size is applied only on Android 10 and later, where NumberPicker gains
            // setTextSize; on older versions contentTextSize is ignored, unlike the library, whose
            // wheels take it on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) p.setTextSize(sp(c, o.contentTextSize));
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(FIELDS[index], newVal);
                    refresh();
                    if (o.timeSelectChangeListener != null) o.timeSelectChangeListener.onTimeSelectChanged(cur.getTime());
                }
            });
            pickers[i] = p;
            wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheels);
        refresh();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the library, the second argument is the view passed to show(View): none here.
                if (o.timeSelectListener != null) o.timeSelectListener.onTimeSelect(cur.getTime(), null);
                dismiss();
            }
        });
        FrameLayout root = new FrameLayout(c);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (o.outSideCancelable) dismiss();
            }
        });
        // Without isDialog nothing here ever displays the content, whereas the library then
        // attaches the picker to the activity's decor view.
        if (o.isDialog) {
            dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(o.outSideCancelable);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Keeps every field inside the range, given the fields before it, and shows the bounds in the choosers. */
    private void refresh() {
        cur.set(Calendar.MILLISECOND, 0);
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i];
            int lo = atStart ? start.get(f) : cur.getActualMinimum(f);
            int hi = atEnd ? end.get(f) : cur.getActualMaximum(f);
            int v = Math.max(lo, Math.min(hi, cur.get(f)));
            set(f, v);
            atStart &= v == lo;
            atEnd &= v == hi;
            NumberPicker p = pickers[i];
            if (p != null) {
                p.setMinValue(lo);
                p.setMaxValue(hi);
                p.setValue(v);
                p.setWrapSelectorWheel(o.cyclic);
            }
        }
    }

    /** Sets one field without letting a day of month that the new month lacks roll into the next month. */
    private void set(int field, int value) {
        int day = cur.get(Calendar.DAY_OF_MONTH);
        cur.set(Calendar.DAY_OF_MONTH, 1);
        cur.set(field, value);
        if (field != Calendar.DAY_OF_MONTH)
            cur.set(Calendar.DAY_OF_MONTH, Math.min(day, cur.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private static Calendar calendar(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d, h, min, s);
        return c;
    }

    private static float sp(Context c, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, c.getResources().getDisplayMetrics());
    }

    private static TextView text(Context c, String text, int color, int sizeSp) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = (int) sp(c, 12);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
