/*
 * Holds the parsed recharge response: envelope code and login_flag, and under data a pay_url with
 * a channel name. No field has a setter, so each stays null or 0 unless reflective parsing fills
 * it.
 */
package com.pellera.auction.bean;

/**
 * 充值结果 (pay/recharge): the payment page PayActivity opens.
 */
public class PayBean {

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
