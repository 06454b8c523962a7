package com.melderia.xy.bean;

/**
 * 首页广告
 */
public class Banner {
    private String title = "";
    private String image = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
