/*
 * Three-level area tree read from JSON. Each level carries only a display text, and the lower
 * levels nest through their children lists.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

/**
 * assets/area.json: province > city (ChildrenBeanX) > county (ChildrenBean).
 */
public class AreaEntity {

    private String text;
    private List<ChildrenBeanX> children;

    public String getText() {
        return text;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * A city, which holds its counties.
     */
    public static class ChildrenBeanX {
        private String text;
        private List<ChildrenBean> children;

        public String getText() {
            return text;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }
    }

    /**
     * The leaf level: a county with no further children.
     */
    public static class ChildrenBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
