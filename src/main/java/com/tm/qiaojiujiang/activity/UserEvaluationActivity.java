/*
 * Lists the evaluations of the service member whose id arrives in the launching intent, loaded
 * page by page. Refresh resets the shared page counter to 1, load-more keeps it, and getData sends
 * the member id with page and size. A successful non-empty page is appended to the adapter and
 * moves the counter on.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.UserEvaluationAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.UserEvaluationEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class UserEvaluationActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserEvaluationAdapter userEvaluationAdapter;

    /**
     * Service member id taken from the "id" extra in initView; getData sends it as
     * service_member_id on every request.
     */
    String id ;
    @Override
    public int getLayout() {
        return R.layout.activity_user_evaluation;
    }

    @Override
    public void initView() {
        setTitle("用户评价");
        userEvaluationAdapter = new UserEvaluationAdapter(getContext());
        listview.setAdapter(userEvaluationAdapter);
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
                getData();
            }
        });
        // Read after the listeners are registered, but before any gesture can fire, so every
        // getData call sees it.
        id = getIntent().getStringExtra("id");
    }
    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("service_member_id",id);
        params.put("page", page + "");
        params.put("page_size", size + "");
        post("https://api.service.example/order/e_list", params, new GsonCallback<BaseObject<UserEvaluationEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onResponse(BaseObject<UserEvaluationEntity> response, int id) {
                // The list is cleared for page 1 before the payload is checked, so a refresh that
                // returns nothing leaves the list empty.
                if (page == 1) {
                    userEvaluationAdapter.clearAll();
                }
                // The counter moves only when rows came back; an empty page keeps page where it
                // is, so load-more asks for that same page again.
                if(response.getData() != null && response.getData().getData() != null && response.getData().getData().size()>0){
                    // For example, page 1 returns rows and page becomes 2. If page 2 is then
                    // empty, page stays at 2.
                    page++;
                    userEvaluationAdapter.addData(response.getData().getData());
                }
                // Both spinners are stopped whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        },true,false);
    }

}
