/*
 * Shows a paged notification list with pull-to-refresh, system or order notices depending on the
 * sysNotify argument. A pull-down, or refresh() once the view exists, resets page to 1 and
 * reloads, while a pull-up fetches the current page. Each getData response clears the adapter when
 * page is 1, appends any rows, and advances page only if rows came back. It then shows the empty
 * text when the adapter is empty and stops both spinners.
 */
package com.tm.qiaojiujiang.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.NotifyAdapter;
import com.tm.qiaojiujiang.base.BaseFragment;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.NotifyEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class NotifyChildFragment extends BaseFragment {

    @BindView(R.id.listview)
    public ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.text)
    TextView text;

    private NotifyAdapter notifyAdapter;
    /**
     * True selects system notices (request type "0" and the system empty text); false selects
     * order notices (type "1").
     */
    boolean sysNotify = false;


    @Override
    public int getLayout() {
        return R.layout.layout_list3;
    }

    @Override
    public void initView() {
        notifyAdapter = new NotifyAdapter(context);
        listview.setAdapter(notifyAdapter);
        listview.setEmptyView(getInflater().inflate(R.layout.layout_shopping_mall, null));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page unchanged, since onResponse already moved it past the last
                // page that returned rows.
                getData();
            }
        });
        text.setText(sysNotify ? "目前没有新的系统通知" : "目前没有新的订单通知");
    }


    public void refresh() {
        // Skips the reload while view is null, because refreshLayout and the adapter are only
        // usable after initView has run.
        if (view != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            page = 1;
            getData();
        }
    }

    @Override
    public void getArgument(Bundle bundle) {
        // A missing key and false both select order notices; initView reads this flag for its
        // empty text, so it must already be set when initView runs.
        sysNotify = bundle.getBoolean("sysNotify", false);
    }

    @Override
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("page_size", size + "");
        map.put("type", sysNotify ? "0" : "1");
        post("https://api.backend.example/message/index", map, new GsonCallback<BaseObject<NotifyEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(BaseObject<NotifyEntity> response, int id) {
                // Clearing here, not before the request, keeps the old rows on screen until a
                // first-page answer arrives.
                if (page == 1) {
                    notifyAdapter.clearAll();
                }
                if (response.isSuccess() && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                    notifyAdapter.addData(response.getData().getData());
                    // Example: page 1 returns rows and page becomes 2; a later empty result leaves
                    // it at 2, so the next load-more asks for page 2 again.
                    page++;
                }
                text.setVisibility(notifyAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        }, true, false);
    }
}
