/*
 * Application class that, on start, installs the crash handler and then registers a result handler
 * with the payment library's result screen. When that handler's loadFromUrl is called with an
 * activity and an order ID, it opens TransActivity with the ID under "key_orderId" and then
 * finishes the calling activity.
 */
package com.jalmevik.library.boat.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.garrefen.paysdk.activity.PayResultActivity;
import com.garrefen.paysdk.callback.ImageLoader;
import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.utils.CrashHandler;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.library.boat.activity.TransActivity;

public class ClientApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        initCrashHandler();

        initPayResult();
    }

    /**
     * 初始化崩溃处理
     */
    private void initCrashHandler() {
        CrashHandler.getInstance().init(this);
    }

    /**
     * 初始化支付结果页
     */
    private void initPayResult() {
        new PayResultActivity.ResultHandlerSetter().setResultHandler(new ImageLoader() {

            @Override
            public void loadFromUrl(Activity activity, String orderId) {
                LogUtils.d(ClientApplication.this.getClass(), "支付结果：TransActivity");

                Intent intent = new Intent(activity, TransActivity.class);
                intent.putExtra("key_orderId", orderId);
                // TransActivity is started before finish() so the order ID reaches the new screen,
                // and finishing takes the calling activity off the back stack.
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void loadInto(Activity activity, ImageView imageView) {

            }
        });
    }
}
