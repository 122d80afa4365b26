/*
 * Lists a user's complaint records, each row showing the complaint text and its formatted time,
 * and opens the complaint's detail screen when a row is tapped. The base adapter creates a
 * ViewHolder per row and inflates the layout the holder names, then calls bindData with that
 * holder to fill it.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.ComplaintDetailActivity;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.RecordComplaintsEntity;
import com.tm.qiaojiujiang.tools.Tools;

public class RecordComplaintsAdapter extends BaseAdapter<RecordComplaintsEntity.DataBean, RecordComplaintsAdapter.ViewHolder> {

    public RecordComplaintsAdapter(Context context) {
        super(context);
    }


    @Override
    public RecordComplaintsAdapter.ViewHolder onCreateViewHolder(int position) {
        return new RecordComplaintsAdapter.ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, RecordComplaintsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        final RecordComplaintsEntity.DataBean data = getItem(position);
        // The listener is set again on every bind, so a recycled row view always opens the item it
        // shows now rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entry is passed as the "data" extra, which requires DataBean to be
                // Serializable or Parcelable.
                startActivity(new Intent(getContext(), ComplaintDetailActivity.class).putExtra("data",data));
            }
        });
        viewHolder.tv_content.setText(data.getComplaint_content());
        viewHolder.tv_time.setText(Tools.dateFormat(data.getComplaint_at()));
    }

    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_record_complaints;
        }
    }
}
