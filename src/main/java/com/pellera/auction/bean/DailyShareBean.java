/*
 * Holds the daily share content response: a code and one object with a link, title, text and icon,
 * all strings.
 */
package com.pellera.auction.bean;

/**
 * 每日分享内容 (user/share).
 */
public class DailyShareBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Fields the response omits stay null.
     */
    public static class DataBean {

        private String url;
        private String title;
        private String content;
        private String icon;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }
    }
}
