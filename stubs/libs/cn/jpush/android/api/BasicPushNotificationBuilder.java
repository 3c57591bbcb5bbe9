// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the notification style base class, holding the context it was made with.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    protected final Context mContext;

    public BasicPushNotificationBuilder(Context context) {
        mContext = context;
    }
}
