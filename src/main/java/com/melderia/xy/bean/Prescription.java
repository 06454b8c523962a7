package com.melderia.xy.bean;

/**
 * 处方
 */
public class Prescription {
    private int prescriptionid;
    private String title = "";
    private String content = "";
    private String date = "";

    public int getPrescriptionid() {
        return prescriptionid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
