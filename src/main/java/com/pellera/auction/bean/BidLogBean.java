/*
 * Holds one round's bid log response: a code and a list of entries, each with an id, nickname,
 * description and price.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 出价记录 of one round (bidding/bid_logs). Not the same as DynamicBean.DataBean.BidLogBean.
 */
public class BidLogBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int bid_log_id;
        private String nickname;
        private String desc;
        /**
         * price stays a string as sent; convert it before using it in arithmetic.
         */
        private String price;

        public int getBid_log_id() {
            return bid_log_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }
    }
}
