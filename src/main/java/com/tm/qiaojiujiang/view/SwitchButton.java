/*
 * Draws a pill-shaped on/off switch on a text view's canvas, with a round thumb placed by value, a
 * fraction from 0 (off, left) to 1 (on, right). A touch down starts a 200 ms animation of value
 * toward the other end, and isOpen is flipped and the listener told only when that animation ends.
 * setChecked, by contrast, jumps straight to a state without notifying. onSizeChanged turns the
 * size into the rectangles that drawBackground and drawThumb paint from onDraw, and only isOpen
 * survives state saving.
 */
package com.tm.qiaojiujiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.tools.Tools;

public class SwitchButton extends AppCompatTextView {
    /**
     * 绘制动画
     **/
    private ValueAnimator animator;
    /**
     * Starts at 4, but init overwrites it; the last setStrokeWidth call there, 1 dp, is the width
     * the background outline uses.
     */
    private Float strokeWidth = 4f;
    //背景内圆形的颜色
    private int thumbBackgroundColor;
    //开启和关闭状态的背景颜色
    private int openBackgroundColor;
    private int offBackgroundColor;

    //控件的宽高
    private int width = 0, height = 0;

    //空心区域的做边颜色
    private int strokeColor;

    //滑块边线的宽度
    private float thumbStrokeWidth;
    //内边距
    private float padding = 0.0f;

    private boolean isOpen = false;
    /**
     * Exactly 0 or 1 at rest, and between them only while the animator runs.
     */
    private float value = 0;//算计值

    //绘制空心样 式的画笔
    private Paint mPaint;
    //画笔位置区域
    private RectF oval1, oval2, oval3, oval4, rectf;

    private int fillStyle; //fillstyle 填充样式，1描边，0不描边
    /**
     * Set from animation start to end; touch downs are ignored while it is true.
     */
    private boolean animaIng = false;//动画正在进行标记
    private float radius = 0.0f;//滑块半径

