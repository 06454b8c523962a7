/*
 * Holds one service entry. icon, introdu and name are Strings that start empty, and servicesid and
 * count are ints that start at 0. The accessors store and return values unchanged, with no checks,
 * so a setter can still make a String field null. toString prints all five fields.
 */
package com.melderia.xy.bean;

public class Services {

    private String icon = "";
    private String introdu = "";
    private String name = "";
    /**
     * Because both ints start at 0, a servicesid or count of 0 cannot be told apart from one that
     * was never set.
     */
    private int servicesid;
    private int count;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntrodu() {
        return introdu;
    }

    public void setIntrodu(String introdu) {
        this.introdu = introdu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getServicesid() {
        return servicesid;
    }

    public void setServicesid(int servicesid) {
        this.servicesid = servicesid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "Services{" +
                "icon='" + icon + '\'' +
                ", introdu='" + introdu + '\'' +
                ", name='" + name + '\'' +
                ", servicesid=" + servicesid +
                ", count=" + count +
                '}';
    }
}
