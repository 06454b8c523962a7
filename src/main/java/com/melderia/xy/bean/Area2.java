/*
 * One region name for popup lists, starting as an empty string.
 */
package com.melderia.xy.bean;

/**
 * 地区（弹窗列表项）
 */
public class Area2 {
    private String name = "";

    public String getName() {
        return name;
    }
}
