/*
 * Contact details (WeChat, QQ, email and hotline), all kept as strings and read only through
 * getters.
 */
package com.tm.qiaojiujiang.entity;

import java.io.Serializable;

/**
 * Held by the Serializable OrderDetaileEntity, so it is Serializable too.
 */
public class ContactWayEntity implements Serializable {

    /**
     * Set only from parsed data, since the class has no setters.
     */
    private String we_chat;
    private String qq;
    private String email;
    private String hot_line;

    public String getWe_chat() {
        return we_chat;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getHot_line() {
        return hot_line;
    }
}
