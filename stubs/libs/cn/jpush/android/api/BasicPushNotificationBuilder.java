// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the notification style base class.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public BasicPushNotificationBuilder(Context context) {
    }
}
