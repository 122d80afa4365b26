/*
 * Maps OrderEntity.DataBean items to refund rows. BaseAdapter asks onCreateViewHolder for a
 * holder, and bindData fills it for each position. initItemView is empty, so these rows get no
 * per-view setup and no tap handling here.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.OrderEntity;

/**
 * Rows of refund orders: title, order number and status text.
 */
public class CustomRefundAdapter extends BaseAdapter<OrderEntity.DataBean, CustomRefundAdapter.ViewHolder> {

    public CustomRefundAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        OrderEntity.DataBean data = getItem(position);
        viewHolder.tv_title.setText(data.getTitle());
        // The order number gets a fixed label in front. A null order_number would show the text
        // "null" after the label, because string concatenation turns null into "null".
        viewHolder.tv_order_number.setText("订单号：" + data.getOrder_number());
        // Only the display text status_str is shown; the numeric status field is not read here.
        viewHolder.tv_status.setText(data.getStatus_str());
    }

    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_order_number)
        TextView tv_order_number;
        @BindView(R.id.tv_status)
        TextView tv_status;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_refund;
        }
    }
}
