/*
 * Holds one system message's body as HTML, which must be rendered rather than shown as raw text.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

/**
 * 系统消息详情：content 为 HTML
 */
public class ResponseMessageDetailResults implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
