package com.melderia.xy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子评论，reply 为对它的回复
 */
public class Comment {
    private int commentid;
    private int userid;
    private String name = "";
    private String photo = "";
    private String content = "";
    private String date = "";
    private List<ReplyComment> reply = new ArrayList<>();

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

    public List<ReplyComment> getReply() {
        return reply;
    }
}
