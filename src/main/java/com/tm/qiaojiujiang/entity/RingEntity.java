package com.tm.qiaojiujiang.entity;

/**
 * One ringtone choice of the ring list; select marks the ring in use.
 */
public class RingEntity {

    private int id;
    private String name;
    private boolean select;

    public RingEntity(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
