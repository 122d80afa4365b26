/*
 * Wrapper whose data field holds a list of MasterWorkerEntity items.
 */
package com.tm.qiaojiujiang.entity;

import java.util.List;

public class CustomerMasterWorkerEntity {

    private List<MasterWorkerEntity> data;

    public List<MasterWorkerEntity> getData() {
        return data;
    }
}
