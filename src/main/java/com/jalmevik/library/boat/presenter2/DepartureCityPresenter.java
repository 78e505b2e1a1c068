/*
 * Presenter for the departure city screen that implements both the callback actions and the
 * network listener interface. loadHotLines sends a request through the model, a CityListPresenter
 * held under a contract type. The lifecycle callbacks toggle the view's loading state, and onData
 * hands a successful hot-line reply back to the model with this presenter as listener. City
 * filtering also goes to the model, and the other showDepartureCities variants pass lists and
 * letters to the view.
 */
package com.jalmevik.library.boat.presenter2;

import android.content.Context;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.library.boat.presenter.CityListPresenter;
import com.jalmevik.library.boat.callback.DepartureCityCallback;
import com.jalmevik.library.boat.view.DepartureCityView;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonLines;
import com.jalmevik.netcar.steamer.common.entity.request.FlightLineRequest;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import java.util.List;

public class DepartureCityPresenter implements DepartureCityCallback, com.jalmevik.library.boat.callback2.DepartureCityCallback {

    private com.jalmevik.library.boat.contract.DepartureCityView model;
    private DepartureCityView view;
    private Context context;

    public DepartureCityPresenter(Context context) {
        this.context = context;

        // The context must itself implement DepartureCityView, or this cast throws
        // ClassCastException.
        this.view = (DepartureCityView) context;

        this.model = new CityListPresenter(context);
    }

    @Override
    public void loadHotLines() {
        FlightLineRequest request = new FlightLineRequest();
        // The request carries the logged-in user's mid from the session store, and onData matches
        // the reply by the getLines URL.
        request.setmId(UserSessionStore.getInstance(context).getUserMid());
        request.setProvinceId("");
        model.request(ApiUrls.getLines(), request, GsonLines.class, this);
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
        // A failed reply shows a fixed message and stops here, so no URL branch runs for it.
        if (!ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
            view.showError("网络不畅，请重试~");
            return;
        }

        // uniquenessURL tells which request this reply belongs to; only the hot-line request is
        // handled and other URLs are ignored.
        if (ApiUrls.getLines().equals(uniquenessURL)) {
            if (baseGsonResponseEntity instanceof GsonLines) {
                GsonLines gsonLines = (GsonLines) baseGsonResponseEntity;
                LogUtils.d(getClass(), "热门线路个数:" + gsonLines.getResponse().getHotLineList().size());

                model.showFlightLines(gsonLines.getResponse(), this);
            }
        }
    }

    @Override
    public void showDepartureCities(boolean flag, String key, List<DepartureCityEntitiy> entityList, List<String> letters) {
        view.showDepartureCities(true, "", entityList, letters);
    }

    @Override
    public void showDepartureCities(boolean flag, List<DepartureCityEntitiy> entityList, List<String> letters) {
        view.showDepartureCities(flag, entityList, letters);
    }

    @Override
    public void showDepartureCities(String key, List<DepartureCityEntitiy> departureCityEntitiyList) {
        // The model does the filtering and gets this presenter as the listener for its result.
        model.showFilteredCities(key, departureCityEntitiyList, this);
    }
}
