/*
 * Shows a paged, searchable list of orders with one status, given by the OrderType extra. The
 * "work" flag selects the master order list, fetched by POST, instead of the customer list,
 * fetched by GET. Pull-to-refresh and an IME search action both reset page to 1 and reload.
 * Load-more requests the current page, and page advances only after a non-empty page arrives.
 * Results returned from order screens remove or replace single rows by id, without a reload.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tm.qiaojiujiang.OrderType;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.adapter.CustomerOrderAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class CustomerOrderActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;

    private CustomerOrderAdapter customerOrderAdapter;
    private boolean work;
    OrderType orderType;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;

    @Override
    public int getLayout() {
        return R.layout.activity_customer_order;
    }

    @Override
    public void initView() {
        // Required: getTitle and getType are called on it without a null check.
        orderType = (OrderType) getIntent().getSerializableExtra("type");

        work = getIntent().getBooleanExtra("work", false);


        setTitle(orderType.getTitle());
        // The adapter receives the same type and mode, so its rows match the endpoint used.
        customerOrderAdapter = new CustomerOrderAdapter(getContext(), orderType, work);
        {
            listview.setAdapter(customerOrderAdapter);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    getData();
                }
            });
            et_search.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // The hardware search key only stores the text and does not reload; returning
                    // false lets the event continue to the editor.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        hideSoftInput();
                        search = et_search.getText().toString().trim();
                    }
                    return false;
                }
            });

            refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // No page reset, so the current page value is fetched and appended.
                    getData();
                }
            });
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes the action after starting a fresh search from page
                    // 1.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search = v.getText().toString().trim();
                        page = 1;
                        getData();
                        return true;

                    }
                    return false;
                }
            });
        }
    }

    String search;

    @Override
    public void getData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", size + "");

        // An empty or null search omits order_number, so searching with a cleared box lists all
        // orders of this status again.
        if (!TextUtils.isEmpty(search)) {
            params.put("order_number", search);
        }
        params.put("status", orderType.getType() + "");


        String url;
        if (work) {
            url = "https://api.service.example/order/master_list";
        } else {
            url = "https://api.service.example/order/list";
        }

        GsonCallback<BaseObject<OrderEntity>> gsonCallback = new GsonCallback<BaseObject<OrderEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only stops both spinners; page and list stay as they were.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(BaseObject<OrderEntity> response, int id) {
                // page is read when the reply arrives, so a refresh or new search replaces the
                // list rather than appending.
                if (page == 1) {
                    customerOrderAdapter.clearAll();
                }
                // page advances only on a non-empty page. Example: page 1 returns 10 orders and
                // page becomes 2; if page 2 is empty, page stays 2 and the next load-more asks for
                // page 2 again.
                if (response.isSuccess() && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                    customerOrderAdapter.addData(response.getData().getData());
                    page++;
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        };

        if (work) {
            post(url, params, gsonCallback, true, false);
        } else {
            get(url, params, gsonCallback, true, false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Evaluate is already matched by the second branch below, so only Complaint reaches the
        // third.
        super.onActivityResult(requestCode, resultCode, data);

        // Results PaySuccess and Refund remove the returned order by id. Evaluate, MasterConfirm
        // and Complaint replace it in place with the returned bean.
        if (resultCode == RESULT_OK && (requestCode == RequestCode.Activity.PaySuccess || requestCode == RequestCode.Activity.Refund)) {
            OrderEntity.DataBean dataBean = (OrderEntity.DataBean) data.getSerializableExtra("data");
            customerOrderAdapter.removeById(dataBean.getId());
        } else if (resultCode == RESULT_OK && (requestCode == RequestCode.Activity.Evaluate || requestCode == RequestCode.Activity.MasterConfirm)) {
            OrderEntity.DataBean dataBean = (OrderEntity.DataBean) data.getSerializableExtra("data");
            customerOrderAdapter.updateById(dataBean);
        } else if (resultCode == RESULT_OK && (requestCode == RequestCode.Activity.Evaluate || requestCode == RequestCode.Activity.Complaint)) {
            OrderEntity.DataBean dataBean = (OrderEntity.DataBean) data.getSerializableExtra("data");
            customerOrderAdapter.updateById(dataBean);
        }
    }
}
