/*
 * Wraps one id string, fixed at construction and exposed only through its getter.
 */
package com.tm.qiaojiujiang.entity;

public class JPushIdEntity {
    String id;

    public JPushIdEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
