/*
 * Started service that keeps itself in the foreground with an ongoing, non-clearable notification;
 * tapping it sends a one-shot "update_apk" broadcast with topApp set to true to
 * UpdateApkBroadcastReceiver.
 */
package com.tm.qiaojiujiang;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.tm.qiaojiujiang.tools.UpdateAPK;
import com.tm.qiaojiujiang.tools.UpdateApkBroadcastReceiver;

public class UpdateWidgetService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "default");
        mBuilder.setContentTitle("乔九匠")//设置通知栏标题
                .setContentText("正在运行")
                .setContentIntent(UpdateAPK.getDefalutIntent(Notification.FLAG_NO_CLEAR, this)) //设置通知栏点击意图
                .setTicker("正在运行") //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_HIGH) //设置该通知优先级
                .setOngoing(true)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.mipmap.logo);//设置通知小ICON
        // An explicit intent targets UpdateApkBroadcastReceiver directly, carrying the update_apk
        // action and topApp extra.
        Intent intentClick = new Intent(UpdateWidgetService.this, UpdateApkBroadcastReceiver.class);
        intentClick.setAction("update_apk");
        intentClick.putExtra("topApp", true);
        //FLAG_ONE_SHOT表示该PendingIntent只作用一次
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(UpdateWidgetService.this, 0, intentClick, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pendingIntentClick);
        Notification notification = mBuilder.build();
        // Added after build so the notification survives the clear-all action.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Each start command reposts under the fixed id 12321, replacing the previous notification
        // instead of adding another.
        startForeground(12321, notification);//设定为前台服务
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent; this method does not read the intent.
        return Service.START_STICKY;
    }
}
