package com.jalmevik.library.boat.presenter;

import android.content.Context;

import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.jalmevik.library.boat.contract.CompanyView;

public class CompanyPresenter extends RequestServiceImpl implements CompanyView {
    /**
     * 构造函数
     *
     * @param context 上下文。
     */
    public CompanyPresenter(Context context) {
        super(context);
    }
}
