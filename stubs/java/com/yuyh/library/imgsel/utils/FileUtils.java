// Stand-in for ImageSelector (yuyh) 2.x (not served by any registry here): com.yuyh.library.imgsel.utils.FileUtils.
package com.yuyh.library.imgsel.utils;

import android.content.Context;

public class FileUtils {
    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
