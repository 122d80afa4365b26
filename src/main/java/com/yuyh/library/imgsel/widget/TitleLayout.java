/*
 * Draws a drawable resource as the background of a RelativeLayout, cropped to match the layout's
 * measured aspect ratio. setImg stores the resource id, resets the cached height and requests
 * layout. onMeasure then decodes the resource and crops it through centerSquareScaleBitmap
 * whenever the measured height is positive and differs from the cached one. Only a height change
 * triggers a new decode; a width change at the same height keeps the old background.
 */
package com.yuyh.library.imgsel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TitleLayout extends RelativeLayout{
    public TitleLayout(Context context) {
        super(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    int img;

    public void setImg(int img){
        this.img = img;
        // A new image is decoded at the next measure, whatever the height.
        height = 0;
        requestLayout();
    }
    /**
     * Scales the target size up as far as the source allows and crops that region from the centre.
     * For a 1000x500 bitmap and 300x100 target: widthF 3.33, heightF 5, min 3.33, crop 1000x333 at
     * x 0, y 83. Any exception leaves the uncropped bitmap as the result.
     */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength,int heigh)
    {
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        //按目标宽高比计算可裁切的最大尺寸
        float widthF=(float)widthOrg/(float)edgeLength;
        float heightF=(float)heightOrg/(float)heigh;
        try
        {
            float lengthF = Math.min(widthF,heightF);
            int lastwidth = (int)((float)edgeLength*lengthF);
            int lastheight = (int)((float)heigh*lengthF);

            //居中裁切
            int xTopLeft = (widthOrg - lastwidth) / 2;
            int yTopLeft = (heightOrg - lastheight) / 2;
            result = Bitmap.createBitmap(bitmap, xTopLeft, yTopLeft, lastwidth, lastheight);
        }
        catch(Exception e)
        {

        }

        return result;
    }
    /**
     * Height the current background was built for; 0 means none, so the first positive measure
     * decodes.
     */
    int height = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // setBackground needs API 16, so older versions never get the cropped background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(getMeasuredHeight()>0&&height!=getMeasuredHeight()&&img!=0){
                height = getMeasuredHeight();
                Bitmap bitmap1 = centerSquareScaleBitmap(BitmapFactory.decodeResource(getResources(), img),getMeasuredWidth(),getMeasuredHeight());
                BitmapDrawable bitmapDrawable=new BitmapDrawable(bitmap1);
                setBackground(bitmapDrawable);
            }
        }
    }
}
