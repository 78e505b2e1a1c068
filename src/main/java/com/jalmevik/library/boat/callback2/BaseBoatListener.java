/*
 * Empty extension of DataCallback that adds no methods.
 */
package com.jalmevik.library.boat.callback2;

import com.rensano.common.base.mvp.callback.DataCallback;

public interface BaseBoatListener extends DataCallback {
}
