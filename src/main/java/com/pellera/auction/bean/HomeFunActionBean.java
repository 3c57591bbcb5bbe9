/*
 * Holds the home function-entry response: status fields and a list of entries, each with a name,
 * image, int type and link.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 首页功能入口 (bidding/recommend).
 */
public class HomeFunActionBean {

    private int code;
    private String message;
    private int login_flag;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getLogin_flag() {
        return login_flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String src;
        /**
         * type is an int here, while HomeBannerBean.DataBean keeps its type as a String, so the
         * two are compared differently.
         */
        private int type;
        private String url;

        public String getName() {
            return name;
        }

        public String getSrc() {
            return src;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
