/*
 * Marker interface that extends DataCallback and declares nothing of its own.
 */
package com.jalmevik.library.boat.callback2;

import com.rensano.common.base.mvp.callback.DataCallback;

public interface BaseBoatCallback extends DataCallback {

}
