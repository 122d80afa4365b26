package com.tm.qiaojiujiang;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tm.qiaojiujiang.entity.ConfigEntity;
import com.tm.qiaojiujiang.entity.RingEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.UpdateApkBroadcastReceiver;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the signed-in user and the server config for the whole app, the chosen notification ring,
 * and sets up the HTTP client, the downloader and logging.
 */
public class MApplication extends Application {
    private static MApplication instance;

    /** Set while a login screen is open or about to open, so that only one is started. */
    public boolean hasLoginActivity;

    private UserInfo userInfo;
    private ConfigEntity configEntity;
    private List<RingEntity> ringList;

    /** Ring ids: the system's own tone, and the app's sound res/raw/mymsg (the default). */
    private static final int RING_SYSTEM = 0;
    private static final int RING_MYMSG = 1;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build());
        FileDownloader.setup(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Notifications of the app (UpdateAPK, showNotification) are posted on the "default" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel("default", "乔九匠", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The config last fetched from the server; null until the first fetch has succeeded. */
    public ConfigEntity getConfigEntity() {
        return configEntity;
    }

    public void setConfigEntity(ConfigEntity configEntity) {
        this.configEntity = configEntity;
    }

    /**
     * Keeps mobile and password in the current user and saves that user, and the mobile and
     * password the login screen fills in ("phone", "psw").
     */
    public void saveUserInfo(String mobile, String psw) {
        userInfo.setMobile(mobile);
        userInfo.setPsw(psw);
        PrefrersUtil.getInstance().saveClass("userinfo", userInfo);
        PrefrersUtil.getInstance().saveValue("phone", mobile);
        PrefrersUtil.getInstance().saveValue("psw", psw);
    }

    /**
     * The rings to choose from, the chosen one selected. The same list is returned each time, and
     * setRing moves the selection in it.
     */
    public List<RingEntity> getRingList() {
        if (ringList == null) {
            int ring = getRing();
            ringList = new ArrayList<>();
            ringList.add(new RingEntity(RING_SYSTEM, "系统默认", ring == RING_SYSTEM));
            ringList.add(new RingEntity(RING_MYMSG, "乔九匠提示音", ring == RING_MYMSG));
        }
        return ringList;
    }

    public void setRing(int ringId) {
        PrefrersUtil.getInstance().saveValue("ring", "" + ringId);
        for (RingEntity ringEntity : getRingList()) {
            ringEntity.setSelect(ringEntity.getId() == ringId);
        }
    }

    private int getRing() {
        return Integer.parseInt(PrefrersUtil.getInstance().getValue("ring", "" + RING_MYMSG));
    }

    /**
     * The raw resource of the chosen ring, for an "android.resource://package/id" URI: the app's
     * mymsg, or the system's built-in tone (framework raw "fallbackring"; the package's resources
     * include the framework's, so the URI resolves).
     */
    public int getRingRaw() {
        if (getRing() == RING_SYSTEM) {
            return Resources.getSystem().getIdentifier("fallbackring", "raw", "android");
        }
        return R.raw.mymsg;
    }

    /**
     * Shows again the ongoing "正在运行" notification of UpdateWidgetService (same id), whose tap
     * brings the app to the front through UpdateApkBroadcastReceiver; a tap uses it up.
     */
    public void showNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "default");
        mBuilder.setContentTitle("乔九匠")
                .setContentText("正在运行")
                .setTicker("正在运行")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.logo);
        Intent intentClick = new Intent(this, UpdateApkBroadcastReceiver.class);
        intentClick.setAction("update_apk");
        intentClick.putExtra("topApp", true);
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(this, 0, intentClick, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pendingIntentClick);
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(12321, notification);
    }
}
