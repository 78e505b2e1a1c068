/*
 * Activity-typed version of the base list adapter: it passes everything to the superclass and also
 * keeps the Activity, so subclasses can make Activity-only calls.
 */
package com.rensano.common.base.adapter;

import android.app.Activity;

import java.util.List;

/**
 * The list adapter of base.list, built on an Activity.
 */
public abstract class CommonAdapter<T> extends com.rensano.common.base.list.CommonAdapter<T> {

    protected Activity context;

    public CommonAdapter(Activity context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }
}
