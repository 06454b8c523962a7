package com.melderia.xy.bean;

/**
 * 地区（弹窗列表项）
 */
public class Area2 {
    private int id;
    private String name = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
