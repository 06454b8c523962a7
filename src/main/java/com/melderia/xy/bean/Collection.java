package com.melderia.xy.bean;

/**
 * 收藏的医生
 */
public class Collection {
    private int userid;
    private String name = "";
    private String hospital = "";
    private String appellationid = "";
    private String photo = "";
    private String specialty = "";

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getHospital() {
        return hospital;
    }

    public String getAppellationid() {
        return appellationid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSpecialty() {
        return specialty;
    }
}
