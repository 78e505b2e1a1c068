/*
 * Names one system message by its id string for a detail request; the id is neither checked nor
 * converted here.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

public class MessageDetailRequestParams extends BaseRequestEntitiy {
    /*msgId	是	String	系统消息id
     */
    public String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
