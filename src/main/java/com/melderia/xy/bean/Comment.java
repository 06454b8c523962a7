/*
 * One comment on a post: its id, the commenter's user id, name and photo, and the content and date
 * text.
 */
package com.melderia.xy.bean;

/**
 * 帖子评论
 */
public class Comment {
    private int commentid;
    private int userid;
    private String name = "";
    private String photo = "";
    private String content = "";
    /**
     * date is kept as text, unlike the millisecond timestamps in Consult and Zixun.
     */
    private String date = "";

    public int getCommentid() {
        return commentid;
    }

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
