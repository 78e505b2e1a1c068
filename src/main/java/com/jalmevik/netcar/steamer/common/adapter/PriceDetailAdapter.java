/*
 * Binds each price line to a row showing a ¥ amount, the count followed by 张, and the type text.
 */
package com.jalmevik.netcar.steamer.common.adapter;

import android.content.Context;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.PriceDetailEntity;
import com.jalmevik.netcar.steamer.common.helper.PriceUtils;

import java.util.List;

public class PriceDetailAdapter extends CommonAdapter<PriceDetailEntity> {

    public PriceDetailAdapter(Context context, List<PriceDetailEntity> data, int mLayoutId) {
        super(context, data, mLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, PriceDetailEntity item) {
        // The price string is parsed to a double and turned back into a string before formatting,
        // so "1200" reaches PriceUtils.fenToYuanString as "1200.0"; a price that is not a number
        // throws NumberFormatException.
        double price = Double.parseDouble(item.getPrice());
        viewHolder.setText(R.id.dialog_prices_detail_item_price_tv, "¥" + PriceUtils.fenToYuanString(price+""));
        viewHolder.setText(R.id.dialog_prices_detail_item_count_tv, "x" + item.getCount() + "张");
        viewHolder.setText(R.id.dialog_prices_detail_item_type_tv, item.getType());
    }
}
