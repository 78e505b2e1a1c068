/*
 * Callback that receives one String result through onResult.
 */
package com.garrefen.paysdk.callback;

public interface StringCallback {

    void onResult(String result);

}
