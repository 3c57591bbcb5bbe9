/*
 * Holds the parsed order-confirmation response: envelope code and login_flag, and under data the
 * goods name, image source and price, the amount to pay, and the receiver's name, mobile and
 * address. Every value under data is a String, so callers must parse the prices before doing any
 * arithmetic.
 */
package com.pellera.auction.bean;

/**
 * 订单确认页数据 (pay/index): the goods, the amount to pay and the shipping address.
 */
public class OrderEnterBean {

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

        private String goods_name;
        private String src;
        /**
         * Kept apart from pay_price and also stored as text; parsing a non-numeric value with
         * Double.parseDouble throws NumberFormatException.
         */
        private String goods_price;
        /**
         * Amount this order asks for, as text.
         */
        private String pay_price;
        private String receiver;
        private String mobile;
        private String addr;

        public String getGoods_name() {
            return goods_name;
        }

        public String getSrc() {
            return src;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddr() {
            return addr;
        }
    }
}
