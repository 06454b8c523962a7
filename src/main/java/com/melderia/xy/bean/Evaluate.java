/*
 * One review: reviewer name and photo, date and text, a star count, the consultation kind, and an
 * array of option texts.
 */
package com.melderia.xy.bean;

/**
 * 评价。imagetextType：5 视频，4 电话，6 加号，其他 图文
 */
public class Evaluate {
    private String name = "";
    private String date = "";
    private String content = "";
    private String photo = "";
    private int star;
    private int imagetextType;
    /**
     * optionContent has no default, so it stays null unless assigned, unlike the string fields
     * that start empty.
     */
    private String[] optionContent;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStar() {
        return star;
    }

    public int getImagetextType() {
        return imagetextType;
    }

    public String[] getOptionContent() {
        return optionContent;
    }
}
