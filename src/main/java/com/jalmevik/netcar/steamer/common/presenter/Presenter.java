/*
 * Marker interface: presenters of this type are DataCallback instances with no added methods.
 */
package com.jalmevik.netcar.steamer.common.presenter;

import com.rensano.common.base.mvp.callback.DataCallback;

public interface Presenter extends DataCallback {
}
