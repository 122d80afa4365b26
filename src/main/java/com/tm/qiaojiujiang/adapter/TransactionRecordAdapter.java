/*
 * Shows transaction records, one row per DataBean, with title, formatted creation time, amount and
 * order number, plus the current user's avatar. The view fields come from the @BindView
 * annotations on ViewHolder, so initItemView has nothing to look up.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.TransactionRecorEntity;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.Tools;

public class TransactionRecordAdapter extends BaseAdapter<TransactionRecorEntity.DataBean, TransactionRecordAdapter.ViewHolder> {

    /**
     * Read once when the adapter is built. Every row therefore shows the same face, and later
     * changes to the user info are not picked up by this adapter.
     */
    String face = MApplication.getInstance().getUserInfo().getFace();
    public TransactionRecordAdapter(Context context) {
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
        TransactionRecorEntity.DataBean item = getItem(position);
        // Setting the divider colour first means a recycled row never keeps an older image, and
        // the colour stays when the user has no face set.
        viewHolder.image.setImageDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.divider_color)));
        viewHolder.tv_title.setText(item.getTitle());
        viewHolder.tv_time.setText(Tools.dateFormat(item.getCreate_at()));
        viewHolder.tv_money.setText(item.getAmount());
        // The face is requested at 200 by 200 with placeholder 0, and only when the string is
        // non-empty.
        if (!TextUtils.isEmpty(face))
            ImageLoadUtil.getInstance().loadImage(viewHolder.image, face, 0, 200, 200);
        // The order number is shown after a fixed label prefix.
        viewHolder.tv_order_number.setText("订单号："+item.getOrder_number());
    }

    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.tv_money)
        TextView tv_money;

        @BindView(R.id.tv_order_number)
        TextView tv_order_number;

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.item_transaction_record;
        }
    }
}
