/*
 * Shows the app's manual in a full-screen WebView, loading the page whose address Http.url builds.
 * initView sets the title and reads the "work" flag, and getData then loads the page.
 */
package com.tm.qiaojiujiang.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.tools.http.Http;

public class HandbookActivity extends BaseActivity {


    @BindView(R.id.fullWebView)
    WebView fullWebView;
    private boolean work;

    @Override
    public int getLayout() {
        return R.layout.activity_handbook;
    }

    @Override
    public void initView() {
        setTitle("APP使用手册");
        // When the caller passes no "work" extra, the flag is true.
        work = getIntent().getBooleanExtra("work", true);
    }

    @Override
    public void getData() {
        fullWebView.loadUrl(Http.url("https://api.service.example/get_app_banual"));
    }
}
