/*
 * One message with title, content and date, all strings that start empty.
 */
package com.melderia.xy.bean;

/**
 * 消息
 */
public class Message {
    private String title = "";
    private String content = "";
    private String date = "";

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
