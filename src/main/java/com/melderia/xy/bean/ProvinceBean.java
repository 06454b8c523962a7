/*
 * An id and name pair for picker options; toString returns the name, so a picker that prints items
 * shows it.
 */
package com.melderia.xy.bean;

/**
 * 选择器的选项，显示 name
 */
public class ProvinceBean {
    private int id;
    private String name;

    public ProvinceBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
