/*
 * Paging parameters for the system message list. The int fields default to 0 when unset, which is
 * below the first page of 1, so pageNo must be set explicitly.
 */
package com.jalmevik.netcar.steamer.common.entity.request;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;

/**
 * 系统消息列表，pageNo 从 1 开始
 */
public class MessageRequestParams extends BaseRequestEntitiy {

    private int pageNo;
    private int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
