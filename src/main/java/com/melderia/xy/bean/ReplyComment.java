/*
 * One reply: who wrote it, its content and date, and the id and title of the post it belongs to.
 */
package com.melderia.xy.bean;

/**
 * 回复：name 的回复；postid、title 为所在帖子
 */
public class ReplyComment {
    private String name = "";
    private String content = "";
    private String date = "";
    private int postid;
    private String title = "";

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getPostid() {
        return postid;
    }

    public String getTitle() {
        return title;
    }
}
