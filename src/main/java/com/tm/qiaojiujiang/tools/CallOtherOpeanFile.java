/*
 * Builds a content URI for the file through the app's FileProvider, picks a MIME type from the
 * file-name extension and starts a view intent. If no app can handle it, a message is shown
 * instead.
 */
package com.tm.qiaojiujiang.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a downloaded file in another app, chosen by the file's MIME type.
 */
public class CallOtherOpeanFile {

    public void openFile(Context context, File file) {
        // The authority is the package name plus ".provider" and must match a provider declared in
        // the manifest. A file outside that provider's configured paths makes getUriForFile throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String name = file.getName();
        // With no dot, lastIndexOf returns -1 and the whole name is used; for example,
        // "Report.PDF" gives "pdf".
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            // An unknown extension falls back to any type, so any viewing app may be offered.
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("没有可以打开该文件的应用");
        }
    }
}
