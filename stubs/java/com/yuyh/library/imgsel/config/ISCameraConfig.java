// Stand-in for ImageSelector (yuyh) 2.x, as forked by this project (not served by any registry here):
// com.yuyh.library.imgsel.config.ISCameraConfig.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISCameraConfig implements Serializable {
    public boolean needCrop;
    public int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400, tag;

    public static class Builder {
        private final ISCameraConfig c = new ISCameraConfig();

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

        public Builder tag(int tag) {
            c.tag = tag;
            return this;
        }

        public ISCameraConfig build() {
            return c;
        }
    }
}
