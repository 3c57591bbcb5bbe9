/*
 * Holds one page-stay record as a plain mutable object: activity id, stay time, creation time,
 * user id, device imei and link id. All six values come in through the single constructor, and
 * each has its own getter and setter, so a record can be changed in place after it is built.
 */
package com.pellera.auction.greendao.gen;

/**
 * Entity mapped to table "ANALYSE_BEAN": one page-stay record. It has no primary key. The field
 * names are also the JSON keys of the page/index upload.
 */
public class AnalyseBean {

    private int act_id;
    private long stay_time;
    private long ctime;
    private int uid;
    private String imei;
    private int link_id;

    /**
     * Takes every column in the order act_id, stay_time, ctime, uid, imei, link_id. There is no
     * no-argument constructor, so any code that creates a record must supply all six.
     */
    public AnalyseBean(int act_id, long stay_time, long ctime, int uid, String imei,
            int link_id) {
        this.act_id = act_id;
        this.stay_time = stay_time;
        this.ctime = ctime;
        this.uid = uid;
        this.imei = imei;
        this.link_id = link_id;
    }

    public int getAct_id() {
        return this.act_id;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public long getStay_time() {
        return this.stay_time;
    }

    public void setStay_time(long stay_time) {
        this.stay_time = stay_time;
    }

    public long getCtime() {
        return this.ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getLink_id() {
        return this.link_id;
    }

    public void setLink_id(int link_id) {
        this.link_id = link_id;
    }
}
