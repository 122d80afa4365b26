/*
 * Checks the server for a newer build, downloads the APK with FileDownloader and hands it to the
 * system package installer. checkVersion stores the download URL and the force flag in static
 * fields. It then either goes straight to download (forced update, once storage permissions are
 * held) or shows a confirm dialog first. download reads those same fields, so it does nothing
 * until a version check has found an update. During a download a progress dialog built on mContext
 * is shown. Optional updates also report progress, errors and completion through one notification
 * id, while forced updates use dialogs that cannot be cancelled.
 */
package com.tm.qiaojiujiang.tools;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.CheckVersionEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UpdateAPK {
    /**
     * Progress dialog created by showDownload, then updated and dismissed by the download listener
     * callbacks.
     */
    static ProgressDialog pDialog;
    /**
     * Context saved by checkVersion; showDownload and the forced-install alert build their dialogs
     * on it rather than on the context passed to download.
     */
    private static Context mContext;
    private static MsgDialog installDialog;
    private static MsgDialog downDialog;
    private static MsgDialog errorDialog;
    private static ProgressBar progressBar;
    private static Dialog downloadingDialog;
    /**
     * Download URL from the last successful version check; null until then, and download does
     * nothing while it is null.
     */
    private static String url;
    /**
     * True only when the server's is_qzgx value is exactly "YES"; it selects dialogs over
     * notifications and makes the update dialogs non-cancelable.
     */
    private static boolean force;
    /**
     * One id shared by the progress, error and install notifications, so each new one replaces the
     * previous one in the status bar.
     */
    private static int notificationID = 111;
    /**
     * File name the APK is saved under, inside the directory returned by Tools.getSDPath().
     */
    private static String appName = "qiaojiujiang.apk";

    public UpdateAPK() {

    }

    /**
     * Storage permissions checked before each download start; when any is missing, they are
     * requested under RequestCode.Permission.updateApk instead of downloading.
     */
    private static String[] permissionList = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Posts the installed version code with app_type 2. Network errors are only logged, and a
     * response that is not successful or has is_need_update other than 1 changes nothing and shows
     * nothing.
     */
    public static void checkVersion(final Context context) {
        mContext = context;
        Map<String, String> params = new HashMap<String, String>();
        params.put("version_number", Tools.getVersionCode(context) + "");
        params.put("app_type", "2");
        Http.post("https://api.service.example/checkVersion", params, new GsonCallback<BaseObject<CheckVersionEntity>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("onError", "onError");
            }

            @Override
            public void onResponse(BaseObject<CheckVersionEntity> response, int id) {
                if (response.isSuccess() && response.getData().getIs_need_update() == 1) {

                    url = response.getData().getDownload_url();
                    // The comparison is case-sensitive and null-safe: "yes" or a missing value
                    // both mean an optional update.
                    force = "YES".equals(response.getData().getIs_qzgx());
                    if (force) {
                        // A forced update skips the confirm dialog and starts downloading at once
                        // if the permissions are already granted.
                        if (!PermissionUtil.hasPermissions(context, permissionList)) {
                            PermissionUtil.requestPermissions(context, RequestCode.Permission.updateApk, permissionList);
                        } else {
                            download(context);
                        }
                    } else {
                        // Optional update: the server's text is shown, and the download starts
                        // only after the user confirms.
                        showDownDialog(context, response.getData().getText());
                    }
                }
            }
        });
    }

    /**
     * On confirm the dialog dismisses itself and then requests permissions or starts the download,
     * the same branch checkVersion takes for forced updates.
     */
    private static void showDownDialog(final Context context, String msg) {
        downDialog = new MsgDialog(context, msg);
        downDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {

            @Override
            public void confirm() {
                downDialog.dismiss();
                if (!PermissionUtil.hasPermissions(context, permissionList)) {
                    PermissionUtil.requestPermissions(context, RequestCode.Permission.updateApk, permissionList);
                } else {
                    download(context);
                }
            }
        });
        // For a forced update the dialog cannot be cancelled by back or an outside touch, and
        // setProhibitClose(true) is applied as well.
        if (force) {
            downDialog.setCancelable(false);
            downDialog.setCanceledOnTouchOutside(false);
            downDialog.setProhibitClose(true);
        }
        downDialog.show();
    }

    /**
     * Used only after a forced download fails; it cannot be cancelled, and confirming calls
     * download again with the stored url.
     */
    private static void showErrorDialog(final Context context) {
        errorDialog = new MsgDialog(context, "下载出错是否重新下载?");
        errorDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {

            @Override
            public void confirm() {
                errorDialog.dismiss();
                download(context);
            }
        });
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setProhibitClose(true);
        errorDialog.show();
    }


    /**
     * Downloads from the stored url to Tools.getSDPath()/qiaojiujiang.apk. Any existing file at
     * that path is deleted first, so an earlier APK is not reused.
     */
    public static void download(final Context context) {
        if (url != null) {
            // App label used to build the notification titles below.
            final String app_name = MApplication.getInstance().getResources().getString(R.string.app_name);
            showDownload();
            File file = new File(Tools.getSDPath() + "/" + appName);
            if (file.exists()) {
                file.delete();
            }

            FileDownloader.getImpl().create(url)
                    .setPath(Tools.getSDPath() + "/" + appName).setForceReDownload(false).setListener(new FileDownloadListener() {

                // Last computed percentage; -1 until the first progress callback.
                int mprogress = -1;

                @Override
                protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                }

                @Override
                protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    Log.e("dssss", soFarBytes * 100 / totalBytes + "");
                    // The dialog receives the percentage computed in the previous callback (-1 on
                    // the first), before mprogress is recomputed on the next line.
                    pDialog.setProgress(mprogress);
                    // Integer percentage, e.g. 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                    // 10,000,000 = 25.
                    mprogress = soFarBytes * 100 / totalBytes;

                    // 0 and 100 are excluded; because callbacks can repeat a value or jump past
                    // one, the same multiple of 5 may be posted more than once and others never,
                    // e.g. 10, 10, 12 posts 10 twice.
                    if (mprogress % 5 == 0 && mprogress != 100 && mprogress != 0) { // update the notification every 5%

                        // Forced updates show only the progress dialog, never a progress
                        // notification.
                        if (!force) {
                            showDownloadNotification(app_name + "更新", "下载进度" + mprogress + "%", app_name + "更新");
                        }
                    }
                }

                @Override
                protected void completed(final BaseDownloadTask task) {
                    // Forced: the progress dialog closes and an alert that cannot be cancelled is
                    // shown. The click listener is set on the shown positive button itself, which
                    // replaces the dialog's own handler, so clicking launches the installer
                    // without closing the alert.
                    if (force) {
                        pDialog.setProgress(100);
                        pDialog.setMessage("准备安装");
                        pDialog.dismiss();
                        new AlertDialog.Builder(mContext).setTitle("乔九匠").setMessage("此次更新为强制更新，点击确认进行安装").setIcon(R.mipmap.logo).setCancelable(false).setPositiveButton("确认", null)
                                .show().getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓7.0
                                    Uri uri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(task.getTargetFilePath()));
                                    intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setDataAndType(Uri.fromFile(new File(task.getTargetFilePath())), "application/vnd.android.package-archive");
                                }
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        // Optional: the progress dialog closes and a notification is posted whose
                        // tap opens the installer.
                        pDialog.dismiss();
                        showInstallNotification(task.getTargetFilePath(), "点击安装", "下载完成", "请安装");
                    }

                    // Whichever branch ran above, the installer is also launched immediately here.
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓7.0
                        Uri uri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(task.getTargetFilePath()));
                        intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(task.getTargetFilePath())), "application/vnd.android.package-archive");
                    }
                    context.startActivity(intent);
                }

                @Override
                protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                }

                // Forced failures ask to retry in a dialog that cannot be cancelled. Optional ones
                // post a notification whose tap broadcasts to UpdateApkBroadcastReceiver, which
                // calls download again.
                @Override
                protected void error(final BaseDownloadTask task, final Throwable e) {
                    pDialog.dismiss();
                    if (!force) {
                        showErrorNotification(app_name + "下载出错", "请点击重新下载", app_name + "下载出错");
                    } else {
                        showErrorDialog(context);
                    }
                }

                @Override
                protected void warn(final BaseDownloadTask task) {
                }
            }).start();
        }
    }


    /**
     * Confirm dialog that opens the installer for the file at path; back, outside touch and close
     * are all disabled.
     */
    private static void showInstallDialog(final Context context, final String path) {
        installDialog = new MsgDialog(context, "下载已完成,确认安装?");
        installDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
            @Override
            public void confirm() {
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓7.0
                    Uri uri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(path));
                    intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
            }
        });
        installDialog.setCancelable(false);
        installDialog.setCanceledOnTouchOutside(false);
        installDialog.setProhibitClose(true);
        installDialog.show();
    }


    /**
     * Downloading dialog from R.layout.dialog_downloading that keeps its ProgressBar in
     * progressBar. Its width is three quarters of the window, divided first: 1081 px gives 1081 /
     * 4 = 270, then 270 * 3 = 810.
     */
    private static void showDownloadingDialog(Context context) {

        downloadingDialog = new Dialog(context);
        downloadingDialog.setContentView(R.layout.dialog_downloading);

        Window dialogWindow = downloadingDialog.getWindow();
        progressBar = dialogWindow.findViewById(R.id.progress);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        downloadingDialog.setCanceledOnTouchOutside(true);
        lp.width = Tools.getWindowWidth(context) / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        downloadingDialog.setCancelable(false);
        downloadingDialog.setCanceledOnTouchOutside(false);
        downloadingDialog.show();
    }

    /**
     * A pending intent wrapping an empty intent, used as the default content intent of a notification.
     */
    public static PendingIntent getDefalutIntent(int flags, Context context) {
        // Request code 1 and an intent with no target; flags are passed straight through to
        // PendingIntent.getActivity.
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    /**
     * 发送通知
     *
     * @param title
     * @param content
     * @param ticker
     */
    private static void showDownloadNotification(String title, String content, String ticker) {

        Application application = MApplication.getInstance();
        NotificationManager mNotificationManager;
        Notification mNotification;
        mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        // On Android 8.0 and later the builder is given the channel id "default".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder = new NotificationCompat.Builder(application, "default");
        } else {
            mBuilder = new NotificationCompat.Builder(application);
        }
        // Auto-cancelling and not ongoing; posting under notificationID replaces the previous
        // progress notification.
        mBuilder.setContentTitle(title).setContentText(content).setContentIntent(getDefalutIntent(0, application)).setAutoCancel(true).setTicker(ticker).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setSmallIcon(R.mipmap.logo);
        mNotification = mBuilder.build();
        mNotificationManager.notify(notificationID, mNotification);
    }

    private static void showErrorNotification(String title, String content, String ticker) {

        Application application = MApplication.getInstance();
        NotificationManager mNotificationManager;
        Notification mNotification;
        mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(application);
        mBuilder.setContentTitle(title).setContentText(content).setContentIntent(getDefalutIntent(0, application)).setAutoCancel(true).setTicker(ticker).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setSmallIcon(R.mipmap.logo);

        // Tapping sends a broadcast with action update_apk and no topApp extra, which
        // UpdateApkBroadcastReceiver handles by restarting the download; FLAG_ONE_SHOT lets this
        // PendingIntent fire only once.
        Intent intentClick = new Intent(application, UpdateApkBroadcastReceiver.class);
        intentClick.setAction("update_apk");
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(application, notificationID, intentClick, PendingIntent.FLAG_ONE_SHOT);
        // Replaces the default content intent set in the builder chain above.
        mBuilder.setContentIntent(pendingIntentClick);
        mNotification = mBuilder.build();

        mNotificationManager.notify(notificationID, mNotification);
    }

    private static void showInstallNotification(String path, String title, String content, String ticker) {

        Application application = MApplication.getInstance();
        NotificationManager mNotificationManager;
        Notification mNotification;
        mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(application);
        mBuilder.setContentTitle(title).setContentText(content).setContentIntent(getDefalutIntent(0, application)).setAutoCancel(true).setTicker(ticker).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setSmallIcon(R.mipmap.logo);

        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓7.0
            Uri uri = FileProvider.getUriForFile(application, FileUtils.getApplicationId(application) + ".provider", new File(path));
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        }
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras
        // instead of keeping old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mNotification = mBuilder.build();

        mNotificationManager.notify(notificationID, mNotification);
    }


    /**
     * Horizontal progress dialog built on mContext that cannot be cancelled; its progress is then
     * driven by the download listener.
     */
    private static void showDownload() {
        pDialog = new ProgressDialog(mContext);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle("乔九匠");
        pDialog.setMessage("正在下载中……");
        pDialog.setIcon(R.mipmap.logo);
        pDialog.setProgress(100);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

}
