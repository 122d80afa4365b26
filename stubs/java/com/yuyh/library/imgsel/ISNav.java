// Stand-in for ImageSelector (yuyh) 2.x (not served by any registry here): com.yuyh.library.imgsel.ISNav.
// Starts the stand-in picker or camera activity for a result, from an Activity or a support Fragment; the config
// travels as the extra "config".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.Serializable;

public class ISNav {
    private static ISNav instance;

    public static ISNav getInstance() {
        if (instance == null) instance = new ISNav();
        return instance;
    }

    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        start(source, ISListActivity.class, config, requestCode);
    }

    public void toCameraActivity(Object source, ISCameraConfig config, int requestCode) {
        start(source, ISCameraActivity.class, config, requestCode);
    }

    private void start(Object source, Class<?> activity, Serializable config, int requestCode) {
        if (source instanceof Activity) {
            Activity a = (Activity) source;
            a.startActivityForResult(new Intent(a, activity).putExtra("config", config), requestCode);
        } else {
            Fragment f = (Fragment) source;
            f.startActivityForResult(new Intent(f.getActivity(), activity).putExtra("config", config), requestCode);
        }
    }
}
