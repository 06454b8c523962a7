/*
 * One prescription with title, content and date, all strings starting empty.
 */
package com.melderia.xy.bean;

/**
 * 处方
 */
public class Prescription {
    private String title = "";
    private String content = "";
    private String date = "";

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
