/*
 * One favourite entry that can carry either a doctor (userid through specialty) or a post, whose
 * fields match Circle's field names one for one.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的医生；点赞的文章也用它接收，文章的字段由 MyCollectionActivity 转成 Circle
 */
public class Collection {
    private int userid;
    private String name = "";
    private String hospital = "";
    private String appellationid = "";
    private String photo = "";
    private String specialty = "";
    private int postid;
    private String title = "";
    private String introdu = "";
    private int collectionsize;
    private int comment;
    private int reading;
    /**
     * Both image lists start empty, matching Circle's own defaults.
     */
    private List<String> image = new ArrayList<>();
    private List<String> smallimage = new ArrayList<>();

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getHospital() {
        return hospital;
    }

    public String getAppellationid() {
        return appellationid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSpecialty() {
        return specialty;
    }
}
