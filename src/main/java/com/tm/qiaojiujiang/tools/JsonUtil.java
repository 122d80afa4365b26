/*
 * Lazily created shared instance that turns any object into a JSON string using the Gson object
 * from GsonUtil.
 */
package com.tm.qiaojiujiang.tools;

import com.tm.qiaojiujiang.tools.http.GsonUtil;

public class JsonUtil {

    private static JsonUtil instance;

    /**
     * Being synchronized means concurrent first calls still create only one instance.
     */
    public static synchronized JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    public String getJsonString(Object object) {
        return GsonUtil.gson().toJson(object);
    }
}
