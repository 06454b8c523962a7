package com.melderia.xy.bean;

/**
 * 消息
 */
public class Message {
    private int messageid;
    private String title = "";
    private String content = "";
    private String date = "";

    public int getMessageid() {
        return messageid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
