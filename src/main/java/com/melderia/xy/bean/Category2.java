/*
 * One department category: id, display name and an image string, exposed through getters only.
 */
package com.melderia.xy.bean;

/**
 * 科室分类
 */
public class Category2 {
    private int categoryid;
    private String name = "";
    private String image = "";

    public int getCategoryid() {
        return categoryid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
