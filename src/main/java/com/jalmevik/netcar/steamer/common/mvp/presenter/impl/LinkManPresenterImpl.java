/*
 * Queries, adds, updates and deletes the logged-in user's contacts through a LinkManModelImpl,
 * with this presenter as the DataCallback, and reports the results to a LinkManView. Write
 * requests are PassengerRequests that carry the user id from UserSessionStore, and onData routes
 * each reply by its url. Two fields carry state across a round trip: existingLinkMans, saved by
 * queryLinkMans and read when the pull reply arrives, and currentLinkMan, saved by insert or
 * update and handed back on success. A contact counts as checked when its certificate number is
 * equal to one in the list.
 */
package com.jalmevik.netcar.steamer.common.mvp.presenter.impl;

import android.content.Context;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.mvp.model.LinkManModel;
import com.jalmevik.netcar.steamer.common.mvp.model.impl.LinkManModelImpl;
import com.jalmevik.netcar.steamer.common.mvp.presenter.LinkManPresenter;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonLinkManOption;
import com.jalmevik.netcar.steamer.common.entity.request.PassengerRequest;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;
import com.jalmevik.netcar.steamer.common.view.LinkManView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkManPresenterImpl implements DataCallback, LinkManPresenter {

    /**
     * Contacts the caller already has checked. queryLinkMans must set this to a non-null list
     * before the pull reply reaches markCheckedLinkMans, which iterates it.
     */
    private List<LinkManEntity> existingLinkMans;
    private Context context;
    private LinkManModel model;
    private LinkManView view;
    /**
     * The contact from the last insert or update, handed back to the view on add or modify success because
     * those responses carry no contact data.
     */
    private LinkManEntity currentLinkMan;

    public LinkManPresenterImpl(LinkManView view, Context context) {
        this.view = view;
        model = new LinkManModelImpl(context);
        this.context = context;
    }

    @Override
    public void deleteLinkMan(String mfid) {
        // A delete needs only the owner's id and the contact's mfId; the reply carries no contact,
        // so onData reports only true.
        PassengerRequest passengerRequest = new PassengerRequest();
        passengerRequest.setmId(UserSessionStore.getInstance(context).getUserMid());
        passengerRequest.setMfId(mfid);
        model.request(ApiUrls.deleteFriend(), passengerRequest, BaseGsonResponseEntity.class, this);
    }

    @Override
    public void queryLinkMans(BaseRequestEntitiy params, List<LinkManEntity> alreadyLinkMan) {
        this.existingLinkMans = alreadyLinkMan;
        model.request(ApiUrls.pullFriends(), params, GsonLinkManOption.class, this);
    }

    @Override
    public void insertLinkMan(LinkManEntity linkMan) {
        currentLinkMan = linkMan;
        PassengerRequest passengerRequest = new PassengerRequest();
        passengerRequest.setmId(UserSessionStore.getInstance(context).getUserMid());
        passengerRequest.setMfName(linkMan.getMfName());
        passengerRequest.setMfMobile(linkMan.getMfMobile());
        passengerRequest.setMfCertNo(linkMan.getMfCertNo());
        // On insert, the certificate type and the contact type are fixed constants whatever the
        // entity holds; updateLinkMan takes the certificate type from the entity instead.
        passengerRequest.setMfCertType("1");
        passengerRequest.setMfType("0");
        model.request(ApiUrls.addFriend(), passengerRequest, BaseGsonResponseEntity.class, this);
    }

    @Override
    public void updateLinkMan(LinkManEntity linkMan) {
        currentLinkMan = linkMan;
        PassengerRequest passengerRequest = new PassengerRequest();
        passengerRequest.setmId(UserSessionStore.getInstance(context).getUserMid());
        passengerRequest.setMfName(linkMan.getMfName());
        passengerRequest.setMfMobile(linkMan.getMfMobile());
        passengerRequest.setMfCertNo(linkMan.getMfCertNo());
        passengerRequest.setMfCertType(linkMan.getMfCertType());
        passengerRequest.setMfId(linkMan.getMfId());
        passengerRequest.setMfType("0");
        model.request(ApiUrls.modifyFriend(), passengerRequest, BaseGsonResponseEntity.class, this);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onError(String error) {
        view.showError(error);
        view.hideLoading();
    }

    @Override
    public void onEnd() {
        view.hideLoading();
    }

    @Override
    public void onData(BaseGsonResponseEntity o, String url) {
        LogUtils.d(getClass(), "请求地址：" + url); // 请求地址

        LogUtils.d(getClass(), "请求是否成功：" + ResponseUtils.isSuccess(o.getIs_success()));  //请求是否成功

        // The success flag is checked once here for every url, so an unsuccessful reply only shows
        // its error and never reaches the observers.
        if (!ResponseUtils.isSuccess(o.getIs_success())) {
            view.showError(o.getError());  //showError
        } else {
            if (ApiUrls.pullFriends().equals(url)) {  //查询联系人
                if (o instanceof GsonLinkManOption) {
                    GsonLinkManOption gsonLinkManOption = (GsonLinkManOption) o;
                    if (ResponseUtils.isSuccess(gsonLinkManOption.getIs_success())) {
                        List<LinkManEntity> responseLinkMans = gsonLinkManOption.getResponse().getFriendList();
                        markCheckedLinkMans(responseLinkMans);
                    }
                } else {
                    // When the reply is not a GsonLinkManOption, the view still gets a callback,
                    // with an empty list and an empty checked map.
                    view.onQueryLinkMansObserver(new ArrayList<LinkManEntity>(), new HashMap<Integer, Boolean>());
                }
            } else if (ApiUrls.addFriend().equals(url)) {  //addFriend
                // The add and modify replies carry no contact, so the remembered currentLinkMan is
                // passed back; it holds whichever insert or update was called last.
                view.onInsertLinkManObserver(true, currentLinkMan);
            } else if (ApiUrls.deleteFriend().equals(url)) {  //deleteLinkMan
                view.onDeleteLinkManObserver(true);
            } else if (ApiUrls.modifyFriend().equals(url)) {  //更新联系人
                view.onUpdateLinkManObserver(true, currentLinkMan);
            }
        }
    }

    /**
     * Builds a map from each index in the server list to true when that contact's certificate
     * number equals the number of any entry in existingLinkMans; indices with no match are left
     * out of the map, not set to false. For example, a server list [cert 111, cert 222, cert 111]
     * checked against existing [cert 111] gives {0: true, 2: true}. The work grows as list size
     * times existing size, and the list and the map both go to onQueryLinkMansObserver.
     */
    public void markCheckedLinkMans(List<LinkManEntity> localLinkMan) {
        HashMap<Integer, Boolean> checkedLinkMens = new HashMap<>();
        int size = localLinkMan.size();
        for (int i = 0; i < size; i++) {
            for (LinkManEntity linkMan : existingLinkMans) {
                if (localLinkMan.get(i).getMfCertNo().equals(linkMan.getMfCertNo())) {
                    if (!checkedLinkMens.containsKey(i)) {
                        checkedLinkMens.put(i, true);
                    }
                }
            }
        }
        view.onQueryLinkMansObserver(localLinkMan, checkedLinkMens);
    }

    @Override
    public boolean isLinkManChecked(List<LinkManEntity> alreadyLinkMan, LinkManEntity currentLinkMan) {
        boolean isChecked = false;
        for (LinkManEntity linkMan : alreadyLinkMan) {
            if (linkMan.getMfCertNo().equals(currentLinkMan.getMfCertNo())) {
                isChecked = true;
                break;
            }
        }
        // 结果通过 view 回调通知，返回值固定为 false
        view.onAddCheckedLinkManObserver(isChecked, currentLinkMan);
        return false;
    }

}
