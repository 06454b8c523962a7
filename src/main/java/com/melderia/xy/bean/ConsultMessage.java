/*
 * One picture-and-text consultation message with id, sender name, content and date, plus a mutable
 * select flag.
 */
package com.melderia.xy.bean;

/**
 * 图文咨询消息，select 只在界面上使用
 */
public class ConsultMessage {
    private int imgtextid;
    private String name = "";
    private String content = "";
    private long date;
    private boolean select;

    public int getImgtextid() {
        return imgtextid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * select defaults to false and is the only field with a setter.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
