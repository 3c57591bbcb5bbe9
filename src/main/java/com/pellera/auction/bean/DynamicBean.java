/*
 * Holds one bid-related response: a status code, a login flag, a message, and a data block with
 * coin counts, the latest bidder, ids, a status and a bid log list. Every member is a plain getter
 * or setter with no checks, so int fields read 0 and object fields read null until set. The outer
 * class and both nested classes are Serializable, so the whole tree can be written as one object.
 */
package com.pellera.auction.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicBean  implements Serializable {

    /**
     * The three top-level scalars are independent, and nothing here ties code, login_flag or
     * message to whether data is present, so getData can be null even when code is set.
     */
    private int login_flag;
    private int code;
    private DataBean data;
    private String message;

    public int getLogin_flag() {
        return login_flag;
    }

    public void setLogin_flag(int login_flag) {
        this.login_flag = login_flag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested and Serializable, since serializing a DynamicBean also writes a non-null data
     * field. A non-serializable class here would make that throw NotSerializableException.
     */
    public static class DataBean  implements Serializable {

        private int bid_coin;
        private int give_coin;
        private int order_id;
        /**
         * diff_price, latest_price and sec are strings, unlike the int coin counts, so callers
         * must parse them and handle null or malformed text themselves.
         */
        private String diff_price;
        private int bid_num;
        private int bid_sum;
        private String sec;
        private int bid_total_num;
        private int id;
        private String latest_nickname;
        private String latest_price;
        private int latest_uid;
        private int my_bid_coin;
        private int next_id;
        private int status;
        private int my_give_coin;
        /**
         * Declared as List, which is not Serializable by itself. The list passed to setBid_log
         * must be a serializable implementation such as ArrayList for the bean to serialize.
         */
        private List<BidLogBean> bid_log;

        public int getMy_give_coin() {
            return my_give_coin;
        }

        public void setMy_give_coin(int my_give_coin) {
            this.my_give_coin = my_give_coin;
        }

        public int getBid_coin() {
            return bid_coin;
        }

        public void setBid_coin(int bid_coin) {
            this.bid_coin = bid_coin;
        }

        public int getGive_coin() {
            return give_coin;
        }

        public void setGive_coin(int give_coin) {
            this.give_coin = give_coin;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getDiff_price() {
            return diff_price;
        }

        public void setDiff_price(String diff_price) {
            this.diff_price = diff_price;
        }

        public int getBid_num() {
            return bid_num;
        }

        public void setBid_num(int bid_num) {
            this.bid_num = bid_num;
        }

        public int getBid_sum() {
            return bid_sum;
        }

        public void setBid_sum(int bid_sum) {
            this.bid_sum = bid_sum;
        }

        public String getSec() {
            return sec;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }

        public int getBid_total_num() {
            return bid_total_num;
        }

        public void setBid_total_num(int bid_total_num) {
            this.bid_total_num = bid_total_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLatest_nickname() {
            return latest_nickname;
        }

        public void setLatest_nickname(String latest_nickname) {
            this.latest_nickname = latest_nickname;
        }

        public String getLatest_price() {
            return latest_price;
        }

        public void setLatest_price(String latest_price) {
            this.latest_price = latest_price;
        }

        public int getLatest_uid() {
            return latest_uid;
        }

        public void setLatest_uid(int latest_uid) {
            this.latest_uid = latest_uid;
        }

        public int getMy_bid_coin() {
            return my_bid_coin;
        }

        public void setMy_bid_coin(int my_bid_coin) {
            this.my_bid_coin = my_bid_coin;
        }

        public int getNext_id() {
            return next_id;
        }

        public void setNext_id(int next_id) {
            this.next_id = next_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        /**
         * Returns null when no log was set, so callers that iterate it need a null check.
         */
        public List<BidLogBean> getBid_log() {
            return bid_log;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * getBid_log.
         */
        public void setBid_log(List<BidLogBean> bid_log) {
            this.bid_log = bid_log;
        }

        /**
         * One entry of the bid log. price is text while stat is an int, and no field is checked or
         * converted.
         */
        public static class BidLogBean implements Serializable {

            private String desc;
            private String nickname;
            private String price;
            private int stat;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getStat() {
                return stat;
            }

            public void setStat(int stat) {
                this.stat = stat;
            }
        }
    }
}
