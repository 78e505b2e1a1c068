/*
 * One action, loadInit, that starts the app's start-up request.
 */
package com.jalmevik.library.boat.callback;

public interface InitTrigger {

    /**
     * 程序初始化访问
     */
    public void loadInit();
}
