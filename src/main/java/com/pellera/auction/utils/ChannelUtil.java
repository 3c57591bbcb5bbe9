/*
 * Reads the app's channel name and id from the installed APK itself. getChannelInfo opens the APK
 * as a zip and finds the first entry whose name starts with "META-INF/channel". It then splits
 * that name on underscores and takes the third and fourth pieces.
 */
package com.pellera.auction.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.pellera.auction.app.TenAuctionApp;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Des:渠道信息编码工具
 */
public class ChannelUtil {


    /**
     * [0]渠道名<br/>
     * [1]渠道id
     */
    public static String[] getChannelInfo(){

        // Returned unchanged as {"0","0"} when the APK can't be read, has no such entry, or the
        // entry name splits into fewer than three pieces.
        String[] channelInfos={"0","0"};

        ApplicationInfo appinfo = TenAuctionApp.getInstance().getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split ;
        if(!StringUtils.isEmpty(ret)){
            // Example: "META-INF/channel_x_abc_12" splits into four pieces, giving name "abc" and
            // id "12". "META-INF/channel_x_abc" splits into three, giving "abc" and id "0".
            split=ret.split("_");
            Log.i("scofield","ret---->"+ret);
            if(split!=null&&split.length>3){
                channelInfos[0]=split[2];
                channelInfos[1]=split[3];
            }else if(split!=null&&split.length>2){
                channelInfos[0]=split[2];
                channelInfos[1]="0";
            }
        }

        return  channelInfos;
    }
}
