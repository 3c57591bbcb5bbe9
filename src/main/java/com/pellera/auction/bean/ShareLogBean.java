/*
 * Holds the parsed share-log list: envelope code and login_flag, a list of entries, and an
 * optional maintain_info with a type and content. Each entry has an id, avatar, nickname, date,
 * comment and image list. The getter for maintain_info does not follow the snake_case getter
 * naming used for the other fields.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 晒单列表 (order/share_logs). maintain_info is read through getMaintainInfoBean().
 */
public class ShareLogBean {

    private int code;
    private int login_flag;
    private List<DataBean> data;
    /**
     * Null when not sent.
     */
    private MaintainInfoBean maintain_info;

    public int getCode() {
        return code;
    }

    public int getLogin_flag() {
        return login_flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * May return null, so check the result before calling getType or getContent.
     */
    public MaintainInfoBean getMaintainInfoBean() {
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

        private int share_log_id;
        private String avatar;
        private String nickname;
        private String date;
        private String comment;
        /**
         * Gson fills an ArrayList; callers cast to it.
         */
        private List<String> imgs;

        public int getShare_log_id() {
            return share_log_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDate() {
            return date;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Returns the stored list itself, so a caller that changes it also changes this entry's
         * data.
         */
        public List<String> getImgs() {
            return imgs;
        }
    }
}
