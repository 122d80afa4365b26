/*
 * Shows order totals for a period in a list row. The constructor's type picks the heading, and
 * bindData writes the first entity's platform and self receipt counts.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.OrderAnalysisEntity;

public class OrderAnalysisAdapter extends BaseAdapter<OrderAnalysisEntity, OrderAnalysisAdapter.ViewHolder> {
    /**
     * The values 0, 1 and 2 each select a different heading for text1. Any other value leaves
     * text1 as the layout or a reused row left it.
     */
    int type;

    public OrderAnalysisAdapter(Context context,int type) {
        super(context);
        this.type = type;
    }


    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        // Only position 0 is filled, and always from getItem(0). Rows at other positions keep
        // whatever their views already hold.
        if (position==0) {
            if (this.type==0) {
                viewHolder.text1.setText("本周总量");
            } else if (this.type==1) {
                viewHolder.text1.setText("本月总量");
            }
            // This if is separate from the chain above. Because 0, 1 and 2 exclude each other, at
            // most one heading is set.
            if (this.type==2) {
                viewHolder.text1.setText("本年总量");
            }
            OrderAnalysisEntity data = getItem(0);
            // Appending "" makes the counts text, so setText does not take an int as a resource
            // id.
            viewHolder.text2.setText(data.getReceipt_by_platform()+"");
            viewHolder.text3.setText(data.getReceipt_by_self()+"");
        }

    }

    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text3)
        TextView text3;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_order_analysis;
        }

    }
}
