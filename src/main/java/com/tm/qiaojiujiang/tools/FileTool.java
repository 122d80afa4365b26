/*
 * Measures file and directory sizes and deletes files. The string-path size method adds up byte
 * counts from the File overload and formats the total as KB, MB or GB text. Each listener variant
 * runs its work on a new thread and calls the listener on that thread, not on the caller's thread.
 */
package com.tm.qiaojiujiang.tools;

import java.io.File;
import java.io.FileInputStream;

public class FileTool {

    /**
     * Takes the byte count from an opened stream's available(). A missing file, or one that cannot
     * be opened such as a directory, leaves the result at 0.
     */
    public static long getFileSize(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                size = fis.available();
                if (fis != null) {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFileSize(String path) {
        long size = 0;
        File mfile = new File(path);
        // 判断文件是否存在
        if (mfile.isDirectory() && mfile.exists()) {
            File flist[] = mfile.listFiles();
            if (flist != null)
                for (File f : flist) {
                    // Only direct children are summed, and a child directory adds 0 through the
                    // File overload.
                    size += getFileSize(f);
                }

        } else if (!mfile.isDirectory() && mfile.exists()) {
            size = getFileSize(mfile);
        } else {
            return "0M";
        }
        // Returns "0M" below 1 KB, whole KB below 1 MB, then MB or GB with two truncated decimals.
        // For example, 5,000,000 bytes gives 4882 KB, then 488200/1024 = 476 hundredths, so
        // "4.76MB".
        if (size < 1024) {
            return "0M";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            // hundredths of a MB
            size = size * 100 / 1024;
        }
        if (size < 1024 * 100) {
            // 保留两位小数
            return String.valueOf((size / 100)) + "."
                    + String.format("%02d", size % 100) + "MB";
        } else {
            // 保留两位小数
            size = size / 1024;
            // Hundredths of a MB become hundredths of a GB here: 2,147,483,648 bytes reaches
            // 204800, which becomes 200, so "2.00GB".
            return String.valueOf((size / 100)) + "."
                    + String.format("%02d", size % 100) + "GB";
        }
    }


    public static void getFileSize(final String path, final GetFileSizeListener getFileSizeListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String size = getFileSize(path);
                if (getFileSizeListener != null) {
                    getFileSizeListener.onSuccess(size);
                }
            }
        }).start();
    }

    public static void deleteFile(final String path, final DeleteFileListener deleteFileListener) {
        // 判断目录或文件是否存在
        new Thread(new Runnable() {
            @Override
            public void run() {
                File mfile = new File(path);
                // For a directory, only the plain files directly inside are removed, and
                // subdirectories and the directory itself remain. onSuccess fires whatever each
                // delete returned.
                if (mfile.isDirectory() && mfile.exists()) {  // 目录
                    File flist[] = mfile.listFiles();
                    if (flist != null)
                        for (File f : flist) {
                            if (!f.isDirectory() && f.exists()) {
                                f.delete();
                            }
                        }
                } else if (mfile.exists() && !mfile.isDirectory()) {
                    mfile.delete();
                }
                if (deleteFileListener != null) {
                    deleteFileListener.onSuccess();
                }
            }
        }).start();

    }

    public interface DeleteFileListener {
        void onSuccess();
    }

    public interface GetFileSizeListener {
        void onSuccess(String size);
    }


}
