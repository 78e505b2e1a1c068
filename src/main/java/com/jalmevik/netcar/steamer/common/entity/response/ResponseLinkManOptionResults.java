/*
 * Returns the saved contacts as a list of LinkManEntity; the list is null until setFriendList
 * runs, and the getter hands back the same list object that was set.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回数据实体类
 */
public class ResponseLinkManOptionResults implements Serializable {
    private List<LinkManEntity> friendList;//联系人列表

    public List<LinkManEntity> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<LinkManEntity> friendList) {
        this.friendList = friendList;
    }
}
