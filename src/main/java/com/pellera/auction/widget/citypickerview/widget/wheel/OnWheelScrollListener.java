/*
 * Callbacks at the start and end of a scroll, each given the WheelView that scrolled.
 */
package com.pellera.auction.widget.citypickerview.widget.wheel;

public interface OnWheelScrollListener {
    /** 当滚动开始时被调用*/
    void onScrollingStarted(WheelView wheel);

    /** 当滚动完成时被调用 */
    void onScrollingFinished(WheelView wheel);
}
