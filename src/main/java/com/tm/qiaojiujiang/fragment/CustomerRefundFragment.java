/*
 * Loads refund orders page by page into a CustomRefundAdapter, with each response's rows appended
 * to the adapter. The refund type is kept in the fragment's arguments as well as in the field, so
 * a recreated instance gets it back through getArgument.
 */
package com.tm.qiaojiujiang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.CustomRefundAdapter;
import com.tm.qiaojiujiang.base.BaseFragment;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * One page of refund management: the member's orders with a refund of the page's type (1 all, 2
 * under review, 3 refunded, 4 refused), from the customer's or the master's order list.
 */
@SuppressLint("ValidFragment")
public class CustomerRefundFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listview;

    private int type;
    private CustomRefundAdapter customRefundAdapter;

    /** For the system, which recreates the page from its arguments. */
    public CustomerRefundFragment() {
    }

    /**
     * Stores the type twice: the field serves this instance, and the "type" argument survives
     * system recreation, which uses the empty constructor.
     */
    public CustomerRefundFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public void getArgument(Bundle bundle) {
        // Reads 0 if the bundle has no "type" key.
        type = bundle.getInt("type");
    }

    @Override
    public int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void initView() {
        customRefundAdapter = new CustomRefundAdapter(getContext());
        listview.setAdapter(customRefundAdapter);
    }

    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", size + "");
        params.put("refund_type", type + "");
        // Account type 2 uses POST on master_list. Any other type, for example 1, uses GET on the
        // customer list, and both share the same parameters and callback.
        boolean work = MApplication.getInstance().getUserInfo().getType() == 2;
        GsonCallback<BaseObject<OrderEntity>> gsonCallback = new GsonCallback<BaseObject<OrderEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<OrderEntity> response, int id) {
                // Appends only when the response succeeded and both data levels are present. A
                // failure or an error response adds nothing and shows nothing.
                if (response.isSuccess() && response.getData() != null && response.getData().getData() != null) {
                    customRefundAdapter.addData(response.getData().getData());
                }
            }
        };
        if (work) {
            post("https://api.service.example/order/master_list", params, gsonCallback, true, false);
        } else {
            get("https://api.service.example/order/list", params, gsonCallback, true, false);
        }
    }
}
