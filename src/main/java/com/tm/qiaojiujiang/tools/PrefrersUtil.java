package com.tm.qiaojiujiang.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

/**
 * Key-value settings kept in the application's SharedPreferences; objects are stored as JSON.
 */
public class PrefrersUtil {
    private static PrefrersUtil instance;

    public static PrefrersUtil getInstance() {
        if (instance == null) {
            instance = new PrefrersUtil();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return MApplication.getInstance().getSharedPreferences("qiaojiujiang", Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void saveValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void saveValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void saveClass(String key, Object value) {
        saveValue(key, GsonUtil.gson().toJson(value));
    }

    /**
     * The object stored under key, or null when there is none, it is empty or it is not JSON of
     * that class (e.g. after saveClass(key, "")).
     */
    public <T> T getClass(String key, Class<T> cls) {
        String json = getValue(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtil.gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
