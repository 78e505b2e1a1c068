/*
 * Generic request model that takes all of its request behaviour from RequestServiceImpl and passes
 * the Android Context straight up.
 */
package com.jalmevik.netcar.steamer.common.mvp.model.impl;

import android.content.Context;

import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.jalmevik.netcar.steamer.common.mvp.model.RequestModel;

public class RequestModelImpl extends RequestServiceImpl implements RequestModel {

    public RequestModelImpl(Context mContext) {
        super(mContext);
    }
}
