/*
 * One hospital listing with id, name, level, address, image and two int flags deciding whether the
 * screening and services marks appear.
 */
package com.melderia.xy.bean;

/**
 * 医院，screening、services 为 0 时不显示标识
 */
public class Hospital {
    private int hospitalid;
    private String name = "";
    private String level = "";
    private String address = "";
    private String image = "";
    /**
     * Both flags are ints, so 0 is also their value when never set.
     */
    private int screening;
    private int services;

    public int getHospitalid() {
        return hospitalid;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public int getScreening() {
        return screening;
    }

    public int getServices() {
        return services;
    }
}
