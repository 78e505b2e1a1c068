/*
 * Holds the about-us or disclaimer page as a single HTML string; both pages share this same shape.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

/**
 * 关于我们 / 免责声明：content 为 HTML
 */
public class ResponseAboutUsResults implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
