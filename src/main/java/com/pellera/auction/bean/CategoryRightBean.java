/*
 * Holds the product list for one category: status fields, a paging flag and the products, each
 * with its ids, name, latest price, image and type. Field names mirror the response keys,
 * including has_nest.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 分类下的商品 (goodsclass/goods_list). The paging flag is has_nest, not has_next.
 */
public class CategoryRightBean {

    private int code;
    private String message;
    private int login_flag;
    private int has_nest;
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

    /**
     * There is no has_next getter on this class; paging code reads this one.
     */
    public int getHas_nest() {
        return has_nest;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int latest_id;
        private String goods_name;
        /**
         * latest_price is text as sent; nothing here parses it.
         */
        private String latest_price;
        private String src;
        private int goods_type;

        public int getId() {
            return id;
        }

        public int getLatest_id() {
            return latest_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLatest_price() {
            return latest_price;
        }

        public String getSrc() {
            return src;
        }

        public int getGoods_type() {
            return goods_type;
        }
    }
}
