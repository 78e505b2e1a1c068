/*
 * Marker contract that adds nothing to RequestService; BoatPresenter implements it.
 */
package com.jalmevik.library.boat.contract;

import com.rensano.common.base.mvp.request.RequestService;

public interface BoatView extends RequestService {
}
