/*
 * Queries the package manager and activity manager about installed apps and this app's foreground
 * state. setTopApp first asks isRunningForeground and does nothing if the app is already in front;
 * otherwise it brings the app's task forward.
 */
package com.tm.qiaojiujiang.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class SystemHelper {


    /**
     * 检查设备是否安装了指定包名的应用
     */
    public static boolean appIsExist(Context context, String packageNameTarget) {
        // A name that is blank after trimming returns false without a query. The name must be
        // non-null, and matching uses the untrimmed value exactly.
        if (!"".equals(packageNameTarget.trim())) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> infoList = packageManager
                    .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo ele : infoList) {
                String packageNameSource = ele.packageName;
                if (packageNameSource.equals(packageNameTarget))
                    return true;
            }
        }
        return false;
    }

    public static void setTopApp(Context context) {
        if (isRunningForeground(context)) {
            return;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks through at most 100 running tasks and moves the first one whose top activity
        // belongs to this package to the front.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskInfo) {
            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                //该应用是在后台的并将它切换到前台

                am.moveTaskToFront(rti.id, 0);
                return;

            }
        }

    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Returns true only when a foreground-importance process has the application's process
            // name; any other process keeps the search going.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }


}
