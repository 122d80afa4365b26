// Stand-in for WheelPicker (AigeStudio) 1.1.x (not served by any registry here): com.aigestudio.wheelpicker.WheelPicker.
// A vertical wheel of text items: draws the visible items around the selected one; a drag moves the selection by
// whole items and reports it through OnWheelChangeListener.onWheelSelected.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    private List data = new ArrayList();
    private int selectedPosition;
    private int visibleItemCount = 7;
    private boolean cyclic, curved;
    private OnWheelChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float downY, dragOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setData(List data) {
        this.data = data;
        if (selectedPosition > data.size() - 1) selectedPosition = Math.max(0, data.size() - 1);
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    /** Like the real one, this does not notify the listener. */
    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    /** The count is made odd, as the real one does, so the selected item sits in the middle. */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** Text colour of the item at position; subclasses may colour items one by one. */
    protected int getItemTextColor(int position) {
        return position == selectedPosition ? Color.parseColor("#333333") : Color.parseColor("#999999");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = 0;
        for (Object o : data) w = Math.max(w, paint.measureText(String.valueOf(o)));
        setMeasuredDimension(resolveSize((int) w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        if (size == 0) return;
        float centerY = getHeight() / 2f + dragOffset;
        float x = getWidth() / 2f;
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (cyclic) position = ((position % size) + size) % size;
            else if (position < 0 || position >= size) continue;
            float y = centerY + i * itemHeight;
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
            paint.setColor(getItemTextColor(position));
            paint.setAlpha((int) (255 * (1 - distance * 0.6f)));
            canvas.save();
            if (curved) canvas.scale(1f, 1 - distance * 0.4f, x, y);
            canvas.drawText(String.valueOf(data.get(position)), x, y - (paint.ascent() + paint.descent()) / 2, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                if (listener != null) listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                if (listener != null) listener.onWheelScrolled((int) dragOffset);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int size = data.size();
                // A release snaps to the nearest whole item from the drag distance alone, with no
                // fling. The library instead keeps scrolling after a fast swipe and reports a
                // scrolling state between dragging and idle.
                int steps = Math.round(-dragOffset / itemHeight);
                dragOffset = 0;
                if (size > 0) {
                    int position = selectedPosition + steps;
                    selectedPosition = cyclic ? ((position % size) + size) % size : Math.max(0, Math.min(position, size - 1));
                }
                invalidate();
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (size > 0) listener.onWheelSelected(selectedPosition);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
