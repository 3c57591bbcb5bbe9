/*
 * Holds the home banner response: status fields, a list of slides and an optional maintenance
 * notice. Each slide has an id, an image, a link, a type and a link id, and both type and link_id
 * are strings.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 首页轮播图 (bidding/banner).
 */
public class HomeBannerBean {

    private int code;
    private String message;
    private int login_flag;
    private List<DataBean> data;
    /**
     * Null when the response carries no notice; read it through getMaintain_info.
     */
    private MaintainInfoBean maintain_info;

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

    public MaintainInfoBean getMaintain_info() {
        return maintain_info;
    }

    public static class MaintainInfoBean {

        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }

    public static class DataBean {

        private int id;
        private String src;
        private String url;
        /**
         * "0" web page, "1" product, "5" web page with login.
         */
        private String type;
        /**
         * Text; holds the goods_id when type is "1".
         */
        private String link_id;

        public int getId() {
            return id;
        }

        public String getSrc() {
            return src;
        }

        public String getUrl() {
            return url;
        }

        /**
         * type is a String, so compare it with equals("1"), not ==; a missing value is null.
         */
        public String getType() {
            return type;
        }

        /**
         * link_id is text, so it has to be parsed before it can be used as an int goods id.
         */
        public String getLink_id() {
            return link_id;
        }
    }
}
