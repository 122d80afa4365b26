/*
 * Maps NotifyEntity.DataBean items to message rows. bindData writes the three text fields and puts
 * a click listener on the row view, which starts NotifyDetailActivity through the adapter's
 * startActivity helper. The detail screen receives only the message id, not the row's data.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.NotifyDetailActivity;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.NotifyEntity;
import com.tm.qiaojiujiang.tools.Tools;

/**
 * Rows of messages: title, formatted time and content; a row opens the message's detail.
 */
public class NotifyAdapter extends BaseAdapter<NotifyEntity.DataBean, NotifyAdapter.ViewHolder> {

    public NotifyAdapter(Context context) {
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
        // Declared final so the click listener below can capture the item at this position.
        final NotifyEntity.DataBean data = getItem(position);
        viewHolder.tv_title.setText(data.getTitle());
        // create_at arrives as a string, and Tools.dateFormat converts it to the time text shown.
        viewHolder.tv_time.setText(Tools.dateFormat(data.getCreate_at()));
        viewHolder.tv_content.setText(data.getContent());
        // Each bind sets a fresh listener in place of the old one, so a recycled row opens the
        // message it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The long id becomes a String extra under "id" by concatenation with an empty
                // string (id 42 gives "42"), so the receiver has to read it with getStringExtra.
                startActivity(new Intent(getContext(), NotifyDetailActivity.class).putExtra("id", "" + data.getId()));
            }
        });
    }

    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_notify;
        }
    }
}
