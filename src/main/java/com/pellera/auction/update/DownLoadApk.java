package com.pellera.auction.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * Des:用系统 DownloadManager 下载 apk, 下载 id 存入默认 SharedPreferences 的 extra_download_id,
 * 下载完成由 ApkInstallReceiver 安装
 */
public class DownLoadApk {
    private static final String KEY_DOWNLOAD_ID = "extra_download_id";

    public static void download(Context context, String url, String title, String appName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        // 上一次的下载还在进行则不重复下载
        long lastId = sp.getLong(KEY_DOWNLOAD_ID, -1);
        if (lastId != -1 && isRunning(dm, lastId)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(appName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        long id = dm.enqueue(request);
        sp.edit().putLong(KEY_DOWNLOAD_ID, id).commit();
    }

    private static boolean isRunning(DownloadManager dm, long id) {
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
        if (c == null) {
            return false;
        }
        try {
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                return status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING
                        || status == DownloadManager.STATUS_PAUSED;
            }
            return false;
        } finally {
            c.close();
        }
    }
}
