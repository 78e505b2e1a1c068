/*
 * Draws a horizontal timeline of via points, one item per stop, each with a dot, connecting lines
 * on both sides, a label, the stop name and its passing time. Each point's color code picks the
 * item's look, and the hidden outer lines let neighbouring items join into one line that stops at
 * the two ends.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.FlightLineViaEntity;

import java.util.List;

public class FlightLineViaAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<FlightLineViaEntity> viaList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Because the adapter is raw, this cast relies on createItemHolder returning this class's
        // ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    public FlightLineViaAdapter(Context context, List<FlightLineViaEntity> viaList) {
        this.inflater = LayoutInflater.from(context);
        this.viaList = viaList ;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is the item count.
        return viaList.size();
    }

    public void bindItem(ViewHolder holder, int position) {
        // A color code of 1 marks the start (green dot, no left line) and -1 marks the end (red
        // dot, no right line); any other value draws a gray dot with both lines.
        if(1 == viaList.get(position).getColor()){
            holder.intervalText.setText("始发");
            holder.lineLeft.setVisibility(View.GONE);
            holder.lineRight.setVisibility(View.VISIBLE);
            holder.circleImage.setImageResource(R.drawable.shape_via_point_green);
        }else if(-1 == viaList.get(position).getColor()){
            holder.intervalText.setText("终到");
            holder.lineLeft.setVisibility(View.VISIBLE);
            holder.lineRight.setVisibility(View.GONE);
            holder.circleImage.setImageResource(R.drawable.shape_via_point_red);
        }else {
            // Intermediate stops clear the label, because a reused holder may still carry a start
            // or end label.
            holder.intervalText.setText("");
            holder.lineLeft.setVisibility(View.VISIBLE);
            holder.lineRight.setVisibility(View.VISIBLE);
            holder.circleImage.setImageResource(R.drawable.shape_via_point_gray);
        }

        holder.momentText.setText(viaList.get(position).getViaMomentTime());
        holder.viaPointText.setText(viaList.get(position).getViaPoint());

    }
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the item the parent's layout params
        // and leaves attaching it to RecyclerView.
        View itemView = inflater.inflate(
                R.layout.activity_flight_list_lv_item_line_via_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        //间隔天数
        viewHolder.intervalText = (TextView) itemView
                .findViewById(R.id.activity_flight_list_lv_item_line_via_item_interval);
        // 途经点
        viewHolder.viaPointText = (TextView) itemView
                .findViewById(R.id.activity_flight_list_lv_item_line_via_item_viaPoint);
        // 经过时间
        viewHolder.momentText = (TextView) itemView
                .findViewById(R.id.activity_flight_list_lv_item_line_via_item_via_monmoent);
        // 圆形
        viewHolder.circleImage = (ImageView) itemView
                .findViewById(R.id.activity_flight_list_lv_item_line_via_item_circle);
        // 左侧线
        viewHolder.lineLeft = itemView.findViewById(R.id.activity_flight_list_lv_item_line_via_item_lineL);
        // 右侧线
        viewHolder.lineRight = itemView.findViewById(R.id.activity_flight_list_lv_item_line_via_item_lineR);
        return viewHolder;
    }

    /**
     * Plain holder whose view fields are filled in by createItemHolder, not by its constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView intervalText;
        TextView viaPointText;
        TextView momentText;
        ImageView circleImage;
        View lineLeft;
        View lineRight;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
