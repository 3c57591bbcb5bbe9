/*
 * Holds a parsed upload-signature response: envelope code and login_flag, and under data the
 * bucket, directory, file_path and sign strings. Because directory ends with "/", a full object
 * path can be built by appending a file name directly to it.
 */
package com.pellera.auction.bean;

/**
 * 腾讯云上传签名 (qcloud/sign).
 */
public class PictureSignBean {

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

        private String bucket;
        /**
         * Ends with "/".
         */
        private String directory;
        private String file_path;
        private String sign;

        public String getBucket() {
            return bucket;
        }

        public String getDirectory() {
            return directory;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getSign() {
            return sign;
        }
    }
}
