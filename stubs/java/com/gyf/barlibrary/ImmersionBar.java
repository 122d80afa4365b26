// Stand-in for ImmersionBar 2.x (not served by any registry here): com.gyf.barlibrary.ImmersionBar.
// Keeps the fluent settings; init() applies them to the activity window: status bar colour (transparent after
// transparentStatusBar(), then the content is laid out under the bar and the titleBar view gets the bar height as
// extra top padding), dark status bar icons, soft input mode, fitsSystemWindows. It never throws.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {
    private Activity activity;
    private Params params = new Params();
    private final Map<String, Params> tags = new HashMap<>();
    private static final Set<View> padded = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private static class Params implements Cloneable {
        int statusBarColorRes, flymeFontColorRes, titleBarId, keyboardMode = -1;
        boolean transparent, darkFont, fitsSystemWindows;

        Params copy() {
            try {
                return (Params) clone();
            } catch (CloneNotSupportedException e) {
                return new Params();
            }
        }
    }

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        params.statusBarColorRes = colorRes;
        params.transparent = false;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        params.transparent = true;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        params.titleBarId = viewId;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        params.darkFont = darkFont;
        return this;
    }

    /** Kept only: Flyme OS is not the host here. */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        params.flymeFontColorRes = colorRes;
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        params.keyboardMode = mode;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        params.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar addTag(String tag) {
        tags.put(tag, params.copy());
        return this;
    }

    public ImmersionBar getTag(String tag) {
        Params p = tags.get(tag);
        if (p != null) params = p.copy();
        return this;
    }

    public void init() {
        if (activity == null) return;
        try {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (params.transparent) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(params.transparent || params.statusBarColorRes == 0 ? Color.TRANSPARENT
                        : ContextCompat.getColor(activity, params.statusBarColorRes));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = params.darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
            if (params.keyboardMode != -1) window.setSoftInputMode(params.keyboardMode);
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) content.getChildAt(0).setFitsSystemWindows(params.fitsSystemWindows);
            View titleBar = params.titleBarId == 0 ? null : activity.findViewById(params.titleBarId);
            // A view gets the padding once, however often init() runs.
            if (titleBar != null && params.transparent && padded.add(titleBar)) {
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
                ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                if (lp != null && lp.height > 0) {
                    lp.height += height;
                    titleBar.setLayoutParams(lp);
                }
                titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                        titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            }
        } catch (RuntimeException e) {
            // Like the library, a bar that cannot be applied leaves the window as it is.
        }
    }

    public void destroy() {
        tags.clear();
        params = new Params();
        activity = null;
    }
}
