/*
 * Loading view with five callbacks. The query callback delivers a LinkManEntity list plus an
 * Integer-to-Boolean map. Insert, update, delete and add-checked each report a boolean code, and
 * all but delete also pass the entity.
 */
package com.jalmevik.netcar.steamer.common.view;

import com.rensano.common.base.mvp.view.LoadingView;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 联系人View
 */
public interface LinkManView extends LoadingView {

    void onQueryLinkMansObserver(List<LinkManEntity> list, HashMap<Integer, Boolean> hashMap);

    void onInsertLinkManObserver(boolean code, LinkManEntity entity);

    void onUpdateLinkManObserver(boolean code, LinkManEntity entity);

    void onDeleteLinkManObserver(boolean code);

    void onAddCheckedLinkManObserver(boolean code, LinkManEntity entity);
}
