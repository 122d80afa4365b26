// Stand-in for ImageSelector (yuyh) 2.x (not served by any registry here): com.yuyh.library.imgsel.ui.ISCameraActivity.
// The camera is a device, so this activity "takes" the photo itself: a small JPEG of one colour, written to the app's
// external cache dir (or its cache dir), returned as extras "result" (path) and "tag". Cropping (needCrop) is not
// done: the photo is returned as taken.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ISCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISCameraConfig config = (ISCameraConfig) getIntent().getSerializableExtra("config");
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4A90E2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("result", file.getAbsolutePath())
                    .putExtra("tag", config == null ? 0 : config.tag));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        bitmap.recycle();
        finish();
    }
}
