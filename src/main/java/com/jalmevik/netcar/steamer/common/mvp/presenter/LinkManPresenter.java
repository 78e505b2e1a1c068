/*
 * Presenter contract for querying, adding, updating and deleting the user's contacts, and for
 * checking one contact against a list of contacts the caller has already chosen.
 */
package com.jalmevik.netcar.steamer.common.mvp.presenter;

import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;

import java.util.List;

public interface LinkManPresenter {
    void queryLinkMans(BaseRequestEntitiy params, List<LinkManEntity> alreadyLinkMan);

    void insertLinkMan(LinkManEntity linkMan);

    void updateLinkMan(LinkManEntity linkMan);

    void deleteLinkMan(String mfId);

    boolean isLinkManChecked(List<LinkManEntity> alreadyLinkMan, LinkManEntity currentLinkMan);
}
