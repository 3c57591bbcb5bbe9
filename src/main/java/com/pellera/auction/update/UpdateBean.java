/*
 * Plain data holder for a version-check response: a top-level code plus a nested DataBean with the
 * version details, all read through getters. There are no setters or constructors, so the fields
 * can only be filled by reflection, such as a Gson parse, and the field names, underscores
 * included, must match the JSON keys.
 */
package com.pellera.auction.update;

/**
 * 版本更新 (version/push).
 */
public class UpdateBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nested so the version details parse from the response's data object.
     */
    public static class DataBean {

        private String version_name;
        private int app_version;
        private String content;
        private String date;
        /**
         * "1" forced, "0" optional.
         */
        private String type;
        private String url;
        /**
         * 0 means the installed build is the newest.
         */
        private int upgrade_flag;

        public String getVersion_name() {
            return version_name;
        }

        public int getApp_version() {
            return app_version;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getUpgrade_flag() {
            return upgrade_flag;
        }
    }
}
