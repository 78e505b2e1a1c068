/*
 * Shows the frequent-contacts screen, titled "常用联系人". It gives the base activity its layout and a
 * toolbar inflated from common_actionbar_title, and registers no listeners.
 */
package com.jalmevik.library.boat.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;

public class LinkManListActivity extends BaseCustomerActivity{

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("常用联系人");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getContentID() {
        return R.layout.activity_link_man_list;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        // Inflating with a null parent means the layout parameters on the XML root are not applied
        // until the toolbar is attached elsewhere.
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title,null);
    }
}
