/*
 * One doctor with a price per consultation kind: picture-and-text, video and phone.
 */
package com.melderia.xy.bean;

/**
 * 医生，价格小于 0 表示未开通
 */
public class Expert {
    private int userid;
    private String name = "";
    private String hospital = "";
    private String appellationid = "";
    private String specialty = "";
    private String photo = "";
    /**
     * Each price is checked separately; for example imgtextprice 30 with videoprice -1 means text
     * consults are offered but video is not.
     */
    private double imgtextprice;
    private double videoprice;
    private double phoneprice;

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

    public String getSpecialty() {
        return specialty;
    }

    public String getPhoto() {
        return photo;
    }

    public double getImgtextprice() {
        return imgtextprice;
    }

    public double getVideoprice() {
        return videoprice;
    }

    public double getPhoneprice() {
        return phoneprice;
    }
}
