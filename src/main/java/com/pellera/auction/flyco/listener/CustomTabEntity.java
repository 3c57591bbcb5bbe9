/*
 * Supplies a tab's title and drawable resource IDs for its selected and unselected icons.
 */
package com.pellera.auction.flyco.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    
    String getTabTitle();
    /**
     * 选中的图标
     */
    @DrawableRes
    int getTabSelectedIcon();
    
    /**
     * 未选中的图标
     */
    @DrawableRes
    int getTabUnselectedIcon();
}
