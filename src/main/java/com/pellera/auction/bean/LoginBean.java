/*
 * Holds the login response: a code, message, the user record and a maintenance notice. It is
 * stored whole through SPUtils. No serialVersionUID is declared, so Java derives one from the
 * class shape, and changing the fields of these classes can make objects saved earlier unreadable.
 */
package com.pellera.auction.bean;

import java.io.Serializable;

/**
 * 登录结果 (index/login, index/third_party_login). Stored with SPUtils as a
 * serialized object, so it and its nested classes are Serializable.
 */
public class LoginBean implements Serializable {

    private int code;
    private String message;
    private DataBean data;
    private MaintainInfoBean maintain_info;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public MaintainInfoBean getMaintain_info() {
        return maintain_info;
    }

    public static class DataBean implements Serializable {

        private int uid;
        /**
         * token is kept together with uid, avatar and nickname in the same stored object.
         */
        private String token;
        private String avatar;
        private String nickname;

        public int getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class MaintainInfoBean implements Serializable {

        private int type;
        private String content;
        /**
         * idfa_pass is an int flag kept as sent; it is zero when absent.
         */
        private int idfa_pass;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public int getIdfa_pass() {
            return idfa_pass;
        }
    }
}
