/*
 * Groups a region's id and name with the hospitals inside it, each hospital given as a name and id
 * in the nested HospitalBean.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区及其医院
 */
public class AreaHospital {
    private String region = "";
    private int regionid;
    private List<HospitalBean> hospital = new ArrayList<>();

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getRegionid() {
        return regionid;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public List<HospitalBean> getHospital() {
        return hospital;
    }

    /**
     * Stores the passed list reference itself, so the caller and this object share it; passing
     * null discards the empty default.
     */
    public void setHospital(List<HospitalBean> hospital) {
        this.hospital = hospital;
    }

    public static class HospitalBean {
        private String name = "";
        private int hospitalid;

        public String getName() {
            return name;
        }

        public int getHospitalid() {
            return hospitalid;
        }
    }
}
