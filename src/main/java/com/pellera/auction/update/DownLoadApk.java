/*
 * Queues an APK download with the system DownloadManager, saving it under the app's external
 * Downloads directory as appName + ".apk". It then records the returned download id in the default
 * preferences so a later completion handler can match it.
 */
package com.pellera.auction.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * Des:用系统 DownloadManager 下载 apk, 下载 id 存入默认 SharedPreferences 的 extra_download_id,
 * 下载完成由 ApkInstallReceiver 安装
 */
public class DownLoadApk {

    public static void download(Context context, String url, String title, String appName) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the download service nothing is enqueued and no id is stored, so the caller gets
        // no signal beyond the silent return.
        if (dm == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(appName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        long id = dm.enqueue(request);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("extra_download_id", id).commit();
    }
}
