/*
 * Holds one page of parsed asset-log entries: the envelope code, message and login_flag, a
 * has_next value, and a list of records. Each record carries an id, a type and coin_type, display
 * strings for title and detail, an integer number and an act_time string.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 资产明细 (user/property_logs).
 */
public class PayAssetsBean {

    private int code;
    private String message;
    private int login_flag;
    /**
     * Kept as an int rather than a boolean, so callers compare it with a number instead of testing
     * it directly.
     */
    private int has_next;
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

    public static class DataBean {

        private int id;
        private int type;
        private int coin_type;
        private String title_str;
        private String detail_str;
        private int number;
        private String act_time;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getCoin_type() {
            return coin_type;
        }

        public String getTitle_str() {
            return title_str;
        }

        public String getDetail_str() {
            return detail_str;
        }

        public int getNumber() {
            return number;
        }

        public String getAct_time() {
            return act_time;
        }
    }
}
