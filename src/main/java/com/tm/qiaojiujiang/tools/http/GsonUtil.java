package com.tm.qiaojiujiang.tools.http;

import com.google.gson.Gson;

/**
 * The one Gson instance the app parses and writes JSON with (default settings).
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson gson() {
        return gson;
    }
}
