/*
 * Groups a list of Category2 entries with a list of Hospital entries. Both start as empty
 * ArrayLists, so the getters return empty lists rather than null unless a setter is given null.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

public class Home {

    private List<Category2> category = new ArrayList<>();

    private List<Hospital> hospital = new ArrayList<>();

    public List<Category2> getCategory() {
        return category;
    }

    public void setCategory(List<Category2> category) {
        this.category = category;
    }

    public List<Hospital> getHospital() {
        return hospital;
    }

    public void setHospital(List<Hospital> hospital) {
        this.hospital = hospital;
    }

    @Override
    public String toString() {
        return "Home{" +
                "category=" + category +
                ", hospital=" + hospital +
                '}';
    }
}
