/*
 * Holds a parsed unread-count response: the envelope fields code, message and login_flag at top
 * level, the count nested under data, and a type under maintain_info. No field has a setter, so
 * each keeps its default (0 or null) unless a reflective parser such as a JSON library fills it.
 */
package com.pellera.auction.bean;

/**
 * 未读消息数 (notice/remind).
 */
public class NoticePointBean {

    private int code;
    private String message;
    private int login_flag;
    /**
     * Stays null when the parsed input has no data object, so getData().getUnread_num() needs a
     * null check first.
     */
    private DataBean data;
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

    public DataBean getData() {
        return data;
    }

    public MaintainInfoBean getMaintain_info() {
        return maintain_info;
    }

    public static class DataBean {

        private int unread_num;

        public int getUnread_num() {
            return unread_num;
        }
    }

    public static class MaintainInfoBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}
