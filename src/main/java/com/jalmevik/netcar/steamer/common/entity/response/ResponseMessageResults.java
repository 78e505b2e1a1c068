/*
 * One page of the system message list as MessageEntity items, the reply paged by
 * MessageRequestParams.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.MessageEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息列表
 */
public class ResponseMessageResults implements Serializable {

    private List<MessageEntity> msgList;

    public List<MessageEntity> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageEntity> msgList) {
        this.msgList = msgList;
    }

    /**
     * MessageEntity has no toString, so each item in this output prints as its class name and hash
     * code.
     */
    @Override
    public String toString() {
        return "ResponseMessageResults{" +
                "msgList=" + msgList +
                '}';
    }
}
