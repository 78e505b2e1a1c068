/*
 * Binds each message to a list row, with the brand name in 【】 brackets before the title and the
 * send time shown as received.
 */
package com.jalmevik.netcar.steamer.common.adapter;

import android.content.Context;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageEntity> {
    public MessageAdapter(Context context, List<MessageEntity> data, int mLayoutId) {
        super(context, data, mLayoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MessageEntity item) {
        // A null brand name or title is joined in as the text "null".
        viewHolder.setText(R.id.activity_message_item_title,"【"+item.getBrandName()+"】"+item.getTitle());
        viewHolder.setText(R.id.activity_message_item_date,item.getSendTime());
    }

    @Override
    public void refreshData(List<MessageEntity> list) {
        super.refreshData(list);
    }


}
