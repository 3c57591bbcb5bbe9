/*
 * Holds a startup configuration response: a code, a login flag, a message, a data block of links
 * and flags, and a maintenance info block. All members are plain getters and setters with no
 * checks, so ints read 0 and strings or nested objects read null until set. Both nested classes
 * are static and Serializable, so the whole object can be serialized together.
 */
package com.pellera.auction.bean;

import java.io.Serializable;

public class StartConfigBean implements Serializable {

    private int code;
    private DataBean data;
    private int login_flag;
    /**
     * maintain_info sits beside data rather than inside it, so each may be present without the
     * other, and callers must check both for null.
     */
    private MaintainInfoBean maintain_info;
    private String message;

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

    public int getLogin_flag() {
        return login_flag;
    }

    public void setLogin_flag(int login_flag) {
        this.login_flag = login_flag;
    }

    public MaintainInfoBean getMaintain_info() {
        return maintain_info;
    }

    public void setMaintain_info(MaintainInfoBean maintain_info) {
        this.maintain_info = maintain_info;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class MaintainInfoBean implements Serializable {

        private String content;
        private int type;
        /**
         * idfa_pass appears both here and in DataBean as separate fields. Setting one does not
         * change the other, so a reader must pick which block it reads.
         */
        private int idfa_pass;

        public int getIdfa_pass() {
            return idfa_pass;
        }

        public void setIdfa_pass(int idfa_pass) {
            this.idfa_pass = idfa_pass;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class DataBean implements Serializable {

        /**
         * agreement_url, help_url and service_url are kept as raw strings with no parsing or
         * validation.
         */
        private String agreement_url;
        private String help_url;
        private int invitation_status;
        /**
         * These status fields are ints that default to 0 when unset, so 0 cannot be told apart
         * from a missing value.
         */
        private int ios_online_stat;
        private String service_url;
        private int idfa_pass;

        public int getIdfa_pass() {
            return idfa_pass;
        }

        public void setIdfa_pass(int idfa_pass) {
            this.idfa_pass = idfa_pass;
        }

        public String getAgreement_url() {
            return agreement_url;
        }

        public void setAgreement_url(String agreement_url) {
            this.agreement_url = agreement_url;
        }

        public String getHelp_url() {
            return help_url;
        }

        public void setHelp_url(String help_url) {
            this.help_url = help_url;
        }

        public int getInvitation_status() {
            return invitation_status;
        }

        public void setInvitation_status(int invitation_status) {
            this.invitation_status = invitation_status;
        }

        public int getIos_online_stat() {
            return ios_online_stat;
        }

        public void setIos_online_stat(int ios_online_stat) {
            this.ios_online_stat = ios_online_stat;
        }

        public String getService_url() {
            return service_url;
        }

        public void setService_url(String service_url) {
            this.service_url = service_url;
        }
    }
}
