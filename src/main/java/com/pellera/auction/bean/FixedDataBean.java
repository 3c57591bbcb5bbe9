/*
 * Holds the fixed part of a product's detail response: a code, a login flag and one record with
 * images, name, price figures, expiry and on-sale text, a collect flag and a goods type. Names
 * mirror the response keys, so renaming breaks the mapping.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 商品详情固定部分 (goods/index).
 */
public class FixedDataBean {

    private int code;
    private int login_flag;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getLogin_flag() {
        return login_flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A list of image addresses as strings; it is null when the response omits it.
         */
        private List<String> imgs;
        /**
         * goods_price through back_rate are all strings kept as sent; parse them before computing
         * with them.
         */
        private String goods_price;
        private String goods_full_name;
        private String start_price;
        private String add_stair;
        private String poundage;
        private String expire;
        private String on_sale_str;
        private String back_rate;
        /**
         * is_collect is an int flag, and int fields read as zero when absent.
         */
        private int is_collect;
        /**
         * goods_type is an int with no named values defined here.
         */
        private int goods_type;

        public List<String> getImgs() {
            return imgs;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_full_name() {
            return goods_full_name;
        }

        public String getStart_price() {
            return start_price;
        }

        public String getAdd_stair() {
            return add_stair;
        }

        public String getPoundage() {
            return poundage;
        }

        public String getExpire() {
            return expire;
        }

        public String getOn_sale_str() {
            return on_sale_str;
        }

        public String getBack_rate() {
            return back_rate;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public int getGoods_type() {
            return goods_type;
        }
    }
}
