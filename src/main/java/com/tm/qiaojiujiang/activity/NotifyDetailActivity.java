/*
 * Displays one message in full: initView takes the message id from the launching intent's "id"
 * extra and dismisses the system notification built from it. getData then posts that id to the
 * message detail endpoint and writes the returned title, formatted creation time and content into
 * the bound views. The id field is the only state the two methods share, so getData must run after
 * initView or it sends a null id.
 */
package com.tm.qiaojiujiang.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.NotifyEntity;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class NotifyDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.li_content)
    LinearLayout li_content;
    /**
     * Message id from the intent, reused as the request parameter; it stays null when the extra is
     * absent.
     */
    private String id;

    @Override
    public int getLayout() {
        return R.layout.activity_notify_detail;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        setTitle("消息内容");
//取消通知
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is this message id with "33" appended, parsed as a long and cut to an
        // int as MyReceiver does: id "12" cancels notification 1233. A null id becomes "null33" and
        // throws NumberFormatException, as does a non-numeric id.
        mNotificationManager.cancel((int) Long.parseLong(id+"33"));

    }

    @Override
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        post("https://api.app.example/message/detail", params,
                new GsonCallback<BaseObject<NotifyEntity.DataBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseObject<NotifyEntity.DataBean> response, int id) {
                        if (response.isSuccess()) {
                            li_content.setVisibility(View.VISIBLE);
                            tv_content.setText(response.getData().getContent());
                            tv_title3.setText(response.getData().getTitle());
                            tv_time.setText(Tools.dateFormat(response.getData().getCreate_at()));
                        }
                    }
                }, true, false);
    }


}
