/*
 * Lists punch-card records, one row per PunchCardRecordEntity.DataBean, each showing its creation
 * time formatted by TimeTool.formatString.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.PunchCardRecordEntity;
import com.tm.qiaojiujiang.tools.TimeTool;

import java.util.List;

/**
 * Rows come from the base adapter's item list. The second constructor passes list to the base
 * adapter, and the first passes only the context.
 */
public class PunchCardRecordAdapter extends BaseAdapter<PunchCardRecordEntity.DataBean, PunchCardRecordAdapter.ViewHolder> {

    public PunchCardRecordAdapter(Context context) {
        super(context);
    }

    public PunchCardRecordAdapter(Context context, List<PunchCardRecordEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {
    }

    /**
     * The time is set here each time a row is shown, recycled rows included.
     */
    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        // The row text comes from getCreate_at alone. No other field of DataBean is shown.
        viewHolder.tv_time.setText(TimeTool.formatString(getItem(position).getCreate_at()));
    }

    class ViewHolder extends abstractViewHolder {

        @BindView(R.id.tv_time)
        TextView tv_time;

        @Override
        protected int getItemLayoutID(int type) {
            // Every row uses item_punch_card_record, whatever the view type.
            return R.layout.item_punch_card_record;
        }
    }

}
