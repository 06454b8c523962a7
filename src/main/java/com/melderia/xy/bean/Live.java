/*
 * One live or video entry with title, image and date strings; only type tells the two apart.
 */
package com.melderia.xy.bean;

/**
 * 直播/视频，type 2 为直播
 */
public class Live {
    private int type;
    private String title = "";
    private String image = "";
    private String date = "";

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }
}
