/*
 * Loads images into an ImageView through Picasso. Every shorter overload funnels into the
 * seven-argument method, using ic_default_image or a given drawable for both placeholder and
 * error. That method picks a network or local-file source from the url text, optionally resizes to
 * dp-based dimensions, and always decodes as RGB_565.
 */
package com.tm.qiaojiujiang.tools;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tm.qiaojiujiang.R;

import java.io.File;

public class ImageLoadUtil {


    /**
     * Returns a new instance on every call; the class keeps no state, so instances are
     * interchangeable.
     */
    public static ImageLoadUtil getInstance() {
        return new ImageLoadUtil();
    }

    public void loadImage(ImageView img, String url) {
        loadImage(img, url, -1, -1);
    }

    public void loadImage(ImageView img, String url, int width, int height) {
        loadImage(img, url, width, height, R.drawable.ic_default_image, R.drawable.ic_default_image, null);
    }

    public void loadImage(ImageView img, String url, int defRes, int width, int height) {
        // This overload takes defRes before width and height, unlike the seven-argument method it
        // calls.
        loadImage(img, url, width, height, defRes, defRes, null);
    }


    /**
     * @param img
     * @param url
     * @param width
     * @param height
     * @param defRes
     */
    public void loadImage(ImageView img, String url, int defRes, int width, int height, Callback callback) {
        loadImage(img, url, width, height, defRes, defRes, callback);
    }

    /**
     * 根据图片的url路径加载图片
     *
     * @param img           ImageView显示view
     * @param width         加载图片显示的宽度
     * @param height        加载图片显示的高度
     * @param displayError  图片加载出错时显示的id
     * @param displayLoadding 图片加载中显示的id
     */
    public void loadImage(ImageView img, String url, int width, int height, @DrawableRes int displayError, @DrawableRes int displayLoadding, Callback callback) {

        // A url that TextUtils.isEmpty flags becomes an empty string, which then takes the
        // local-file branch below.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        RequestCreator creator;
        // Any url containing http: or https: loads from the network; everything else is treated as
        // a filesystem path.
        if (url.contains("http:") || url.contains("https:")) {
            // When the fixed host prefix has been glued in front of another full url, the prefix
            // is stripped so the remaining absolute url is loaded.
            if (url.startsWith("http://api.backend.examplehttp")) {
                url = url.replace("http://api.backend.example", "");
            }
            creator = Picasso.with(img.getContext()).load(url);
        } else {
            creator = Picasso.with(img.getContext()).load(new File(url));
        }

        // Width and height are in dp, and both must be positive. Each is scaled by screen density,
        // so 100 dp at density 2.0 becomes 200 px, and the image is center-cropped to that box.
        if ((width > 0) && (height > 0)) {
            int wft = (int) (width * img.getResources().getDisplayMetrics().density);
            int hft = (int) (height * img.getResources().getDisplayMetrics().density);
            if (wft > 0 && hft <= 0) {
                creator = creator.resize(wft, wft).centerCrop();
            } else if (hft > 0 && wft <= 0) {
                creator = creator.resize(hft, hft).centerCrop();
            } else if (wft > 0 && hft > 0) {
                creator = creator.resize(wft, hft).centerCrop();
            }
        }
        // A drawable id of 0 or below leaves out the error or placeholder image.
        if (displayError > 0) {
            creator.error(displayError);
        }
        if (displayLoadding > 0) {
            creator.placeholder(displayLoadding);
        }
        // RGB_565 uses 2 bytes per pixel with no alpha, half the memory of ARGB_8888. The callback
        // may be null.
        creator.config(Bitmap.Config.RGB_565)
                .into(img, callback);
    }
}
