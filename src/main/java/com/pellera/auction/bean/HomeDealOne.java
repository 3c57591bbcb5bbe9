/*
 * Holds the latest deal for the home ticker: status fields and one record with nickname, price,
 * name and two int ids.
 */
package com.pellera.auction.bean;

/**
 * 最新成交一单 (bidding/deal_one), as shown on the home ticker.
 */
public class HomeDealOne {

    private int code;
    private String message;
    private int login_flag;
    private DataBean data;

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

    public static class DataBean {

        private String nickname;
        private String bid_price;
        private String goods_name;
        /**
         * bid_id and goods_id are ints and read as zero when absent; DealOneBean.DataBean has
         * neither of them.
         */
        private int bid_id;
        private int goods_id;

        public String getNickname() {
            return nickname;
        }

        public String getBid_price() {
            return bid_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getBid_id() {
            return bid_id;
        }

        public int getGoods_id() {
            return goods_id;
        }
    }
}
