/*
 * Handles broadcasts for two cases, chosen by the boolean extra "topApp". When it is true, the app
 * is brought to the front and a notification is shown. Then, if no MainActivity exists and a
 * stored user with a positive id is found, push is resumed and MainActivity is started. Without
 * the extra, as with the error notification's update_apk broadcast, the APK download is restarted.
 */
package com.tm.qiaojiujiang.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.entity.UserInfo;

public class UpdateApkBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean isBack = intent.getBooleanExtra("topApp", false);
        if (isBack) {
            SystemHelper.setTopApp(context);
            MApplication.getInstance().showNotification();

            if (!MyActivityManager.getInstance().hasActivity(MainActivity.class)) {
                UserInfo userInfo = PrefrersUtil.getInstance().getClass("userinfo", UserInfo.class);
                if (userInfo != null && userInfo.getId() > 0) {
                    if (JPushInterface.isPushStopped(MApplication.getInstance())) {
                        JPushInterface.resumePush(MApplication.getInstance());
                    }

                    // isCustomer is true only for users whose type is 1.
                    context.startActivity(new Intent(context, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isCustomer", userInfo.getType() == 1));
                }
            }
        } else {
            UpdateAPK.download(context);
        }
    }

    public void show(Context context) {

    }
}
