/*
 * Holds the "my auctions" response: status fields, a has_next paging flag and the rows. Each row
 * implements MultiItemEntity, so a multi-item list adapter picks its layout from itemType, which
 * the screen sets rather than the response. Names of the other fields mirror the response keys.
 */
package com.pellera.auction.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 我的竞拍 (user/bid_logs).
 */
public class MyAutionBean {

    private int code;
    private String message;
    private int login_flag;
    private int has_next;
    /**
     * The rows can be null when the response omits them.
     */
    private List<DataBean> data;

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
     * One auction the user took part in: ids, product data, several price strings, latest bidder,
     * times, bid count, coin count and save rate.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * status is an int with no named values defined here.
         */
        private int status;
        private int bid_id;
        private int goods_id;
        /**
         * order_id is an int and reads as zero when absent.
         */
        private int order_id;
        private String goods_name;
        private String src;
        private int goods_type;
        private String goods_price;
        private String latest_price;
        private String deal_price;
        private String latest_nickname;
        private String latest_time;
        private String dead_time;
        /**
         * my_bid_num and back_shop_coin are ints, while the prices are strings.
         */
        private int my_bid_num;
        private int back_shop_coin;
        private String save_rate;
        /**
         * Row layout of the list; set by the screen, not in the JSON.
         */
        private int itemType;

        public int getStatus() {
            return status;
        }

        public int getBid_id() {
            return bid_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSrc() {
            return src;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getLatest_price() {
            return latest_price;
        }

        public String getDeal_price() {
            return deal_price;
        }

        public String getLatest_nickname() {
            return latest_nickname;
        }

        public String getLatest_time() {
            return latest_time;
        }

        public String getDead_time() {
            return dead_time;
        }

        public int getMy_bid_num() {
            return my_bid_num;
        }

        public int getBack_shop_coin() {
            return back_shop_coin;
        }

        public String getSave_rate() {
            return save_rate;
        }

        /**
         * Returns 0 until setItemType runs, because itemType is never filled from the response.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Set this before the row reaches the adapter, since the adapter reads getItemType to
         * choose the row layout.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
