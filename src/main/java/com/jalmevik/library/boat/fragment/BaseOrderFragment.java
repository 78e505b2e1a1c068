/*
 * Base fragment for order lists that gives subclasses an orders list and an OrderAdapter built
 * over it with the order row layout.
 */
package com.jalmevik.library.boat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rensano.common.base.fragment.BaseFragment;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.OrderAdapter;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础订单基类
 */
public class BaseOrderFragment extends BaseFragment{

    protected List<OrderEntity> orders;
    protected OrderAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both are created anew on each onViewCreated and are null before it, so subclasses use
        // them only after calling super.
        orders = new ArrayList<>();
        adapter = new OrderAdapter(getActivity(), orders, R.layout.fragment_order_lv_item);
    }
}
