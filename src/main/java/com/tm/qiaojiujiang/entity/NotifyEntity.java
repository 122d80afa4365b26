/*
 * Message list wrapper. Each DataBean carries an id, a title, content and a creation time kept as
 * a string.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

public class NotifyEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A long, which NotifyAdapter passes on as a String extra.
         */
        private long id;
        private String title;
        private String content;
        /**
         * Kept as text; NotifyAdapter formats it for display through Tools.dateFormat.
         */
        private String create_at;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
