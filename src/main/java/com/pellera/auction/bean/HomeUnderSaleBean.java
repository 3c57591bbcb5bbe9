/*
 * Holds an auction-list response that three requests share: status fields, the current rounds in
 * data and, in last_data, a second list of a different shape. Names mirror the response keys.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 竞拍列表 (bidding/index, bidding/bid_now, bidding/collection_list).
 */
public class HomeUnderSaleBean {

    private int code;
    private String message;
    private int login_flag;
    private List<DataBean> data;
    /**
     * last_data is separate from data; it is null when the response omits it.
     */
    private List<LastDataBean> last_data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getLogin_flag() {
        return login_flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<LastDataBean> getLast_data() {
        return last_data;
    }

    /**
     * One current round: three ids, name, image, price, sec, goods type and status.
     */
    public static class DataBean {

        private int id;
        /**
         * id, bid_id and goods_id are separate fields; none of them replaces another.
         */
        private int bid_id;
        private int goods_id;
        private String goods_name;
        private String src;
        private String price;
        /**
         * sec and price are strings as sent; convert them before numeric use.
         */
        private String sec;
        private int goods_type;
        private int status;

        public int getId() {
            return id;
        }

        public int getBid_id() {
            return bid_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSrc() {
            return src;
        }

        public String getPrice() {
            return price;
        }

        public String getSec() {
            return sec;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Unlike DataBean, it has no bid_id, sec or status, but it adds nickname.
     */
    public static class LastDataBean {

        private int id;
        private int goods_id;
        private String goods_name;
        private String price;
        private String nickname;
        private String src;
        private int goods_type;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSrc() {
            return src;
        }

        public int getGoods_type() {
            return goods_type;
        }
    }
}
