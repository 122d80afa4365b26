package com.tm.qiaojiujiang.adapter;

/**
 * Only declared as a field type in ReleaseOrderActivity; the tool list there is a FlowLayout.
 */
public class ToolAdapter {
}
