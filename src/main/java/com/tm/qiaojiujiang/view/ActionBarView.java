/*
 * Builds a title bar by inflating actionbar_layout into this FrameLayout and keeping handles to
 * its title image, its title text and its left and right buttons. The left slot shows either a
 * text button or an image button, one at a time, and inside an Activity it starts as a back arrow
 * that calls onBackPressed. From API 16 on, measuring hides the title image view and sets a
 * background bitmap instead. That bitmap is cut from R.mipmap.title to the bar's aspect ratio and
 * rebuilt only when the measured height changes.
 */
package com.tm.qiaojiujiang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tm.qiaojiujiang.R;

public class ActionBarView extends FrameLayout {

    private ImageView img_title;
    private TextView tv_left_text;
    private ImageView iv_left;
    private TextView tv_right_text;
    private TextView tv_title;


    public ActionBarView(@NonNull Context context) {
        super(context);
        init();
    }

    public ActionBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //初始化actionbar布局
    private void init(){
        // Attaching to this view makes the inflated children its own, which is why the
        // findViewById calls below find them; an id missing from that layout leaves its handle
        // null.
        LayoutInflater.from(getContext()).inflate(R.layout.actionbar_layout,this,true);
        img_title = findViewById(R.id.img_title);
        tv_left_text = findViewById(R.id.tv_left_text);
        tv_right_text = findViewById(R.id.tv_right_text);
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);

        //如果当前context是activity，则默认设置返回功能
        if (getContext() instanceof Activity){
            setLeftImage(R.mipmap.back, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        }

    }

    //设置标题内容
    public void setTitle(String text){
        tv_title.setText(text);
    }


    //设置左边文本按钮
    public void setLeftText(String text, OnClickListener onClickListener){
        tv_left_text.setVisibility(VISIBLE);
        iv_left.setVisibility(GONE);
        tv_left_text.setText(text);
        tv_left_text.setOnClickListener(onClickListener);
    }

    //设置左边图片按钮
    public void setLeftImage(@DrawableRes int id, OnClickListener onClickListener){
        // Hiding the text button first keeps the two left-side controls exclusive; setLeftText
        // does the reverse.
        tv_left_text.setVisibility(GONE);
        iv_left.setVisibility(VISIBLE);
        iv_left.setImageResource(id);
        iv_left.setOnClickListener(onClickListener);
    }

    //隐藏左边的图片按钮
    public void hideLeftImage(){
        iv_left.setVisibility(GONE);
    }

    //设置右边文本按钮
    public void setRightText(String text, final OnClickListener onClickListener){
        tv_right_text.setVisibility(VISIBLE);
        tv_right_text.setText(text);
        tv_right_text.setOnClickListener(onClickListener);
    }

    //图片中心裁剪
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength,int heigh)
    {
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        // Each ratio is source pixels per view pixel, and cropping by the smaller one keeps the
        // full extent on that axis and trims the other. Example: a 1080x300 bitmap for a 540x100
        // bar gives ratios 2 and 3, so the crop is 1080x200 starting at y 50.
        float widthratio= (float)widthOrg/(float)edgeLength;
        float heightratio = (float)heightOrg/(float)heigh;

        try
        {
            float bl = Math.min(widthratio,heightratio);
            int lastwidth= (int) (edgeLength*bl);
            int lastheight=(int)(heigh*bl);
            result = Bitmap.createBitmap(bitmap, (widthOrg - lastwidth) / 2, (heightOrg - lastheight) / 2, lastwidth, lastheight);
        }
        catch(Exception e)
        {
            // createBitmap throws for a crop of zero size or one outside the source, and in that
            // case the uncropped bitmap is used.
            return bitmap;
        }

        return result;
    }

    /**
     * Height the current background bitmap was cut for; starting at 0 makes the first positive
     * measurement build it.
     */
    int height=0;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){//低版本直接显示标题图片
            img_title.setVisibility(VISIBLE);
        }else{
            img_title.setVisibility(GONE);
            // Skipping zero heights and unchanged heights keeps the resource from being decoded
            // and cropped again on every measure pass.
            if(getMeasuredHeight()>0&&height!=getMeasuredHeight()){//重新设定图片
                height=getMeasuredHeight();
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.title);//获取原图
                bitmap=centerSquareScaleBitmap(bitmap,getMeasuredWidth(),getMeasuredHeight());//裁剪手机显示部分
                setBackground(new BitmapDrawable(bitmap));
            }
        }
    }
}
