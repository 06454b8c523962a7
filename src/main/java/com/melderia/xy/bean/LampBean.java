/*
 * One line of home-page scrolling notice text, empty by default.
 */
package com.melderia.xy.bean;

/**
 * 首页滚动公告
 */
public class LampBean {
    private String content = "";

    public String getContent() {
        return content;
    }
}
