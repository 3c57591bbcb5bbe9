/*
 * Holds the parsed profile response: envelope code and login_flag, and under data the avatar,
 * nickname, three coin balances and pwd_empty_flag. The balances are longs, so they can hold
 * values beyond the int range without overflow.
 */
package com.pellera.auction.bean;

/**
 * 个人中心 (user/home).
 */
public class UserHomeBean {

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

        private String avatar;
        private String nickname;
        private long bid_coin;
        private long shop_coin;
        private long give_coin;
        /**
         * 0 means no login password is set yet.
         */
        private int pwd_empty_flag;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getBid_coin() {
            return bid_coin;
        }

        public long getShop_coin() {
            return shop_coin;
        }

        public long getGive_coin() {
            return give_coin;
        }

        /**
         * An int that was never set also reads 0, so a missing value looks the same as "no
         * password set".
         */
        public int getPwd_empty_flag() {
            return pwd_empty_flag;
        }
    }
}
