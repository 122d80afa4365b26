// Stand-in for ImageSelector (yuyh) 2.x, as forked by this project (not served by any registry here):
// com.yuyh.library.imgsel.config.ISListConfig. The colours are colour values.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect = true, rememberSelected = true, needCrop, needCamera = true;
    public int maxNum = 9, btnTextColor, statusBarColor, backResId, titleColor, titleImgBg, titleBgColor, tag;
    public int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400;
    public String title = "图片", allImagesText = "所有图片";

    public static class Builder {
        private final ISListConfig c = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            c.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            c.maxNum = maxNum;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            c.rememberSelected = rememberSelected;
            return this;
        }

        public Builder btnTextColor(int color) {
            c.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            c.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            c.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            c.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            c.titleColor = color;
            return this;
        }

        public Builder titleImgBg(int resId) {
            c.titleImgBg = resId;
            return this;
        }

        public Builder titleBgColor(int color) {
            c.titleBgColor = color;
            return this;
        }

        public Builder allImagesText(String text) {
            c.allImagesText = text;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            c.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            c.aspectX = aspectX;
            c.aspectY = aspectY;
            c.outputX = outputX;
            c.outputY = outputY;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            c.needCamera = needCamera;
            return this;
        }

        public Builder tag(int tag) {
            c.tag = tag;
            return this;
        }

        public ISListConfig build() {
            return c;
        }
    }
}
