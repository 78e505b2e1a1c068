/*
 * Holds the registration agreement as one HTML string, which must be rendered as HTML rather than
 * shown as plain text.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import java.io.Serializable;

/**
 * 注册协议：content 为 HTML
 */
public class RegisterProtocolResults implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
