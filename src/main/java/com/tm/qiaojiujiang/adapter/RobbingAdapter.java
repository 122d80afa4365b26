/*
 * Lists orders open for grabbing and sends the grab request for one of them. Callers pass the
 * latest location through setLocation before using receipt, which refuses to post without it. A
 * successful reply removes the order from the list. Tapping a row or its button opens the order
 * detail screen for a result, and removeById lets the caller drop an order by id.
 */
package com.tm.qiaojiujiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.RobbingEntity;
import com.tm.qiaojiujiang.tools.ToastUtil;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class RobbingAdapter extends BaseAdapter<RobbingEntity.DataBean, RobbingAdapter.ViewHolder> {

    public RobbingAdapter(Context context) {
        super(context);
    }

    /**
     * Last known position, set from outside; null until setLocation runs, and read only when
     * posting a grab.
     */
    AMapLocation location;

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * Checks every row, so duplicate entries with the same id are all removed: rows with ids 5, 5,
     * 7 and id 5 leave only 7.
     */
    public void removeById(long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId() == id) {
                // the next entry moves into this place and is checked next
                removeByPosition(i--);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    public void receipt(final RobbingEntity.DataBean data) {
        // Without a location the request is not sent, and the user only sees a toast.
        if (location == null) {
            ToastUtil.showMessage("定位失败");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + data.getId());
        if (location != null) {
            params.put("longitude", "" + location.getLongitude());
            params.put("latitude", "" + location.getLatitude());
        }
        ((BaseActivity) getContext()).post("https://api.service.example/order/receipt", params, new GsonCallback<ResponseEntity>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage("网络连接异常!");
            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                if (response.isSuccess()) {
                    // The order is removed only after the server reports success. On failure the
                    // server's message is shown and the row stays.
                    remove(data);
                    ToastUtil.showMessage("抢单成功");
                } else {
                    ToastUtil.showMessage(response.getMsg());
                }


            }
        });
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        final RobbingEntity.DataBean data = getItem(position);
        viewHolder.tv_title.setText(data.getTitle());
        viewHolder.tv_order_number.setText("订单号：" + data.getOrder_number());
        viewHolder.tv_price.setText("价格：" + Tools.formatPrice(data.getMaster_income()) + "元");
        viewHolder.tv_address.setText(data.getConstruction_addr());
        // Both the row and its button start the same detail screen with robbing set, the order id
        // as a string and type 1. The result returns to the hosting activity under
        // RequestCode.Activity.robbing, so the context must be an Activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), OrderDetaileActivity.class).putExtra("robbing", true).putExtra("id", "" + data.getId()).putExtra("type", 1),RequestCode.Activity.robbing);
            }
        });
        viewHolder.btn_robbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), OrderDetaileActivity.class).putExtra("robbing", true).putExtra("id", "" + data.getId()).putExtra("type", 1),RequestCode.Activity.robbing);
            }
        });
    }


    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_order_number)
        TextView tv_order_number;
        @BindView(R.id.btn_robbing)
        TextView btn_robbing;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_address)
        TextView tv_address;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_robbing;
        }
    }
}
