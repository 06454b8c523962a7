package com.melderia.xy.bean;

/**
 * 附近医院
 */
public class Hospital2 {
    private int hospitalid;
    private String name = "";
    private String address = "";
    private String image = "";

    public int getHospitalid() {
        return hospitalid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }
}
