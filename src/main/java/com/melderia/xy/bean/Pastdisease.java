/*
 * One past-illness option with id and name, plus a select flag for list selection state.
 */
package com.melderia.xy.bean;

/**
 * 既往病史选项，select 只在界面上使用
 */
public class Pastdisease {
    private int pastdiseaseid;
    private String name = "";
    /**
     * select starts false, so a new option begins unselected.
     */
    private boolean select;

    public void setPastdiseaseid(int pastdiseaseid) {
        this.pastdiseaseid = pastdiseaseid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
