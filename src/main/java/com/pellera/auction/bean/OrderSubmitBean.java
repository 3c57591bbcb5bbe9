/*
 * Holds the parsed order-placement response: envelope code and login_flag, and under data a
 * pay_url and a payment channel name. It has the same fields as PayBean, but the two types are
 * unrelated in Java, so neither can be passed where the other is expected.
 */
package com.pellera.auction.bean;

/**
 * 下单结果 (goods/buy): the payment page PayActivity opens.
 */
public class OrderSubmitBean {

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

        private String pay_url;
        private String pay_channel_name;

        public String getPay_url() {
            return pay_url;
        }

        public String getPay_channel_name() {
            return pay_channel_name;
        }
    }
}
