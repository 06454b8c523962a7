/*
 * A doctor the user has consulted, shown on the home page: an int id, name, hospital, department
 * and appellation ids kept as strings, a text line and a photo.
 */
package com.melderia.xy.bean;

/**
 * 首页咨询过的医生
 */
public class Doctor {
    private int puserid;
    private String name = "";
    private String hospital = "";
    private String departmentid = "";
    private String appellationid = "";
    private String text = "";
    private String photo = "";

    public int getPuserid() {
        return puserid;
    }

    public String getName() {
        return name;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public String getAppellationid() {
        return appellationid;
    }

    public String getText() {
        return text;
    }

    public String getPhoto() {
        return photo;
    }
}
