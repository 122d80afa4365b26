package com.tm.qiaojiujiang.activity;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;

/**
 * Shows activity_work_refund_management with no view setup of its own.
 */
public class WorkRefundManagementActivity extends BaseActivity{

    @Override
    public int getLayout() {
        return R.layout.activity_work_refund_management;
    }

    @Override
    public void initView() {


    }
}
