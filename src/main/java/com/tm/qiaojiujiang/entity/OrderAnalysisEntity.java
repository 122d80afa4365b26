/*
 * A data holder for two integer receipt counts, one for the platform and one for self, each
 * reading as 0 until set.
 */
package com.tm.qiaojiujiang.entity;

public class OrderAnalysisEntity {
    /**
     * Nothing here keeps either count non-negative or checks it against the other.
     */
    private int receipt_by_platform;
    private int receipt_by_self;

    public int getReceipt_by_platform() {
        return receipt_by_platform;
    }

    public void setReceipt_by_platform(int receipt_by_platform) {
        this.receipt_by_platform = receipt_by_platform;
    }

    public int getReceipt_by_self() {
        return receipt_by_self;
    }

    public void setReceipt_by_self(int receipt_by_self) {
        this.receipt_by_self = receipt_by_self;
    }
}
