/*
 * Holds the activity-list response: status fields, a has_next paging flag, the list of activities
 * and an optional maintenance notice. Fields have only getters, and their names mirror the
 * response keys, so renaming a field stops it from being filled.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 活动列表 (activity/index). maintain_info is read through getMaintainInfoBean().
 */
public class ActionBean {

    private int code;
    private String message;
    private int login_flag;
    /**
     * has_next is an int flag, not a boolean; it is zero when the response omits it.
     */
    private int has_next;
    private List<DataBean> data;
    /**
     * Null when not sent.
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

    public int getHas_next() {
        return has_next;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This getter is named differently from getMaintain_info in HomeBannerBean and NoticeListBean.
     */
    public MaintainInfoBean getMaintainInfoBean() {
        return maintain_info;
    }

    /**
     * Same shape as the maintenance beans in HomeBannerBean, NoticeListBean and LoginBean, but a
     * separate type, so instances of one cannot be passed where another is expected.
     */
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
        private String name;
        private String src;
        /**
         * expire is kept as the text that was sent; nothing here parses it as a time.
         */
        private String expire;
        private int status;
        private int join_flag;
        /**
         * type and status are plain ints; this class defines no named values for them.
         */
        private int type;
        /**
         * URL-encoded; callers decode it before opening.
         */
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSrc() {
            return src;
        }

        public String getExpire() {
            return expire;
        }

        public int getStatus() {
            return status;
        }

        public int getJoin_flag() {
            return join_flag;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
