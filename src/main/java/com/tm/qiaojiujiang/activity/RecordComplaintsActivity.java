/*
 * Shows the complaint records page by page. getData posts the inherited page and size counters,
 * and each non-empty reply is appended to the adapter created in initView. page is shared state:
 * resetting it to 1 makes the next reply clear the list, and each non-empty reply advances it so
 * the next call fetches the following page. Listeners for pull-to-refresh and load-more are
 * installed, but both gestures are turned off here.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.RecordComplaintsAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.RecordComplaintsEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class RecordComplaintsActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;

    private RecordComplaintsAdapter recordComplaintsAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayout() {
        return R.layout.layout_record_complaints;
    }

    @Override
    public void initView() {
        setTitle("投诉记录");
        recordComplaintsAdapter = new RecordComplaintsAdapter(getContext());
        listview.setAdapter(recordComplaintsAdapter);

        // With both gestures disabled, the listeners below run only if something enables them
        // again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset before fetching, so onResponse clears the old rows first.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page alone, because the previous non-empty reply has already
                // advanced it.
                getData();
            }
        });
    }

    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", size + "");
        post("https://api.backend.example/member/order_complains_records", params, new GsonCallback<BaseObject<RecordComplaintsEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<RecordComplaintsEntity> response, int id) {
                // The list is cleared on page 1 even when the reply fails or is empty. For
                // example, at page 1 a reply with 10 items clears the list, adds 10 and sets page
                // to 2. The next load asks for page 2 and appends. An empty reply keeps page, so
                // the same page is requested again.
                if (page == 1) {
                    recordComplaintsAdapter.clearAll();
                }
                if (response.isSuccess()) {
                    if (null != response.getData() && null != response.getData().getData() && response.getData().getData().size() > 0) {
                        recordComplaintsAdapter.addData(response.getData().getData());
                        page++;
                    }
                }
                // Both indicators are finished whichever gesture started the request.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        }, true, false);
    }
}
