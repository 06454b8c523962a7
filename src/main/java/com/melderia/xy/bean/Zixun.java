/*
 * One consultation message row: the other party's id, name and photo, type and status codes, text
 * and picture-text content, a timestamp, and small images with width and height lists.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询消息，date 为毫秒时间戳
 */
public class Zixun {
    private int puserid;
    private int type;
    private int status;
    private String name = "";
    private String photo = "";
    private String content = "";
    private String imgtextcontent = "";
    private long date;
    /**
     * The three lists start empty, so a message without pictures gives size 0 rather than null.
     */
    private List<String> smallimage = new ArrayList<>();
    private List<Integer> width = new ArrayList<>();
    private List<Integer> height = new ArrayList<>();

    public int getPuserid() {
        return puserid;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so it alone can change after the object is filled.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getImgtextcontent() {
        return imgtextcontent;
    }

    public long getDate() {
        return date;
    }

    public List<String> getSmallimage() {
        return smallimage;
    }

    public List<Integer> getWidth() {
        return width;
    }

    public List<Integer> getHeight() {
        return height;
    }
}
