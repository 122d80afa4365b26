package com.tm.qiaojiujiang.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ImageSelectorTool {

    /**
     * Multi-select never crops or compresses, so its results always come back with request code
     * SelectImage.
     */
    public static void MultiSelect(Object content, int maxNumber, int tag) {
        Multiselect(content, false, true, maxNumber, false, tag);
    }

    public static void Single(Object content, boolean needCrop, boolean needCompress) {
        Multiselect(content, needCrop, false, 1, needCompress, 0);
    }

    public static void Single(Object content, boolean needCrop, boolean needCompress, int tag) {
        Multiselect(content, needCrop, false, 1, needCompress, tag);
    }

    public static void Multiselect(Object content, boolean needCrop, boolean multiSelect, int maxNumber, boolean needCompress, int tag) {
        // content must be an Activity or a support Fragment; anything else fails the Fragment
        // cast.
        Context context;
        if (content instanceof Activity) {
            context = ((Activity) content).getBaseContext();
        } else {
            context = ((Fragment) content).getActivity();
        }
        // Crop is fixed at a 1:1 ratio with 200x200 output. The camera is always offered, and
        // earlier selections are not kept.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(multiSelect)
                // 最大选择数, 不记住上次选中记录
                .maxNum(maxNumber)
                .rememberSelected(false)
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(ContextCompat.getColor(context, R.color.actionBarColor))
                // 返回图标ResId
                .backResId(R.mipmap.back)
                // 标题
                .title("图片选择")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景图
                .titleImgBg(R.mipmap.title)
                // TitleBar背景色
                .titleBgColor(ContextCompat.getColor(context, R.color.actionBarColor))
                // “所有图片”文字
                .allImagesText("所有图片")
                // 是否裁剪及裁剪大小，显示相机
                .needCrop(needCrop).cropSize(1, 1, 200, 200)
                .needCamera(true).tag(tag)
                .build();

        // Result handlers tell the flows apart by code: SelectImageCompress is single select with
        // compression, and every other list selection is SelectImage.
        int requestCode = RequestCode.Activity.SelectImage;
        if (!multiSelect && needCompress) {
            requestCode = RequestCode.Activity.SelectImageCompress;
        }
        ISNav.getInstance().toListActivity(content, config, requestCode);
    }


    public static void Camera(Object content, boolean needCrop, int width, int height, int px, int py, boolean needCompress, int tag) {
        ISCameraConfig config = new ISCameraConfig.Builder()
                // 是否裁剪，true or false
                .needCrop(needCrop)
                // 裁剪宽高比及输出大小
                .cropSize(width, height, px, py)
                .tag(tag)
                .build();

        // Camera results use SelectImageCameraCompress when compressing and SelectImageCamera otherwise.
        int requestCode = RequestCode.Activity.SelectImageCameraCompress;
        if (!needCompress) {
            requestCode = RequestCode.Activity.SelectImageCamera;
        }
        ISNav.getInstance().toCameraActivity(content, config, requestCode);
    }

    /**
     * Defaults are no crop, 1:1 at 200x200, and compression, so the result comes back as
     * SelectImageCameraCompress.
     */
    public static void Camera(Object content) {
        Camera(content, false, 1, 1, 200, 200, true, 0);
    }

    public static void Camera(Object content, int tag) {
        Camera(content, false, 1, 1, 200, 200, true, tag);
    }
}
