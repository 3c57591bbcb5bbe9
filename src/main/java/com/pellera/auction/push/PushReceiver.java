/*
 * Turns JPush broadcasts into app behaviour. The JSON in EXTRA_EXTRA is parsed before the action
 * is checked, and an is_share value of 1 takes priority over every action: it opens
 * CongratulateActivity. Otherwise the intent action picks the branch. An opened notification
 * launches NoticeActivity with the original extras, and every other action is only logged. Any
 * exception in either method is caught and printed, so a bad payload never leaves the receiver.
 */
package com.pellera.auction.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.pellera.auction.CongratulateActivity;
import com.pellera.auction.ui.notice.NoticeActivity;

import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            // A broadcast without EXTRA_EXTRA is read as an empty object, so every action branch still runs.
            JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
            // 竞拍成功信息
            if (jsonObject.optInt("is_share") == 1) {
                // A tapped notification opens the congratulation screen only when
                // CongratulateActivity.isForeground is false.
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    if (!CongratulateActivity.isForeground) {
                        sendCongrateMsg(context, bundle);
                    }
                } else {
                    // Any other action with is_share 1 opens the screen at once, including
                    // received notifications and custom messages, and then clears every JPush
                    // notification.
                    sendCongrateMsg(context, bundle);
                    JPushInterface.clearAllNotifications(context);
                }
            } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.d(TAG, "[PushReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[PushReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the extra is missing.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.d(TAG, "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Intent i = new Intent(context, NoticeActivity.class);
                i.putExtras(bundle);
                // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
                // finishes any activities above an existing NoticeActivity in that task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.d(TAG, "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w(TAG, "[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[PushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Passes the raw extras JSON string on as "extras" only when ExampleUtil.isEmpty reports it
     * non-empty. Its own try/catch keeps a launch failure from reaching onReceive.
     */
    private void sendCongrateMsg(Context context, Bundle bundle) {
        try {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent i = new Intent(context, CongratulateActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!ExampleUtil.isEmpty(extras)) {
                i.putExtra("extras", extras);
            }
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
