/*
 * A nearby hospital reduced to its name and image string.
 */
package com.melderia.xy.bean;

/**
 * 附近医院
 */
public class Hospital2 {
    private String name = "";
    private String image = "";

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
