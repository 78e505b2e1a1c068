/*
 * Binds one row per ferry line, showing islands, times, trip count, stop type, distance and price,
 * plus a collapsible horizontal strip of via points. The expansion state lives in two adapter-wide
 * fields, selectedPosition and expanded, so at most one row is open after a rebind.
 * ExpandClickListener updates those fields and calls notifyDataSetChanged, and convert then
 * redraws each visible row from that state. The view fields hold the views of whichever row was
 * bound last and are replaced on every convert call.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineViaEntity;
import com.jalmevik.netcar.steamer.common.helper.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightLineAdapter extends CommonAdapter<FlightLineEntity> {
    private TextView departIslandText;
    private TextView destinationIslandText;
    private TextView departTimeText;
    private TextView destinationTimeText;
    private TextView shiftText;
    private TextView seaMileText;
    private LinearLayout nostopLayout;
    private TextView nostopText;
    private TextView symbolText;
    private TextView priceText;
    private RecyclerView viaRecyclerView;
    private FlightLineViaAdapter viaAdapter;
    private List<FlightLineViaEntity> viaList;

    public FlightLineAdapter(Context context, List<FlightLineEntity> list, int layoutId) {
        super(context, list, layoutId);
        initList(context);
    }

    private void initList(Context context) {
        viaList = new ArrayList<>();
    }

    @Override
    public void convert(ViewHolder holder, FlightLineEntity flightLineEntity) {
        // Stores the line entity on the row view under a keyed tag so it can be read back from the
        // view.
        holder.getConvertView().setTag(R.id.tag_flight_shift_adapter_id, flightLineEntity);
        viaRecyclerView = (RecyclerView) holder.findView(R.id.activity_flight_list_lv_item_line_via_hlv);
        // Each bind gives the via strip a new horizontal layout manager and a new
        // FlightLineViaAdapter for this line's via points.
        LinearLayoutManager linlayoutmanager = new LinearLayoutManager(context);
        linlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);//.VERTICAL属性表示垂直时间轴，HORIZONTAL属性表示水平时间轴。
        viaRecyclerView.setLayoutManager(linlayoutmanager);
        viaAdapter = new FlightLineViaAdapter(context, flightLineEntity.getViaPoints());
        viaRecyclerView.setAdapter(viaAdapter);

        // 出发点
        departIslandText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_depart_island);
        // 目的点
        destinationIslandText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_destination_island);
        //出发点时间
        departTimeText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_depart_time);
        // 目的点时间
        destinationTimeText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_destination_time);
        // 班次
        shiftText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_shift);
        //船的图标
        symbolText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_symbol);
        // 经停
        nostopText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_tv);
        // 海里数
        seaMileText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_seamile);
        // 价格
        priceText = (TextView) holder.findView(R.id.activity_flight_list_lv_item_line_price);

        departIslandText.setText(flightLineEntity.getDepartIsland());
        destinationIslandText.setText(flightLineEntity.getDestinationIsland());
        departTimeText.setText(flightLineEntity.getDepartTime());
        destinationTimeText.setText(flightLineEntity.getDestinationTime());
        shiftText.setText(flightLineEntity.getShift() + "次");
        symbolText.setText(flightLineEntity.getBoatSymbol());
        // A code of 0 shows the direct label and 1 shows the stop label; any other value sets no
        // text.
        if (0 == flightLineEntity.getIsNostop()) {
            nostopText.setText("直达");
        } else if (1 == flightLineEntity.getIsNostop()) {
            nostopText.setText("经停");
        }
        seaMileText.setText(flightLineEntity.getSeaMile() + "海里");
        // The price is held in cents and converted by PriceUtils. A zero price clears the price
        // text.
        if(flightLineEntity.getBoatPrice() !=0){
            priceText.setText("¥" + PriceUtils.centsToYuan(flightLineEntity.getBoatPrice()));
        } else {
            priceText.setText("");
        }


        // The click listener is attached only while expandable is true, so setExpandable(false)
        // affects rows bound after the call.
        if (expandable) {
            nostopLayout = (LinearLayout) holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop);
            nostopLayout.setOnClickListener(new ExpandClickListener(holder));
        }

        // The arrow is made visible first because the last branch below may have hidden it on a
        // recycled view.
        holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).setVisibility(View.VISIBLE);
        // In the selected row, the via strip and the arrow direction follow the expanded flag. In
        // other rows the strip is collapsed, and the arrow points down only if the line has a run
        // time; otherwise it is hidden.
        if (selectedPosition == holder.getPosition()) {
            if (expanded) {
                holder.findView(R.id.activity_flight_list_lv_item_line_via_ll).setVisibility(View.VISIBLE);
                holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).setBackgroundResource(
                        R.mipmap.arrow_up);
            } else {
                holder.findView(R.id.activity_flight_list_lv_item_line_via_ll).setVisibility(View.GONE);
                holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).setBackgroundResource(
                        R.mipmap.arrow_down);
            }
        } else {
            holder.findView(R.id.activity_flight_list_lv_item_line_via_ll).setVisibility(View.GONE);
            if (!StringUtils.isEmpty(flightLineEntity.getRunTime())) {
                holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).setBackgroundResource(
                        R.mipmap.arrow_down);
            } else {
                holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).setVisibility(View.GONE);
            }
        }

    }

    // 是否可展开
    private boolean expandable = true;

    /**
     * Takes effect when rows are next bound, since convert reads this flag when deciding whether
     * to attach the expand listener.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    /**
     * -1 matches no row position, so every row starts collapsed until one is clicked.
     */
    private int selectedPosition = -1;// 选中的位置
    private boolean expanded = false; // 是否被展开

    /**
     * 展开Via点图片切换监听器
     */
    public class ExpandClickListener implements View.OnClickListener {
        /**
         * Kept so the click handler can read this row's current position and reach its views.
         */
        private ViewHolder holder;

        public ExpandClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Clicking the selected row toggles it, and clicking another row opens that one.
            // Trace: starting from -1 and false, clicking row 2 gives 2 and true, clicking it
            // again gives 2 and false, then clicking row 5 gives 5 and true, and row 2 collapses
            // on rebind.
            if (selectedPosition == holder.getPosition()) {
                expanded = !expanded;
            } else {
                expanded = true;
            }
            selectedPosition = holder.getPosition();

            LogUtils.d(getClass(),"点击的位置：" + holder.getPosition() );
            LogUtils.d(getClass(),"展开途经点");
            // The clicked row's views are flipped directly for an immediate change;
            // notifyDataSetChanged then rebinds all rows from selectedPosition and expanded, which
            // set the final state.
            if (holder.findView(R.id.activity_flight_list_lv_item_line_via_ll).getVisibility() == View.GONE) {
                LogUtils.d(getClass(),"Via显示");
                holder.findView(R.id.activity_flight_list_lv_item_line_via_ll).setVisibility(View.VISIBLE);
                holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).setBackgroundResource(
                        R.mipmap.arrow_up);
            } else {
                LogUtils.d(getClass(),"Via隐藏");
                holder.findView(R.id.activity_flight_list_lv_item_line_via_ll).setVisibility(View.GONE);
                holder.findView(R.id.activity_flight_list_lv_item_line_is_nostop_arrow).setBackgroundResource(
                        R.mipmap.arrow_down);
            }
            notifyDataSetChanged();
        }
    }

    /*
    * 添加数据
    * */
    @Override
    public void setData(List<FlightLineEntity> flightLineEntities) {
        //加载数据
        super.setData(flightLineEntities);
    }

}
