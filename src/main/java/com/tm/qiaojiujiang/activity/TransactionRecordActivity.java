/*
 * Shows a paged list of transaction records and, for non-customers only, a monthly income total.
 * initView sets up the adapter and the pull-to-refresh and load-more listeners, then requests the
 * income figure once. getData posts the shared page and size counters and appends each returned
 * page to the adapter. The page counter is shared state: refresh resets it to 1, load-more leaves
 * it alone, and a successful response advances it, so each gesture asks for the next unread page.
 */
package com.tm.qiaojiujiang.activity;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.TransactionRecordAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.TransactionRecorEntity;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class TransactionRecordActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sr)
    TextView tv_sr;
    @BindView(R.id.li_sr)
    LinearLayout li_sr;
    /**
     * Holds every record loaded so far; it is cleared only when page 1 comes back.
     */
    private TransactionRecordAdapter transactionRecordAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void initView() {
        setTitle("交易记录");

        transactionRecordAdapter = new TransactionRecordAdapter(getContext());
        listview.setAdapter(transactionRecordAdapter);
        // A pull-down restarts at page 1, so the response handler clears the old rows before
        // adding the new ones.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        // Load-more does not touch page, so it asks for whatever page the last successful response
        // left the counter at.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // The income row is shown and fetched only when MainActivity.isCustomer is false;
        // customers never send the income request.
        if (!MainActivity.isCustomer) {
            li_sr.setVisibility(View.VISIBLE);

            // Html.fromHtml turns the entity into a yen sign; "--" stays as the placeholder until
            // a successful response replaces it.
            tv_sr.setText("收入：" + Html.fromHtml("&yen") + "--");
            post("https://api.service.example/order/income_month", null, new GsonCallback<BaseObject<Double>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(BaseObject<Double> response, int id) {
                    // On a network error or an unsuccessful response, the placeholder text is left
                    // as it is.
                    if (response.isSuccess()) {
                        tv_sr.setText("收入：" + Html.fromHtml("&yen") + Tools.formatPrice(response.getData()));
                    }
                }
            }, true, false);

        }else {
            li_sr.setVisibility(View.GONE);

        }
    }


    /**
     * Requests one page of records using the page and size counters. For example, after a refresh,
     * page 1 loads and page becomes 2. The next load-more then requests page 2 and leaves page at
     * 3.
     */
    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", size + "");
        post("https://api.service.example/order/record", params, new GsonCallback<BaseObject<TransactionRecorEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both spinners are stopped because the request may have come from either the
                // refresh or the load-more gesture.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(BaseObject<TransactionRecorEntity> response, int id) {
                // A null payload leaves both the list and the page counter unchanged, so the same
                // page is asked for again next time.
                if (response.getData() != null) {
                    // Clearing only for page 1 makes a refresh replace the list, while later pages
                    // append to it.
                    if (page == 1) {
                        transactionRecordAdapter.clearAll();
                    }
                    // The counter advances whenever the payload is non-null, even if the page held
                    // no rows.
                    page++;
                    transactionRecordAdapter.addData(response.getData().getData());
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        }, true, false);
    }

}
