/*
 * Subclass of the JPush BasicPushNotificationBuilder that only forwards its Context to the base
 * constructor.
 */
package com.pellera.auction.widget;

import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;

/**
 *
 * 极光推送通知栏样式
 */
public class MyDefaultPushNotificationBuilder extends BasicPushNotificationBuilder {

    public MyDefaultPushNotificationBuilder(Context context) {
        super(context);
    }

}
