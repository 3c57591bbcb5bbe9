/*
 * Holds the parsed recharge-page response: a list of amount options, each with an integer money
 * value, an image src and a selected flag. Only selected has a setter, so the page can mark a
 * choice on the parsed objects while the other values stay as parsed.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 充值页数据 (user/recharge_enter).
 */
public class ReChargeInBean {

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

        private List<NewMoneyListBean> new_money_list;

        public List<NewMoneyListBean> getNew_money_list() {
            return new_money_list;
        }

        public static class NewMoneyListBean {

            private int money;
            private String src;
            /**
             * Which amount is chosen on the page.
             */
            private boolean selected;

            public int getMoney() {
                return money;
            }

            public String getSrc() {
                return src;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Sets the flag on this item only; other items keep theirs, so a single choice
             * requires the caller to clear the rest.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
