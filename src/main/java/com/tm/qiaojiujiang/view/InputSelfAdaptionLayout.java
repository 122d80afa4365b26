/*
 * Watches every global layout pass of this FrameLayout, remembering the height from the first pass
 * and then handing each pass to possiblyResizeChildOfContent.
 */
package com.tm.qiaojiujiang.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class InputSelfAdaptionLayout extends FrameLayout{

    boolean isfirst = true;
    /**
     * Height seen on the first global layout, kept as the reference; isfirst makes sure it is
     * captured only once.
     */
    int contentHeight;

    public InputSelfAdaptionLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public InputSelfAdaptionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputSelfAdaptionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init(){
        // Each constructor registers this listener and nothing here removes it, so it runs on
        // every layout of the view tree.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(isfirst){
                            contentHeight=getHeight();
                            isfirst=false;
                        }
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
    }
}
