package com.pellera.auction.widget.citypickerview.widget.wheel;

/**
 * Called with the previous and the new int value of the given wheel.
 */
public interface OnWheelChangedListener {
    /**
     * 当轮转发生变化时回调
     *
     * @param wheel    轮子
     *                 whose值发生变化
     * @param oldValue 上一个值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
