/*
 * Receives a tab's position when it is selected or reselected.
 */
package com.pellera.auction.flyco.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
