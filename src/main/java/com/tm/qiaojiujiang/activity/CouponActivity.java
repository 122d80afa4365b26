/*
 * Lists the user's coupons in one of two modes, chosen by the "order_id" extra. Without it, all of
 * the member's coupons are shown and items do nothing when tapped. With it, only coupons available
 * for that order are fetched, and tapping one returns it to the caller as "data" with RESULT_OK.
 * getData branches on order_id, which initView reads from the intent.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.CouponAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseList;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.CouponEntity;
import com.tm.qiaojiujiang.entity.CouponEntity2;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    private CouponAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        setTitle("我的优惠券");
        adapter = new CouponAdapter(getContext());
        listview.setAdapter(adapter);

        // Null when started without an order, which keeps the screen a read-only list.
        order_id = getIntent().getStringExtra("order_id");
        if (order_id != null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position maps directly into the adapter's items, since the list has no
                    // headers.
                    CouponEntity dataBean = adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", dataBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    private String order_id;

    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap();
        if (order_id != null) {
            params.put("order_id", order_id);
        }
        // A page size of 100000 on page 1 asks for every coupon at once; the screen has no
        // load-more.
        params.put("page_size", "100000");
        params.put("page", "1");

        if (order_id == null) {
            // The full-list response nests the list inside CouponEntity2's own data field. The
            // available-list response below returns the list directly, hence the two callback
            // types.
            post("https://api.service.example/member/couponList", params, new GsonCallback<BaseObject<CouponEntity2>>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(BaseObject<CouponEntity2> response, int id) {
                    if (response.isSuccess()) {
                        adapter.addData(response.getData().getData());
                    }
                    // Hidden on any server reply, success or not; a failed reply just leaves the
                    // list empty.
                    hideWaitDialog();
                }
            }, true,false);
        } else {
            post("https://api.service.example/member/availableCouponList", params, new GsonCallback<BaseList<CouponEntity>>() {

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(BaseList<CouponEntity> response, int id) {
                    if (response.isSuccess()) {
                        adapter.addData(response.getData());
                    }
                    hideWaitDialog();
                }

            }, true,false);
        }


    }
}
