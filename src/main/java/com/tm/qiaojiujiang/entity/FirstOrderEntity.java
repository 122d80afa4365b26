/*
 * A data holder for a first-order flag and a discount value; both are primitives that read as 0
 * until set.
 */
package com.tm.qiaojiujiang.entity;

public class FirstOrderEntity {
    private int is_first_order;
    /**
     * A double, so the value may carry small binary rounding errors when used in money arithmetic.
     */
    private double first_single_discoun;

    public int getIs_first_order() {
        return is_first_order;
    }

    public void setIs_first_order(int is_first_order) {
        this.is_first_order = is_first_order;
    }

    public double getFirst_single_discoun() {
        return first_single_discoun;
    }

    public void setFirst_single_discoun(double first_single_discoun) {
        this.first_single_discoun = first_single_discoun;
    }
}
