/*
 * Shows each search-history entry as one line of text that joins its city name and port name.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.SearchHistoryEntity;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends CommonAdapter<SearchHistoryEntity> {

    public SearchHistoryAdapter(Context context, List<SearchHistoryEntity> searchHistoryEntities, int
            layoutId) {
        super(context, searchHistoryEntities, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, SearchHistoryEntity searchHistoryEntity) {
        // 0.设置标签的值（原列表数据）到整个项目
        viewHolder.getConvertView().setTag(R.id.tag_search_history_adapter_id, searchHistoryEntity);

        // Example: city A and port B give the label "A--B"; a null name appears as the text null
        // through string concatenation.
        String shistory = searchHistoryEntity.getCityName() + "--" + searchHistoryEntity.getPortName();

        viewHolder.setText(R.id.activity_home_context_gv_item_flightline, shistory);

    }
}
