/*
 * Turns the MCheckBox children of a LinearLayout into a single-choice group: checking one unchecks
 * the others, and tapping the checked one again does not uncheck it. checkIndex and nowCheck hold
 * the current choice and are shared by the per-child listeners, setDefault and getNowCheck.
 * Listeners and the enabled flag are reapplied to the children on every layout pass, so boxes
 * added later are covered too.
 */
package com.tm.qiaojiujiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class MCheckBoxGroup extends LinearLayout {
    public MCheckBoxGroup(Context context) {
        super(context);
    }

    public MCheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Index among all children, not only the MCheckBox ones; -1 means nothing has been chosen.
     */
    public int checkIndex=-1;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after each layout, replacing the listener on every MCheckBox child with a fresh
        // one.
        init();
    }

    MCheckBox nowCheck;
    public void init(){
        for(int i=0;i<getChildCount();i++){
            if(getChildAt(i) instanceof MCheckBox){
                MCheckBox mCheckBox= (MCheckBox) getChildAt(i);
                mCheckBox.setEnable(enable);
                int finalI = i;
                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//选中状态改变后，考虑选中同一个，还是选中不同的问题
                        // Tapping the chosen box again unchecks it, so it is checked straight back
                        // and the group listener is not told.
                        if(checkIndex== finalI){//如果选中的是同一个，点击选中状态无变化
                            MCheckBox mCheckBoxnow= (MCheckBox) getChildAt(checkIndex);
                            nowCheck=mCheckBoxnow;
                            mCheckBoxnow.setChecked(true);
                        }else {
                            if(isChecked){//如果监听状态为选中
                                checkIndex= finalI;//赋值新值
                                for (int j=0;j<getChildCount();j++){//循环便利其余 ，标记为非选中
                                    if(getChildAt(j) instanceof MCheckBox){
                                        MCheckBox mCheckBox= (MCheckBox) getChildAt(j);
                                        if(j!= finalI){
                                            // This fires that box's own listener with false; its
                                            // index differs from checkIndex, so it falls into the
                                            // else branch and does nothing.
                                            mCheckBox.setChecked(false);
                                        }else{
                                            nowCheck=mCheckBox;
                                            if(listener!=null){
                                                listener.onCheckedChanged(mCheckBox,true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    public MCheckBox getNowCheck(){
        return nowCheck;
    }

    public void setDefault(int position){
        int j=0;
        for(int i=0;i<getChildCount();i++){
            if(getChildAt(i) instanceof MCheckBox){
                // Example: for children TextView, MCheckBox, MCheckBox, setDefault(1) sets
                // checkIndex to 2. A position past the last box changes nothing, and the group
                // listener is not called.
                if(j==position){
                    checkIndex= i;
                    nowCheck= (MCheckBox) getChildAt(i);
                    nowCheck.setDefault(true);
                }
                j=j+1;
            }
        }
    }

    public interface OnCheckedChangeListener{
        void onCheckedChanged(MCheckBox mCheckBox,boolean isChecked);
    }
    public OnCheckedChangeListener listener;
    public  void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.listener=listener;
    }

    boolean enable=true;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        for(int i=0;i<getChildCount();i++){
            if(getChildAt(i) instanceof MCheckBox){
            ((MCheckBox) getChildAt(i)).setEnable(enable);
            }
        }
    }
}
