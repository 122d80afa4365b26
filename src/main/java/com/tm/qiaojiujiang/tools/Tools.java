package com.tm.qiaojiujiang.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.UploadImg;
import com.tm.qiaojiujiang.Urls;
import com.tm.qiaojiujiang.activity.ImagesShowActivity;
import com.tm.qiaojiujiang.adapter.ImagesHolderView;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class Tools {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Two decimals, rounded half up: 3 gives "3.00", 0.125 gives "0.13".
     */
    public static String formatPrice(double price) {
        return new BigDecimal(Double.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 0 when the system has no status bar height resource.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    /**
     * Opens the full-screen viewer on the pictures, at position.
     */
    public static void showImage(Activity activity, ArrayList<String> urls, int position) {
        activity.startActivity(new Intent(activity, ImagesShowActivity.class)
                .putStringArrayListExtra("path", urls)
                .putExtra("position", position));
    }

    /**
     * Opens the full-screen viewer on the one picture that imageView shows (called from its click).
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        context.startActivity(new Intent(context, ImagesShowActivity.class)
                .putStringArrayListExtra("path", urls)
                .putExtra("position", 0));
    }

    /**
     * Uploads the pictures one after another, in order, and hands their server URLs to
     * uploadImg.onSuccess; empty slots are skipped, so no pictures give an empty list. The first
     * failure calls uploadImg.onError and stops.
     */
    public static void uploadImg(List<String> paths, UploadImg uploadImg) {
        upload(new ArrayList<>(paths), 0, new ArrayList<String>(), false, uploadImg);
    }

    /**
     * Like uploadImg, but pictures that are already on the server (http/https URLs, e.g. those of
     * an order being edited) are kept as they are and only local files are uploaded.
     */
    public static void uploadImg2(List<String> paths, UploadImg uploadImg) {
        upload(new ArrayList<>(paths), 0, new ArrayList<String>(), true, uploadImg);
    }

    private static void upload(final List<String> paths, final int index, final List<String> urls, final boolean keepUrls, final UploadImg uploadImg) {
        if (index >= paths.size()) {
            uploadImg.onSuccess(urls);
            return;
        }
        String path = paths.get(index);
        if (TextUtils.isEmpty(path)) {
            upload(paths, index + 1, urls, keepUrls, uploadImg);
            return;
        }
        if (keepUrls && (path.startsWith("http://") || path.startsWith("https://"))) {
            urls.add(path);
            upload(paths, index + 1, urls, keepUrls, uploadImg);
            return;
        }
        ArrayList<Http.PostFileParams> files = new ArrayList<>();
        files.add(new Http.PostFileParams("img", path));
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        Http.postFile(Urls.uploadImg, params, files, new GsonCallback<BaseObject<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                uploadImg.onError();
            }

            @Override
            public void onResponse(BaseObject<String> response, int id) {
                if (response.isSuccess()) {
                    urls.add(response.getData());
                    upload(paths, index + 1, urls, keepUrls, uploadImg);
                } else {
                    uploadImg.onError();
                }
            }
        }, true);
    }

    /**
     * A server time shown as "yyyy-MM-dd HH:mm": "yyyy-MM-dd HH:mm:ss" loses its seconds, a unix
     * time in seconds (digits only) is converted; anything else is returned as it is.
     */
    public static String dateFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (time.matches("\\d+")) {
            return format.format(new Date(Long.parseLong(time) * 1000));
        }
        try {
            return format.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A row of TextView tabs over a ViewPager: tapping a tab shows its page, and the current page's
     * tab is coloured.
     */
    public static void bindTabs(final LinearLayout tabs, final ViewPager viewPager, final boolean smoothScroll) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, smoothScroll);
                }
            });
        }
        ViewPager.OnPageChangeListener colours = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(tabs.getContext(),
                            i == position ? R.color.button : R.color.text_gray));
                }
            }
        };
        viewPager.addOnPageChangeListener(colours);
        colours.onPageSelected(viewPager.getCurrentItem());
    }

    public static void setBannerData(ConvenientBanner banner, ArrayList<String> images) {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public ImagesHolderView createHolder() {
                return new ImagesHolderView();
            }
        }, images);
    }
}
