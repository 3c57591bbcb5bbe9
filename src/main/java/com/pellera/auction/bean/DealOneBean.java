/*
 * Holds the single latest deal shown on the product page: nickname, bid price and product name,
 * all strings.
 */
package com.pellera.auction.bean;

/**
 * 最新成交一单 (bidding/deal_one), as shown on the product page.
 */
public class DealOneBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Carries no ids, unlike HomeDealOne.DataBean, which maps the same request with bid_id and
     * goods_id added.
     */
    public static class DataBean {

        private String nickname;
        private String bid_price;
        private String goods_name;

        public String getNickname() {
            return nickname;
        }

        public String getBid_price() {
            return bid_price;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
