package com.tm.qiaojiujiang.dialog;

/**
 * Callback for a clicked item of type T together with its position.
 */
public interface MyOnItemClickListener<T> {

    void onItemClick(T t, int position);
}
