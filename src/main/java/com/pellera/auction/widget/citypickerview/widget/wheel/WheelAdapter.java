package com.pellera.auction.widget.citypickerview.widget.wheel;

/**
 * 轮子的适配器
 */
public interface WheelAdapter {

    /**
     * 返回项目数
     *
     * @return 项目计数
     */
    int getItemsCount();

    /**
     * 返回项目
     *
     * @param index the item index
     * @return 请求的项目或null
     */
    String getItem(int index);

    /**
     * 返回最大值的长度-
     *
     * @return 最大值的长度，如果没有，则返回-1
     */
    int getMaximumLength();

}
