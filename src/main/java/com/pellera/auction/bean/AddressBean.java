/*
 * Holds the shipping-address response: a status code, a login flag and one address record whose
 * fields are all strings.
 */
package com.pellera.auction.bean;

/**
 * 收货地址 (user/address_enter).
 */
public class AddressBean {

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

    /**
     * A single object, not a list. Every field is a reference with no default, so any field the
     * response omits reads as null.
     */
    public static class DataBean {

        private String receiver;
        private String qq;
        private String mobile;
        /**
         * addr is kept separate from province, city and district; nothing here joins them into one
         * line.
         */
        private String addr;
        private String memo;
        private String province;
        private String city;
        private String district;

        public String getReceiver() {
            return receiver;
        }

        public String getQq() {
            return qq;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddr() {
            return addr;
        }

        public String getMemo() {
            return memo;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
