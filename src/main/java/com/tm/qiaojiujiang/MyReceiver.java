/*
 * Dispatches JPush broadcasts by action, with the msg_type and open_mode pair choosing each route.
 * A registration ID is posted on EventBus. A received notification's JSON extra is parsed into a
 * ReceiveEntity, then either posted as text or shown through showNotification. An opened
 * notification starts an order or notice detail screen. Both notification builders use the
 * application context and start from getDefalutIntent's placeholder click intent.
 */
package com.tm.qiaojiujiang;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.NotifyDetailActivity;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.entity.JPushIdEntity;
import com.tm.qiaojiujiang.entity.ReceiveEntity;
import com.tm.qiaojiujiang.tools.http.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String pushId = intent.getExtras().getString("cn.jpush.android.intent.REGISTRATION");
            Logger.d("dsads", "JPush用户注册成功" + pushId);
            // Subscribers get the ID wrapped in a JPushIdEntity; Bundle.getString yields null when
            // the key is absent, so the ID can be null.
            EventBus.getDefault().post(new JPushIdEntity(pushId));


        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //透传推送，不处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //设备收到"推送通知"
            Bundle bundle = intent.getExtras();
            // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so
            // neither reaches the parser.
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                Log.e("推送", bundle.getString("cn.jpush.android.EXTRA"));

                // A payload that is not valid JSON for ReceiveEntity makes Gson throw, and nothing
                // here catches it.
                ReceiveEntity data = GsonUtil.gson().fromJson(bundle.getString("cn.jpush.android.EXTRA"), ReceiveEntity.class);
                // The two checks are independent, but open_mode cannot be both 2 and 3, so at most
                // one acts; msg_type 0 with open_mode 2 posts only the content String as an event.
                if (data.getMsg_type() == 0 && data.getOpen_mode() == 2) {
                    EventBus.getDefault().post(data.getContent());
                }
                // Short-circuit order matters: getUserInfo is called only once the instance is
                // known to be non-null.
                if (data.getOpen_mode() == 3 && MApplication.getInstance() != null && MApplication.getInstance().getUserInfo() != null && !MainActivity.isCustomer) {
                    showNotification(data);
                }


            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            Bundle bundle = intent.getExtras();
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                Log.e("推送", bundle.getString("cn.jpush.android.EXTRA"));

                ReceiveEntity data = GsonUtil.gson().fromJson(bundle.getString("cn.jpush.android.EXTRA"), ReceiveEntity.class);
                // Pair 1/1 opens the order screen, pair 0/0 the notice screen, any other pair
                // nothing; a receiver's context needs FLAG_ACTIVITY_NEW_TASK, and ids travel as
                // Strings, so order 12 is sent as "12".
                if (data.getMsg_type() == 1 && data.getOpen_mode() == 1) {
                    context.startActivity(new Intent(context, OrderDetaileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("id", "" + data.getOrder_id()));
                } else if (data.getMsg_type() == 0 && data.getOpen_mode() == 0) {
                    context.startActivity(new Intent(context, NotifyDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("id", "" + data.getId()));
                }
            }
            //打开了通知


        } else {
            // Any action besides the four above is only logged.
            Logger.d("推送", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a default-priority notification with the default sound, choosing its tap target by
     * the same pairs as the opened-notification branch; with no matching pair nothing is posted.
     */
    public void showNotification2(ReceiveEntity data) {
        if (MApplication.getInstance().getUserInfo() != null) {
            Application application = MApplication.getInstance();
            NotificationManager mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(application);
            mBuilder.setContentTitle("乔九匠")//设置通知栏标题
                    .setContentText(data.getContent())
                    .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL, application)) //设置通知栏点击意图
                    .setTicker(data.getContent()) //通知首次出现在通知栏，带上升动画效果的
                    .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                    .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                    .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                    .setDefaults(Notification.DEFAULT_SOUND)//使用用户默认的提示音
                    .setSmallIcon(R.mipmap.logo);//设置通知小ICON
            Intent intentClick = null;
            String notifyId = "";
            if (data.getMsg_type() == 1 && data.getOpen_mode() == 1) {
                intentClick = new Intent(application, OrderDetaileActivity.class);
                intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentClick.putExtra("id", "" + data.getOrder_id());
                // Suffixes keep the kinds apart: order 7 gives id 744 and notice 7 gives 733, so
                // they differ in the last two digits.
                notifyId = data.getOrder_id() + "44";
            } else if (data.getMsg_type() == 0 && data.getOpen_mode() == 0) {
                intentClick = new Intent(application, NotifyDetailActivity.class);
                intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentClick.putExtra("id", "" + data.getId());
                notifyId = data.getId() + "33";
            }
            // notifyId stays empty exactly when intentClick stays null, so the parse below only
            // sees a filled id.
            if (intentClick != null) {
                PendingIntent pendingIntentClick = PendingIntent.getActivity(application, 0, intentClick, Intent.FLAG_ACTIVITY_NEW_TASK);
                mBuilder.setContentIntent(pendingIntentClick);
                // The long is cast to int, keeping only its low 32 bits; posting again with the
                // same id replaces the earlier notification.
                mNotificationManager.notify((int) Long.parseLong(notifyId), mBuilder.build());
            }
        }
    }

    /**
     * Posts a max-priority notification whose sound is a resource URI built from the package name
     * and getRingRaw, and always opens the order detail screen for order_id, whatever msg_type
     * says.
     */
    public void showNotification(ReceiveEntity data) {
        if (MApplication.getInstance().getUserInfo() != null) {
            Application application = MApplication.getInstance();
            NotificationManager mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(application);
            mBuilder.setContentTitle("乔九匠")//设置通知栏标题
                    .setContentText(data.getContent())
                    .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL, application)) //设置通知栏点击意图
                    .setTicker(data.getContent()) //通知首次出现在通知栏，带上升动画效果的
                    .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                    .setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                    .setAutoCancel(false)//点击后不自动删除
                    .setOngoing(false)
                    .setSound(Uri.parse("android.resource://" + MApplication.getInstance().getPackageName() + "/" + MApplication.getInstance().getRingRaw()))
                .setSmallIcon(R.mipmap.logo);//设置通知小ICON
            Intent intentClick = new Intent(application, OrderDetaileActivity.class);
            intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentClick.putExtra("id", "" + data.getOrder_id());
            // Using the order id as request code gives each order its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes its extras on a repeat.
            PendingIntent pendingIntentClick = PendingIntent.getActivity(application, data.getOrder_id(), intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntentClick);
            // Same id scheme as showNotification2: order 12 gives 1244, so a repeat for one order
            // replaces its notification.
            mNotificationManager.notify((int) Long.parseLong(data.getOrder_id() + "44"), mBuilder.build());
        }
    }

    /**
     * Returns an activity PendingIntent around an empty Intent with request code 1; both builders
     * set it first, then replace it with setContentIntent.
     */
    public static PendingIntent getDefalutIntent(int flags, Context context) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }
}
