/*
 * A user profile, used both for the app's own user and for chat peers cached in ACache under their
 * id; being Serializable with a fixed version id lets ACache store and read it back as one object.
 */
package com.melderia.xy.bean;

import java.io.Serializable;

/**
 * 用户信息，存在 ACache 里
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int userid;
    private String name = "";
    private String photo = "";
    private String phone = "";
    private String realname = "";
    private String idcard = "";
    private String level = "";
    private String membership = "";

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * 从不返回 null（调用方直接 split）
     */
    public String getLevel() {
        // Example: with level never assigned this returns "", and "".split(",") gives a
        // one-element array holding "".
        return level == null ? "" : level;
    }

    public String getMembership() {
        return membership;
    }

    /**
     * Only userid, name, photo and membership have setters; the other fields keep whatever was
     * loaded.
     */
    public void setMembership(String membership) {
        this.membership = membership;
    }
}
