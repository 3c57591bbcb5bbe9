package com.pellera.auction.bean;

import java.util.List;

/**
 * 竞拍规则 (bidding/rule): data is a list of rule texts.
 */
public class BidRuleBean {

    private int code;
    private int login_flag;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public int getLogin_flag() {
        return login_flag;
    }

    public List<String> getData() {
        return data;
    }
}
