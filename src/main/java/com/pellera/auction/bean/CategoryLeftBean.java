/*
 * Holds the category-list response; each category also carries a client-side checked flag used to
 * mark the selected row.
 */
package com.pellera.auction.bean;

import java.util.List;

/**
 * 商品分类 (goodsclass/index).
 */
public class CategoryLeftBean {

    private int code;
    private String message;
    private int login_flag;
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

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String class_name;
        /**
         * Selection state of the list; not in the JSON.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Only this row changes here, so keeping a single selected row means clearing the others
         * separately.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
