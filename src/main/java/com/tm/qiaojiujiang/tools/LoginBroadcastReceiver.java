/*
 * Reacts to a broadcast by opening LoginActivity in re-login mode, unless MyActivityManager
 * already tracks one or MApplication's hasLoginActivity flag is set.
 */
package com.tm.qiaojiujiang.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.activity.LoginActivity;

/**
 * Description：LoginBroadcastReceiver (广播接收是否登录)<br>
 */
public class LoginBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MyActivityManager.getInstance().hasActivity(LoginActivity.class) &&
                !MApplication.getInstance().hasLoginActivity) {
            // The flag is set before starting, so later broadcasts launch no second login screen
            // while it stays true.
            MApplication.getInstance().hasLoginActivity = true;
            Intent loginIntent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets the start succeed from a non-Activity context such as a receiver's.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.putExtra("isReLogin", true);
            context.startActivity(loginIntent);
        }
    }
}
