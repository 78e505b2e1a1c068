/*
 * Callback with a single no-argument hook for a dismissal.
 */
package com.garrefen.paysdk.callback;

public interface SimpleCallback {

    public void onDismiss();
}
