package com.pellera.auction.widget.citypickerview.widget.wheel;

/**当轮点击的时候*/
public interface OnWheelClickedListener {
    /**
     * 当点击轮
     * @param wheel 轮子
     * @param itemIndex  index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
