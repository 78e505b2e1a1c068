/*
 * Presenter for the flight line and change screens: it turns screen actions into model calls and
 * routes replies back to a FlightChangeView. Requests for the shift list, shift detail, change
 * list and change confirmation go through a FlightListPresenter model with this presenter as
 * listener. onData tells them apart by comparing uniquenessURL with the matching ApiUrls value.
 * Filtering, sorting and shift-list shaping are also handed to the model, and the listener methods
 * showFlightLines and showMoreFlightLines pass lists on to the view.
 */
package com.jalmevik.library.boat.presenter2;

import android.content.Context;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.library.boat.contract.FlightListView;
import com.jalmevik.library.boat.presenter.FlightListPresenter;
import com.jalmevik.library.boat.callback.FlightLineCallback;
import com.jalmevik.library.boat.view.FlightChangeView;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonFlightChangeList;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonFlightLineShiftDetail;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonFlightListShift;
import com.jalmevik.netcar.steamer.common.entity.request.ChangeListRequest;
import com.jalmevik.netcar.steamer.common.entity.request.ChangeRequest;
import com.jalmevik.netcar.steamer.common.entity.request.FlightLineShiftDetailRequest;
import com.jalmevik.netcar.steamer.common.entity.request.FlightListRequest;

import java.util.ArrayList;
import java.util.List;

public class FlightLinePresenter implements FlightLineCallback, com.jalmevik.library.boat.callback2.FlightLineCallback {

    private FlightListView model;
    private FlightChangeView view;

    public FlightLinePresenter(Context context, FlightChangeView changeView) {
        this.view = changeView;

        this.model = new FlightListPresenter(context);
    }


    @Override
    public void filterFlightLines(int type, int item, List<FlightLineEntity> lineEntityList) {
        // Filtering of the held list is passed to the model, with this presenter as its listener.
        model.showFlightsByFilter(type, item, lineEntityList, this);
    }

    @Override
    public void loadChangeList(ChangeListRequest changeListRequest) {
        // The reply is parsed as GsonFlightChangeList and handled in the pullChangeShifts branch
        // of onData.
        model.request(ApiUrls.pullChangeShifts(), changeListRequest, GsonFlightChangeList.class, this);
    }

    @Override
    public void submitChange(ChangeRequest changeRequest) {
        // Only the success flag of this reply is used, so it is parsed as the base response type.
        model.request(ApiUrls.confirmChange(), changeRequest, BaseGsonResponseEntity.class, this);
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
        view.hideLoading();
        view.showError(error);
    }

    @Override
    public void onEnd() {
        view.hideLoading();
    }

    @Override
    public void onData(BaseGsonResponseEntity baseGsonResponseEntity, String uniquenessURL) {
        LogUtils.d(getClass(), "唯一uniquenessURL:" + uniquenessURL);
        LogUtils.d(getClass(), "是否成功:" + baseGsonResponseEntity.getIs_success());
        // Any failed reply shows one fixed message and returns before the URL checks.
        if (!ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
            view.showError("请求失败~");
            return;
        }

        if (ApiUrls.pullShifts().equals(uniquenessURL)) {
            if (baseGsonResponseEntity instanceof GsonFlightListShift) {
                GsonFlightListShift gsonFlightShift = (GsonFlightListShift) baseGsonResponseEntity;
                LogUtils.d(getClass(), "班次个数:" + gsonFlightShift.getResponse().getTotal());
                // A total of zero sends an empty list straight to the view instead of asking the
                // model to build shifts. A non-zero total goes to model.showShifts with this
                // presenter as listener.
                if (gsonFlightShift.getResponse().getTotal() == 0) {
                    view.onLoadObserver(new ArrayList<FlightLineEntity>());
                } else
                    model.showShifts(gsonFlightShift, this);
            }
        } else if (ApiUrls.getRealData().equals(uniquenessURL)) {
            LogUtils.d(getClass(), "获取航线详细数据成功~");
            if (baseGsonResponseEntity instanceof GsonFlightLineShiftDetail) {
                GsonFlightLineShiftDetail gsonFlightLineShiftDetail = (GsonFlightLineShiftDetail) baseGsonResponseEntity;

                // A reply without a response body is dropped and the view is not notified.
                if (gsonFlightLineShiftDetail.getResponse() != null)
                    view.onFlightShiftDetailObserver(gsonFlightLineShiftDetail.getResponse());
            }
        } else if (ApiUrls.confirmChange().equals(uniquenessURL)) {
            LogUtils.d(getClass(), "改签成功~");
            // Failed replies returned earlier, so this branch only ever reports true.
            view.onEndorseResultObserver(true);
        } else if (ApiUrls.pullChangeShifts().equals(uniquenessURL)) {
            if (baseGsonResponseEntity instanceof GsonFlightChangeList) {
                GsonFlightChangeList gsonFlightChangeList = (GsonFlightChangeList) baseGsonResponseEntity;

                // As with the detail reply, a null response leaves the view untouched; otherwise
                // only the shift list is passed on.
                if (gsonFlightChangeList.getResponse() != null)
                    view.onFlightChangeShiftListObserver(gsonFlightChangeList.getResponse().getShiftList());
            }
        }
    }

    @Override
    public void showFlightLines(List<FlightLineEntity> entityList) {
        view.onFlightLineByConditionObserver(entityList);
    }

    @Override
    public void sortFlightLines(List<FlightLineEntity> lineEntityList, boolean isEarly) {
        // isEarly is passed through unchanged; the model does the ordering with this presenter as
        // its listener.
        model.showSortedFlights(lineEntityList, isEarly, this);
    }

    @Override
    public void showMoreFlightLines(List<FlightLineEntity> lineEntities) {
        // Passes a list straight to the view's load observer, the same observer that gets an empty
        // list when the shift total is zero.
        view.onLoadObserver(lineEntities);
    }


    @Override
    public void loadShiftDetail(FlightLineShiftDetailRequest flightLineShiftDetailRequest) {
        // onData matches the reply by the getRealData URL, and it must be a
        // GsonFlightLineShiftDetail to reach the view.
        model.request(ApiUrls.getRealData(), flightLineShiftDetailRequest, GsonFlightLineShiftDetail.class, this);
    }

    @Override
    public void loadFlightList(FlightListRequest flightShiftDetailRequest) {
        // Handled in the pullShifts branch of onData, where the total decides between an empty
        // list and model.showShifts.
        model.request(ApiUrls.pullShifts(), flightShiftDetailRequest, GsonFlightListShift.class, this);
    }
}
