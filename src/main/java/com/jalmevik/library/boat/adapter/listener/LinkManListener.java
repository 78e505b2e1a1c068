package com.jalmevik.library.boat.adapter.listener;

import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;

/**
 * 联系人回调
 */
public interface LinkManListener {

    // 超过添加联系人上限
    void attainLimit();

    // 删除联系人
    void deleteLinkMan(LinkManEntity tempEntity);

    // 修改联系人
    void modifyLinkMan(LinkManEntity tempEntity);

    /**
     * 点击联系人回调
     */
    void updateClickLinkMan(int position, boolean checked);
}
