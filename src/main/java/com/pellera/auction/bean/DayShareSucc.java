package com.pellera.auction.bean;

/**
 * 分享成功 (user/share_succ): data.info is shown as a toast.
 */
public class DayShareSucc {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String info;

        public String getInfo() {
            return info;
        }
    }
}
