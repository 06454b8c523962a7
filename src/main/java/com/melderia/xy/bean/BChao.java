/*
 * One ultrasound reading record: text content, a date string, and a list of image strings that
 * starts empty rather than null.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * B超解读记录
 */
public class BChao {
    private String content = "";
    private List<String> image = new ArrayList<>();
    private String date = "";

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }
}
