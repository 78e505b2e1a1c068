package com.garrefen.paysdk.callback;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads an image either into a given view or from a url.
 */
public interface ImageLoader {

    void loadInto(Activity act, ImageView imageView);

    void loadFromUrl(Activity act, String url);
}
