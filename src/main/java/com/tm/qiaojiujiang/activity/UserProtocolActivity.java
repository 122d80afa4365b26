/*
 * Loads a document page into a WebView, choosing the endpoint and title from the intent's "type"
 * extra. Types "4" and "5" load the manual endpoint under one of two manual titles; any other
 * value, null included, loads the agreement endpoint under the default title.
 */
package com.tm.qiaojiujiang.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.tools.http.Http;

public class UserProtocolActivity extends BaseActivity {
    @BindView(R.id.fullWebView)
    WebView fullWebView;

    @Override
    public int getLayout() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void initView() {
        setTitle("用户协议");
        String type = getIntent().getStringExtra("type");
        // The default title set above stays for every type except "4" and "5".
        if ("4".equals(type)||"5".equals(type) ) {
            setTitle("4".equals(type) ? "用户手册" : "师傅手册");
            // The raw type extra is appended to the query, and the URL is passed through Http.url
            // before loading.
            fullWebView.loadUrl(Http.url("https://api.service.example/get_manual?type=" + getIntent().getStringExtra("type")));
        } else {
            // Any other type, including a missing extra, is sent as-is to the agreement endpoint.
            fullWebView.loadUrl(Http.url("https://api.service.example/get_agreement?type=" + getIntent().getStringExtra("type")));
        }
    }


    @Override
    public void getData() {
    }
}
