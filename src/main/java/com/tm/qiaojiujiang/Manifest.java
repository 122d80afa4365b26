/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.tm.qiaojiujiang;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.tm.qiaojiujiang.permission.JPUSH_MESSAGE";
    }
}
