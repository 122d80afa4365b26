/*
 * Nearby result: a total count plus a list of points, each holding only a latitude and a
 * longitude.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

public class NearbyEntity {

    /**
     * A field of its own, not computed from list.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
