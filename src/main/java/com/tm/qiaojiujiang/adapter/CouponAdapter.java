/*
 * Turns CouponEntity items into rows. BaseAdapter gets a holder from onCreateViewHolder, whose
 * layout comes from getItemLayoutID, and then bindData writes each coupon's value into it. Row
 * taps are not wired in this class.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.CouponEntity;
import com.tm.qiaojiujiang.tools.Tools;

/**
 * Rows of coupons, each showing its value. CouponActivity handles the row taps.
 */
public class CouponAdapter extends BaseAdapter<CouponEntity, CouponAdapter.ViewHolder> {

    public CouponAdapter(Context context) {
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
        CouponEntity data = getItem(position);
        // The row shows a yuan sign followed by whatever Tools.formatPrice returns for the double
        // coupon_value, so a zero-value coupon still gets a row.
        viewHolder.tv_price.setText("¥" + Tools.formatPrice(data.getCoupon_value()));
    }

    /**
     * CouponAdapter$ViewHolder_ViewBinding sets tv_price from R.id.tv_price inside
     * R.layout.item_coupon.
     */
    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_price)
        TextView tv_price;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_coupon;
        }
    }
}
