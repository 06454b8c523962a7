/*
 * A medical record with hospital, doctor, department, surgery date and summary text, plus images
 * each wrapped in an ImageBean holding one url.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历，id 为病历编号
 */
public class Cases {
    private int id;
    private String hospital = "";
    private String doctorname = "";
    private String surgery_date = "";
    private String department = "";
    private String intro = "";
    /**
     * Starts as an empty list, so callers can iterate without a null check when no images were
     * set.
     */
    private List<ImageBean> image = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getSurgery_date() {
        return surgery_date;
    }

    public String getDepartment() {
        return department;
    }

    public String getIntro() {
        return intro;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    public static class ImageBean {
        private String url = "";

        public String getUrl() {
            return url;
        }
    }
}
