/*
 * Handles a broadcast and, only for the JPush registration action, reads the registration ID
 * string from the intent extras; other actions are ignored.
 */
package com.tm.qiaojiujiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushIdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String pushId = intent.getExtras().getString("cn.jpush.android.intent.REGISTRATION");
        }
    }
}
