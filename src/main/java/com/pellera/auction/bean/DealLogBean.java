/*
 * Holds the deal-log response: a code, a login flag and a list of completed deals. Each deal
 * carries three ids and its name, buyer nickname, avatar, image, date, price and save rate. Names
 * mirror the response keys.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 成交记录 (bidding/deal_logs).
 */
public class DealLogBean {

    private int code;
    private int login_flag;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getLogin_flag() {
        return login_flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int goods_id;
        /**
         * id, goods_id and latest_id are three separate fields, so one cannot stand in for
         * another.
         */
        private int latest_id;
        private String goods_name;
        private String nickname;
        private String avatar;
        private String src;
        private String date;
        private String price;
        /**
         * date, price and save_rate are strings as sent; nothing here formats or parses them.
         */
        private String save_rate;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getLatest_id() {
            return latest_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSrc() {
            return src;
        }

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }

        public String getSave_rate() {
            return save_rate;
        }
    }
}
