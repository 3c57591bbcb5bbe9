/*
 * Holds the notice-list response: a code, message, has_next paging flag, the notices and an
 * optional maintenance notice. Names mirror the response keys.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 消息列表 (notice/index).
 */
public class NoticeListBean {

    private int code;
    private String message;
    /**
     * has_next is an int flag and reads as zero when absent.
     */
    private int has_next;
    private List<DataBean> data;
    private MaintainInfoBean maintain_info;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getHas_next() {
        return has_next;
    }

    public List<DataBean> getData() {
        return data;
    }

    public MaintainInfoBean getMaintain_info() {
        return maintain_info;
    }

    /**
     * Same shape as the maintenance beans in the other responses, but its own type.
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

    /**
     * One notice: id, int type, date and content as strings, and a read flag.
     */
    public static class DataBean {

        private int id;
        private int type;
        private String date;
        private String content;
        /**
         * is_read is an int flag, not a boolean.
         */
        private int is_read;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
