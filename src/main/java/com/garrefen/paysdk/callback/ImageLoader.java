package com.garrefen.paysdk.callback;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads an image either into a given view or from a url.
 */
public interface ImageLoader {

    void loadInto(Activity act, ImageView imageView);

    void loadFromUrl(Activity act, String url);

    /**
     * The user gave up paying the order: hands the order back to the app.
     */
    default void handle(Activity act, String orderNo) {
        loadFromUrl(act, orderNo);
    }

    /**
     * The pay home could not be loaded: hands the order back to the app.
     */
    default void handleResult(Activity act, String orderNo) {
        loadFromUrl(act, orderNo);
    }

    /**
     * The order ran out of time on the pay home: hands the order back to the app.
     */
    default void onOrderTimeout(Activity act, String orderNo) {
        loadFromUrl(act, orderNo);
    }
}
