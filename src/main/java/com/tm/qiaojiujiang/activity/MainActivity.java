package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.UpdateWidgetService;
import com.tm.qiaojiujiang.Urls;
import com.tm.qiaojiujiang.adapter.CustomerMainPageAdapter;
import com.tm.qiaojiujiang.adapter.WorkMainPageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.database.bean.UserBean;
import com.tm.qiaojiujiang.database.dao.UserDao;
import com.tm.qiaojiujiang.entity.JPushIdEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.UpdateAPK;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.sql.SQLException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Home screen: four pages (home, orders, messages, me) for a customer or a master, switched by
 * the bottom tab bar.
 */
public class MainActivity extends BaseActivity {

    public static boolean isCustomer;

    private final String[] titles = {"首页", "订单", "消息", "我的"};
    private ViewPager viewPager;
    private LinearLayout li_tab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must be settled before the pages are created in initView.
        if (getIntent().hasExtra("isCustomer")) {
            isCustomer = getIntent().getBooleanExtra("isCustomer", false);
        } else if (MApplication.getInstance().getUserInfo() != null) {
            isCustomer = MApplication.getInstance().getUserInfo().getType() == 1;
        }
        // A guest (the login screen's 先逛逛) is held as a user that is nobody: no id, no token.
        if (MApplication.getInstance().getUserInfo() == null) {
            MApplication.getInstance().setUserInfo(new UserInfo());
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getIntent().getBooleanExtra("httpLogin", false)) {
            saveLogin();
        }
        UpdateAPK.checkVersion(this);
        ContextCompat.startForegroundService(this, new Intent(this, UpdateWidgetService.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mActionBarView.hideLeftImage();
        viewPager = findViewById(R.id.main_viewPager);
        li_tab = findViewById(R.id.li_tab);
        viewPager.setOffscreenPageLimit(3);
        if (isCustomer) {
            viewPager.setAdapter(new CustomerMainPageAdapter(getSupportFragmentManager()));
        } else {
            viewPager.setAdapter(new WorkMainPageAdapter(getSupportFragmentManager()));
        }
        Tools.bindTabs(li_tab, viewPager, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(titles[position]);
            }
        });
        setTitle(titles[0]);
    }

    /**
     * After a login with the password: with "remember" ticked the account joins the saved logins
     * that the login screen lists; otherwise its password is not kept for the next start.
     */
    private void saveLogin() {
        if (!PrefrersUtil.getInstance().getValue("remember", true)) {
            PrefrersUtil.getInstance().saveValue("psw", "");
            return;
        }
        try {
            UserBean userBean = new UserBean();
            userBean.setData(MApplication.getInstance().getUserInfo());
            new UserDao(this).insert(userBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * MyReceiver posts the JPush registration id; it is sent to the server for the signed-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushId(JPushIdEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("push_id", entity.getId());
        post(Urls.modify_push_id, params, new GsonCallback<ResponseEntity>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResponseEntity response, int id) {

            }
        }, true, false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
