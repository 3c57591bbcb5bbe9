package com.pellera.auction.base;

/**
 * Des:EventBus 事件, tag 区分事件类型 (见 Constants)
 */
public class EventObj {
    private String tag;

    public EventObj(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
