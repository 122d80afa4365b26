/*
 * Shows order analysis as a list whose contents depend on a tab row, where each child of li is a
 * tab. Tapping tab i sets type to i+1, swaps in a new adapter built with i, highlights that tab
 * and reloads. getData posts the current type and appends the reply to whichever adapter is
 * current. It cancels the previous request first, so a slower reply for an earlier tab does not
 * reach the new adapter.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.OrderAnalysisAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.OrderAnalysisEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

public class OrderAnalysisActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    LinearLayout li;
    private OrderAnalysisAdapter orderAnalysisAdapter;
    /**
     * 1-based tab index sent as "type"; starting at 1 matches the first tab and the adapter built
     * with 0 in initView.
     */
    int type=1;
    private RequestCall requestCall;

    @Override
    public int getLayout() {
        return R.layout.activity_order_analysis;
    }

    @Override
    public void initView() {
        setTitle("订单分析");
        orderAnalysisAdapter = new OrderAnalysisAdapter(getContext(), 0);
        // The header goes in before setAdapter, which older ListView versions require.
        listview.addHeaderView(getLayoutInflater().inflate(R.layout.head_order_analysis, null));
        listview.setAdapter(orderAnalysisAdapter);
        li = findViewById(R.id.li);
        // The listener captures the per-iteration copy position.
        for (int i = 0; i < li.getChildCount(); i++) {
            final int position=i;
            li.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: tapping the third tab (position 2) sets type 3, builds the adapter
                    // with 2 and shades only child 2; tapping it again does nothing.
                    if (type != position+1) {
                        type = position+1;
                        orderAnalysisAdapter = new OrderAnalysisAdapter(getContext(), position);
                        listview.setAdapter(orderAnalysisAdapter);
                        for (int i2 = 0; i2 < li.getChildCount(); i2++) {
                            li.getChildAt(i2).setBackgroundResource(i2==position? R.drawable.order_analysis_bg:R.drawable.order_analysis_bg_un_select);
                        }
                        getData();
                    }
                }
            });
        }
    }

    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + type);

        if (requestCall != null) {
            requestCall.cancel();
        }
        requestCall=post("https://api.app.example/member/order_analysis", params,
                new GsonCallback<BaseObject<OrderAnalysisEntity>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseObject<OrderAnalysisEntity> response, int id) {
                        orderAnalysisAdapter.addData(response.getData());
                    }
                }, true, false);
    }
}
