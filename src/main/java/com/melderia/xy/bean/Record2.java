/*
 * A follow-up record with a title and two separate image lists, both starting empty.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;

/**
 * 随访记录：标题和两组图片
 */
public class Record2 {
    private String title = "";
    private ArrayList<String> image = new ArrayList<>();
    private ArrayList<String> image2 = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    /**
     * The setters store the passed list itself, so later changes by the caller show through here.
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public void setImage2(ArrayList<String> image2) {
        this.image2 = image2;
    }
}
