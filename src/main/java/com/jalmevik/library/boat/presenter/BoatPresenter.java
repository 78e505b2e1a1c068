/*
 * Presenter with no logic of its own: it passes the context to RequestServiceImpl and fulfils the
 * empty BoatView contract.
 */
package com.jalmevik.library.boat.presenter;

import android.content.Context;

import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.jalmevik.library.boat.contract.BoatView;

public class BoatPresenter extends RequestServiceImpl implements BoatView {

    /**
     * 构造函数
     *
     * @param context 上下文。
     */
    public BoatPresenter(Context context) {
        super(context);
    }
}
