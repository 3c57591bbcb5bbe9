/*
 * Returns the package name with ".provider" appended, for example com.app becoming
 * com.app.provider.
 */
package com.pellera.auction.imagepicker.util;

import android.content.Context;

public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
