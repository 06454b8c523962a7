/*
 * One health-circle post: title, intro, counters for collections, comments and reads, and two
 * image lists.
 */
package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康圈帖子
 */
public class Circle {
    private int postid;
    private String title = "";
    private String introdu = "";
    private int collectionsize;
    private int comment;
    private int reading;
    /**
     * Counters are plain ints and both image lists start empty, so a post with no pictures yields
     * size 0 rather than null.
     */
    private List<String> image = new ArrayList<>();
    private List<String> smallimage = new ArrayList<>();

    public int getPostid() {
        return postid;
    }

    public String getTitle() {
        return title;
    }

    public String getIntrodu() {
        return introdu;
    }

    public int getCollectionsize() {
        return collectionsize;
    }

    public int getComment() {
        return comment;
    }

    public int getReading() {
        return reading;
    }

    public List<String> getImage() {
        return image;
    }

    public List<String> getSmallimage() {
        return smallimage;
    }
}
