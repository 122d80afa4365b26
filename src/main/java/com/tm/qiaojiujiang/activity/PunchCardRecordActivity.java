/*
 * Lists the punch-clock records of one order. initView reads the order id from the "id" intent
 * extra. getData posts that id as order_id and, on a successful reply with data, sets a new
 * PunchCardRecordAdapter on the list, so getData depends on initView having stored id. Failed
 * requests are ignored.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.PunchCardRecordAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.PunchCardRecordEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class PunchCardRecordActivity extends BaseActivity {


    /**
     * This is the order id from the intent and is sent unchanged as order_id. It is null if the
     * extra is absent.
     */
    private String id;

    @BindView(R.id.listview)
    public ListView listview;

    @Override
    public int getLayout() {
        return R.layout.activity_punch_card_record;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        setTitle("打卡记录");

    }

    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", id);
        post("https://api.backend.example/member/punchClockList", params, new GsonCallback<BaseObject<PunchCardRecordEntity>>() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<PunchCardRecordEntity> response, int id) {
                if (response.isSuccess()) {
                    if (null != response.getData()) {
                        // Each successful reply replaces the adapter and does not append. Errors
                        // and unsuccessful replies leave the list as it was.
                        listview.setAdapter(new PunchCardRecordAdapter(getContext(), response.getData().getData()));
                    }
                }

            }
        });
    }
}
