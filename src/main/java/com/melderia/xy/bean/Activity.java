/*
 * Read-only record of one hospital event sign-up; strings start empty, so unset fields read as ""
 * rather than null.
 */
package com.melderia.xy.bean;

/**
 * 医院活动报名记录（我的活动）
 */
public class Activity {
    private int activityid;
    private String title = "";
    private String image = "";
    private String hospital = "";
    private String date = "";
    private double price;
    /**
     * status is a plain int code; this class attaches no meaning to its values.
     */
    private int status;
    private String order = "";

    public int getActivityid() {
        return activityid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDate() {
        return date;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder() {
        return order;
    }
}
