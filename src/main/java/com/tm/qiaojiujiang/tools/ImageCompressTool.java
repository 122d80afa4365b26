package com.tm.qiaojiujiang.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked image before upload: its longer side to at most 1280 px, saved as a JPEG
 * (quality 80) in the app's cache dir. Runs on a background thread; the listener is called on that
 * thread.
 */
public class ImageCompressTool {

    private static final int MAX_SIDE = 1280;

    public interface ImageCompressListener {
        void onSuccess(String path);
    }

    public static void ImageCompress(final Context context, final String path, final ImageCompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String newPath;
                try {
                    newPath = compress(context, path);
                } catch (RuntimeException e) {
                    // a picture that cannot be decoded is sent as it is
                    newPath = path;
                }
                listener.onSuccess(newPath);
            }
        }).start();
    }

    private static String compress(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer > MAX_SIDE * sampleSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
