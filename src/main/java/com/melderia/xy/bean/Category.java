/*
 * A specialty filter option with a name and id; its setters let an entry such as the -1 "no limit"
 * option be built in code.
 */
package com.melderia.xy.bean;

/**
 * 擅长分类，categoryid 为 -1 表示不限
 */
public class Category {
    private String name = "";
    private int categoryid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }
}
