/*
 * Short-lived screen that acts on an order id passed in the launching intent and then closes
 * itself. initData reads the id and picks one of two paths: an id starting with a fixed
 * three-character prefix opens the order detail screen with the prefix stripped, and any other id
 * is sent to the cancel-order endpoint. The cancel callbacks for failure and for a response, the
 * detail path, and a touch anywhere on the content area all call finish().
 */
package com.jalmevik.library.boat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.request.CancelOrderRequest;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

public class TransActivity extends BaseCustomerActivity {

    private View layoutView;
    private String orderId;

    @Override
    protected int getContentID() {
        return R.layout.activity_trans;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }
    @Override
    protected void initView() {
        super.initView();
        // android.R.id.content is the root that holds the inflated layout, so the touch listener
        // set in initListener covers the whole screen.
        layoutView = findViewById(android.R.id.content);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra must be present and at least three characters long, because substring(0,3)
        // runs before any other check.
        orderId = getIntent().getStringExtra("key_orderId");
        // 以"..."开头的订单号跳转详情，否则取消订单
        if(orderId.substring(0,3).equals("...")){
            // Example: a six-character id whose first three characters match the prefix passes
            // only its last three characters on as the detail id.
            openOrderDetail(orderId.substring(3,orderId.length()));
        }else{
            cancelOrder(orderId);
        }
    }

    @Override
    protected void initListener() {
        layoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch closes the screen, and returning false leaves the event unconsumed.
                finish();
                return false;
            }
        });
    }


    // 取消订单
    private void cancelOrder(String orderId) {
        // 取消订单请求参数封装
        CancelOrderRequest request = new CancelOrderRequest();
        // The request pairs the order id with the logged-in user's id read from the session store.
        request.setmId(UserSessionStore.getInstance(TransActivity.this).getUserMid());
        request.setOrderId(orderId);
        // 执行取消订单请求
        RequestServiceImpl requestService =
                new RequestServiceImpl(TransActivity.this);
        requestService.request(ApiUrls.cancelOrder(), request, BaseGsonResponseEntity.class,
                new DataCallback() {
                    @Override
                    public void onStart() {
                        showDefaultLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed request hides the loading dialog, logs the message, shows a
                        // failure toast and closes the screen.
                        hideLoadingDialog();
                        LogUtils.d(this.getClass(), "取消失败error:" + errorMsg);
                        ToastUtil.show(TransActivity.this, "取消订单失败~");
                        finish();
                    }

                    @Override
                    public void onEnd() {
                        // hideLoadingDialog is also called here, so the dialog is dismissed by
                        // whichever of the three callbacks runs.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onData(BaseGsonResponseEntity dataGsonEntity, String url) {
                        hideLoadingDialog();
                        // The success toast appears only when the response flag passes
                        // ResponseUtils.isSuccess; an unsuccessful response closes the screen
                        // without a message.
                        if (ResponseUtils.isSuccess(dataGsonEntity.getIs_success())) {
                            ToastUtil.show(TransActivity.this, "取消订单成功~");
                        }
                        finish();
                    }
                });
    }

    // 跳转订单详情
    private void openOrderDetail(String orderId) {
        clearActivity();
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The stripped id is passed under the key ORDER_ORDERID, and this screen finishes right
        // after starting the detail screen.
        intent.putExtra("ORDER_ORDERID", orderId);
        startActivity(intent);
        finish();
    }
}
