package com.tm.qiaojiujiang.tools;

import com.google.gson.Gson;

public class JsonUtil {

    private static JsonUtil instance;
    private Gson gson = new Gson();

    public static synchronized JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    public String getJsonString(Object object) {
        return gson.toJson(object);
    }
}
