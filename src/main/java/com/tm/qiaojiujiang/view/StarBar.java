/*
 * One star outline is built in the constructor and stamped starCount times along a row on each
 * draw, first in grey and then in orange clipped to the filled share of that star. The size comes
 * from fixed density-scaled dimensions rather than the measured size, so a larger view leaves
 * empty space. Touch sets whole-number marks through setStarMark, which redraws.
 */
package com.tm.qiaojiujiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of starCount stars; the first starMark of them are filled (a fraction fills part of a
 * star). Touching the row sets the mark to the touched star.
 */
public class StarBar extends View {

    private int starCount = 5;
    private float starMark = 0;

    private float starSize;
    private float starDistance;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path star = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 20 * density;
        starDistance = 6 * density;
        // Five-pointed star in a starSize square, drawn from the top point.
        float r = starSize / 2, c = starSize / 2;
        // The ten vertices alternate between outer points (radius r) and inner notches (0.4 r),
        // stepping 36 degrees from straight up at -90 degrees.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = c + (float) (len * Math.cos(a));
            float y = c + (float) (len * Math.sin(a));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(int mark) {
        setStarMark((float) mark);
    }

    public void setStarMark(float mark) {
        starMark = mark;
        invalidate();
    }

    public void setStarCount(int count) {
        // The width depends on the count, so a new layout pass is needed as well as a redraw.
        starCount = count;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 stars at density 2 give 5*40 + 4*12 = 248 px plus horizontal padding;
        // Math.max stops a zero count from subtracting a gap.
        int width = (int) (starCount * starSize + Math.max(0, starCount - 1) * starDistance) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starCount; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starDistance), getPaddingTop());
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
            // This is the share of star i to colour: a mark of 3.5 gives 1 for stars 0 to 2, 0.5
            // for star 3 (its left half), and a negative value for star 4, which is skipped.
            float fill = Math.min(1, starMark - i);
            if (fill > 0) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Whole stars: the touched star and every star before it become filled.
            int mark = (int) ((event.getX() - getPaddingLeft()) / (starSize + starDistance)) + 1;
            setStarMark(Math.max(1, Math.min(mark, starCount)));
        }
        // Returning true consumes the down event, so the move events keep arriving.
        return true;
    }
}
