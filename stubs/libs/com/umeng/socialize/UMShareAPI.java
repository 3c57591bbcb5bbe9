// Stand-in for the UMeng social SDK's UMShareAPI: sign-in is not rebuilt; it answers with an identity made from the platform and this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE_INFO = 2;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Completes on the main looper with unionid, screen_name and iconurl for this device on that platform. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String deviceId = deviceId();
        listener.onStart(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("unionid", platform.name() + "_" + deviceId);
                data.put("screen_name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + deviceId.substring(Math.max(0, deviceId.length() - 4)));
                data.put("iconurl", "");
                listener.onComplete(platform, ACTION_GET_PROFILE_INFO, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ANDROID_ID, or an id kept in preferences when the device has none
    private String deviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) return id;
        SharedPreferences sp = mContext.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
