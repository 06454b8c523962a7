/*
 * Holds one screening record as twelve fields. Eleven are Strings that start as empty strings, and
 * status is an int that starts at 0, so a new Record has no null fields. The setters store
 * whatever they receive without checks, so passing null does make a field null. toString lists
 * every field in declaration order.
 */
package com.melderia.xy.bean;

//"screeningname":"",
//"screeningdate":"",
//"hospital":"",
//"username":"",
//"servicesname":"",//筛检服务名称
//"status":0,//任务状态
public class Record {
    private String screeningname = "";
    private String screeningdate = "";
    private String hospital = "";
    private String username = "";
    private String servicesname = "";
    /**
     * status has no range check, so any int passed to setStatus is kept as it is.
     */
    private int status = 0;
    /**
     * The aid and follow values come in pairs of a phone string and a content string. Each starts
     * empty and is set independently.
     */
    private String aidphone = "";
    private String aidcontent = "";
    private String followcontent = "";
    private String followphone = "";
    private String content = "";
    /**
     * date is kept as plain text and never parsed, so its format is whatever the caller supplies.
     */
    private String date = "";

    public String getScreeningname() {
        return screeningname;
    }

    public void setScreeningname(String screeningname) {
        this.screeningname = screeningname;
    }

    public String getScreeningdate() {
        return screeningdate;
    }

    public void setScreeningdate(String screeningdate) {
        this.screeningdate = screeningdate;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getServicesname() {
        return servicesname;
    }

    public void setServicesname(String servicesname) {
        this.servicesname = servicesname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAidphone() {
        return aidphone;
    }

    public void setAidphone(String aidphone) {
        this.aidphone = aidphone;
    }

    public String getAidcontent() {
        return aidcontent;
    }

    public void setAidcontent(String aidcontent) {
        this.aidcontent = aidcontent;
    }

    public String getFollowcontent() {
        return followcontent;
    }

    public void setFollowcontent(String followcontent) {
        this.followcontent = followcontent;
    }

    public String getFollowphone() {
        return followphone;
    }

    public void setFollowphone(String followphone) {
        this.followphone = followphone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Every String field is quoted and status is not, so the empty defaults appear as '' and
        // an unset status appears as 0.
        return "Record{" +
                "screeningname='" + screeningname + '\'' +
                ", screeningdate='" + screeningdate + '\'' +
                ", hospital='" + hospital + '\'' +
                ", username='" + username + '\'' +
                ", servicesname='" + servicesname + '\'' +
                ", status=" + status +
                ", aidphone='" + aidphone + '\'' +
                ", aidcontent='" + aidcontent + '\'' +
                ", followcontent='" + followcontent + '\'' +
                ", followphone='" + followphone + '\'' +
                ", content='" + content + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
