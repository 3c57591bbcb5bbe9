/*
 * Callback reporting a clicked item's position and its view.
 */
package com.pellera.auction.utils;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
