/*
 * Holds one home-page advert's image string, empty until set.
 */
package com.melderia.xy.bean;

/**
 * 首页广告
 */
public class Banner {
    private String image = "";

    public String getImage() {
        return image;
    }
}