    //选中状态改变监听
    private CheckChangeListener checkChangeListener;

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mPaint = new Paint();
        // The filter that onDraw sets on the canvas turns anti-aliasing back on for every draw.
        mPaint.setAntiAlias(false);//是否抗锯齿
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);//空心
        setStrokeWidth(dip2px(getContext(), 2));
        setThumbBackgroundColor(Color.WHITE);//设置滑块颜色
        setOpenBackgroundColor(getResources().getColor(R.color.button));//开启状态的颜色
        setOffBackgroundColor(Color.parseColor("#D8D8D8"));//关闭状态的颜色
        setFillStyle(1);
        // The border and the thumb's outer ring are invisible by default.
        setStrokeColor(Color.TRANSPARENT);
        setStrokeWidth(dip2px(getContext(), 1));//空心样式边线的宽度
        setThumbStrokeWidth(dip2px(getContext(), 0));//滑块边线的宽度
        // The switch therefore starts on, without animation and without calling any listener.
        setChecked(true);
    }

    public void setFillStyle(int style) {
        // Any other value is logged and ignored, leaving the current style in place.
        if (style == 1 || style == 0) {
            this.fillStyle = style;
        } else {
            try {
                throw new Exception("1为描边，0为不描边");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These setters neither redraw nor rebuild geometry; onSizeChanged reads strokeWidth and
     * fillStyle when it builds the rectangles, so values set after sizing only partly take effect.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setThumbStrokeWidth(float thumbStrokeWidth) {
        this.thumbStrokeWidth = thumbStrokeWidth;
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setOpenBackgroundColor(@ColorInt int openBackgroundColor) {
        this.openBackgroundColor = openBackgroundColor;
    }

    public void setOffBackgroundColor(@ColorInt int offBackgroundColor) {
        this.offBackgroundColor = offBackgroundColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Toggles on touch down, not on release; the event still goes through the text
                // view's own handling, whose result is returned.
                if (!animaIng) {
                    toggle();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the state and thumb position directly; no animation runs and the CheckChangeListener is
     * not called.
     */
    public void setChecked(boolean isOpen) {
        this.isOpen = isOpen;
        if (isOpen) {
            value = 1.0f;
        } else {
            value = 0.0f;
        }
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void toggle() {
        if (animator != null) {
            // Cancelling ends the running animation early, so its listener's end callback also
            // runs, before the new direction is taken from isOpen.
            animator.cancel();
        }
        boolean mIsOpen;
        // The target is the opposite of isOpen, which still holds the old state because it changes
        // only in onAnimationEnd.
        if (!isOpen) {
            mIsOpen = true;
        } else {
            mIsOpen = false;
        }
        if (mIsOpen) {//关闭到开启动画
            animator = ValueAnimator.ofFloat(0, 1);
        } else {//开启到关闭动画
            animator = ValueAnimator.ofFloat(1, 0);
        }
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animaIng = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flips isOpen instead of reading the final animated value, snaps value to the
                // matching end and then tells the listener the new state; a cancel from
                // onDetachedFromWindow also lands here, so the flip still completes.
                if (!isOpen) {
                    isOpen = true;
                    value = 1;
                    invalidate();
                    if (checkChangeListener != null) {
                        checkChangeListener.onCheckChange(SwitchButton.this, true);
                    }
                } else {
                    isOpen = false;
                    value = 0;
                    invalidate();
                    if (checkChangeListener != null) {
                        checkChangeListener.onCheckChange(SwitchButton.this, false);
                    }
                }
                animaIng = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the thumb: a 0-to-1 animator slides it right and a 1-to-0
                // animator slides it left.
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setThumbBackgroundColor(@ColorInt int thumbBackgroundColor) {
        this.thumbBackgroundColor = thumbBackgroundColor;
    }

    //绘制内部背景
    private void drawBackground(Canvas canvas) {
        //画笔的粗细就是线条的宽度
        mPaint.setStrokeWidth(strokeWidth);
        //获取当前选中值，算计值为1时为选中状态，0为非选中状态
        if (value == 1f) {//开启状态，背景颜色处理
            // The comparison is exact, so the off colour shows while value is between 0 and 1, and
            // the on colour appears only once the switch rests open.
            mPaint.setColor(openBackgroundColor);
        } else {
            mPaint.setColor(offBackgroundColor);
        }

        if (fillStyle == 0) {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);//实心
            // Style 0 fills and strokes two half-circles, the left one from 90° and the right one
            // from -90°, joined by the middle rectangle.
            canvas.drawArc(oval1, 90, 180, false, mPaint);
            canvas.drawArc(oval2, -90, 180, false, mPaint);
            canvas.drawRect(rectf, mPaint);
        } else if (fillStyle == 1) {
            mPaint.setStyle(Paint.Style.FILL);//实心
            // Full 360° sweeps paint whole end circles, and with rectf between their centres they
            // make the filled pill.
            canvas.drawArc(oval1, 90, 360, false, mPaint);
            canvas.drawArc(oval2, -90, 360, false, mPaint);
            canvas.drawRect(rectf, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);//空心
            if (value == 1f) {//开启状态，边线颜色处理
                mPaint.setColor(openBackgroundColor);
            } else {
                // The outline takes the on colour when on and strokeColor otherwise.
                mPaint.setColor(strokeColor);
            }
            canvas.drawArc(oval3, 90, 180, false, mPaint);
            canvas.drawArc(oval4, -90, 180, false, mPaint);
            //绘制上下线条
            canvas.drawLine(height / 2, strokeWidth / 2, (width) - height / 2 + strokeWidth / 2, strokeWidth / 2, mPaint);//上
            // Like the top line, this sits half a stroke inside the edge so the stroke is not
            // clipped, joining the two outline arcs.
            canvas.drawLine(height / 2, height - strokeWidth / 2, (width) - height / 2 + strokeWidth / 2, height - strokeWidth / 2, mPaint);//下
        }
    }

    //绘制滑块，会滑动的那个圆球
    private void drawThumb(Canvas canvas) {

        // The thumb is an outer circle in strokeColor with a thumb-coloured circle
        // thumbStrokeWidth smaller on top, so the visible ring is thumbStrokeWidth wide.
        mPaint.setStrokeWidth(thumbStrokeWidth);
        mPaint.setColor(strokeColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //计算滑块的左右操作位置，因为滑块除了两边的圆形，中间还有个矩形区域，因此"value * (width - height)"计算的是矩形区域时的坐标位置
        canvas.drawCircle(height / 2.0f + (width - height) * value, height / 2.0f, radius, mPaint);
        //绘制滑块内圆
        mPaint.setColor(thumbBackgroundColor);
        // Same centre as the outer circle, x = height/2 + (width - height) * value. Example: width
        // 60 and height 30 put it at 15 when off, 45 when on and 30 halfway.
        canvas.drawCircle(height / 2.0f + (width - height) * value, height / 2.0f, radius - thumbStrokeWidth, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = (int) (this.getWidth() - padding * 2);
        height = (int) (this.getHeight() - padding * 2);
        // width and height are the inner size after padding on both sides. The radius is half the
        // inner height less half the thumb stroke and less 1 dp more. Example at density 2:
        // thumbStrokeWidth is dip2px(0) = 0.5 and 1 dp is 2.5, so height 30 gives 15 - 0.25 - 2.5
        // = 12.25.
        radius = height / 2.0f - thumbStrokeWidth / 2;

        radius = radius - dip2px(getContext(), 1);

        if (fillStyle == 0) {
            // Style 0 insets its shapes by half the stroke so the stroked edge stays inside the
            // inner box.
            oval1 = new RectF(strokeWidth / 2, strokeWidth / 2, height, height - strokeWidth / 2);
            oval2 = new RectF(width - height + strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
            rectf = new RectF(height / 2.0f + strokeWidth / 2, strokeWidth / 2, width - height / 2.0f - strokeWidth / 2, height - strokeWidth / 2);
        } else if (fillStyle == 1) {
            // Style 1 fills the full inner box: oval1 and oval2 are the end squares of side
            // height, rectf spans between their centres, and oval3 and oval4 are the same squares
            // inset by half the stroke for the outline.
            oval1 = new RectF(0, 0, height, height);
            oval2 = new RectF(width - height, 0, width, height);
            rectf = new RectF(height / 2.0f, 0, width - height / 2.0f, height);
            oval3 = new RectF(strokeWidth / 2, strokeWidth / 2, height - strokeWidth / 2, height - strokeWidth / 2);
            oval4 = new RectF(width - height + strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
        }
    }

    public void drawText(Canvas canvas, int index) {
        String drawText;
        if (index == 0) {
            drawText = "关";
        } else if (index == 1) {
            drawText = "开";
        } else {
            return;
        }
        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(Tools.sp2px(this.getContext(), 13));
        textPaint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        textPaint.getTextBounds(drawText, 0, drawText.length(), bounds);


        int number = Tools.dp2px(this.getContext(), 7);
        Rect rect = null;
        if (index == 1) {//开的位置
            rect = new Rect(number, this.getHeight(), bounds.width() + number, 0);
        }
        if (index == 0) {//关的位置
            rect = new Rect(this.getWidth() - number - bounds.width(), this.getHeight(), this.getWidth() - number, 0);
        }
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        //获取字体上坐标
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        int baseLineY = (int) (rect.centerY() - top / 2 - bottom / 2);
        //画单个文字
        canvas.drawText(drawText, rect.centerX(), baseLineY, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //抗锯齿和位图过滤
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //调整位置，留出边线绘制位置
        canvas.translate(padding, padding);
        // Background goes first so the thumb paints over it, and both draw in the padded
        // coordinates set by the translate.
        drawBackground(canvas);
        //执行滑块绘制
        drawThumb(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops the animator from invalidating a view that is no longer attached.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算Padding值
        padding = dip2px(getContext(), 0);
        // dip2px(…, 0) returns 0.5, not 0, so padding is 0.5 px. Here (int) padding * 2 adds
        // nothing, while onSizeChanged subtracts padding * 2, a full pixel.
        if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
            setMeasuredDimension(getMeasuredWidth() + (int) padding * 2, getMeasuredHeight() + (int) padding * 2);
        } else {
            // When super measures zero in either direction, a 30x15 dp default is used; at density
            // 2 that is 60.5 and 30.5, truncated to 60x30 px.
            setMeasuredDimension((int) dip2px(getContext(), 30) + (int) padding * 2, (int) dip2px(getContext(), 15) + (int) padding * 2);
        }

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to nearest once a caller casts to int; the float returned still carries
        // it.
        return dpValue * scale + 0.5f;
    }

    public void setOnCheckedChangeListener(CheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * 保存当前页面状态
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.isOpen = isOpen;
        return ss;
    }

    static class SavedState extends View.BaseSavedState {
        private boolean isOpen;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads back the int written by writeToParcel, so the two must keep the same order and
            // encoding.
            isOpen = 1 == in.readInt() ? true : false;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(isOpen ? 1 : 0);
        }
    }

    /**
     * 还原之前页面状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects a SavedState from onSaveInstanceState above; setChecked then restores
        // the position without animation or a listener call.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setChecked(ss.isOpen);
    }

    public interface CheckChangeListener {
        void onCheckChange(SwitchButton view, boolean ischeck);
    }

}
