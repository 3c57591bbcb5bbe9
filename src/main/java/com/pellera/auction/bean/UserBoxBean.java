/*
 * Holds the parsed pop-up response: code, and under data has_act, is_join, an image src and a url.
 * Since url is stored encoded, it has to be URL-decoded, for example with URLDecoder, before it is
 * loaded.
 */
package com.pellera.auction.bean;

/**
 * 活动弹窗 (user/box_up).
 */
public class UserBoxBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int has_act;
        private int is_join;
        private String src;
        /**
         * URL-encoded.
         */
        private String url;

        public int getHas_act() {
            return has_act;
        }

        public int getIs_join() {
            return is_join;
        }

        public String getSrc() {
            return src;
        }

        public String getUrl() {
            return url;
        }
    }
}
