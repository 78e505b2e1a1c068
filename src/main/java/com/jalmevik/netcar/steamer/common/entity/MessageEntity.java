/*
 * Holds one item of the system message list: an id, a title, a brand name and a send time, all
 * kept as plain strings with no parsing or checks on any of them.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 系统消息列表项（pull_msgs 的 msgList 元素）
 */
public class MessageEntity implements Serializable {

    private String msgId;
    private String title;
    private String brandName;
    /**
     * The send time stays a raw string, so no date format is enforced here.
     */
    private String sendTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
