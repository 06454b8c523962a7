/*
 * A region's id and name for the circle screens.
 */
package com.melderia.xy.bean;

/**
 * 地区（圈子）
 */
public class Region {
    private int regionid;
    private String region = "";

    public int getRegionid() {
        return regionid;
    }

    public String getRegion() {
        return region;
    }
}
