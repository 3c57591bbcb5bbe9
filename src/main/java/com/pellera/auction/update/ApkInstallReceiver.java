/*
 * Handles the download-complete broadcast and opens the system package installer for the finished
 * APK. onReceive takes the download id from the intent and passes it to installApk. installApk
 * acts only when that id equals the one stored under "extra_download_id" in the default shared
 * preferences, so any other completed download is ignored. If the finished download has no file
 * URI, a short failure toast is shown instead. Any exception in either method is printed and
 * swallowed, so the receiver never crashes.
 */
package com.pellera.auction.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Des:apk下载完成后自动安装广播接受者
 */
public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //提取下载完成的downloadId
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                installApk(context, downloadApkId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装apk
     * @param context
     * @param downloadApkId
     */
    private void installApk(Context context, long downloadApkId) {
        try{
            long downId = PreferenceManager.getDefaultSharedPreferences(context).getLong("extra_download_id",-1);
            //如果下载的apk一致,才运行安装程序
            if (downloadApkId == downId) {
                DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadFileUri = downManager.getUriForDownloadedFile(downloadApkId);
                if (downloadFileUri != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                    // Needed because the activity is started from a receiver context rather than
                    // an activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                } else {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
