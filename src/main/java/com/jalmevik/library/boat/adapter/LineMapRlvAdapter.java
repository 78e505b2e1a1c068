/*
 * Lists route ports in a RecyclerView, one row per port, each showing a name and a connecting line
 * towards the next row.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.Port;

import java.util.List;

public class LineMapRlvAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Port> ports;

    public LineMapRlvAdapter(Context context, List<Port> ports) {
        this.context = context;
        this.ports = ports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LineMapHolder) holder, position);
    }

    public LineMapHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LineMapHolder(LayoutInflater.from(context)
                .inflate(R.layout.activity_via_map_item, parent, false));

    }

    public void bindItem(LineMapHolder holder, int position) {
        // Uses the port name, and falls back to getName when the port name is null.
        if(ports.get(position).getPortName() != null){
            holder.lineTimeText.setText(ports.get(position).getPortName());
        }else{
            holder.lineTimeText.setText(ports.get(position).getName());
        }
        //判断 is the last one ?
        if ((ports.size()-1) == position) {
            holder.lineLayout.setVisibility(View.GONE);
        } else {
            holder.lineLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so it must not be null.
        return ports.size();
    }
    class LineMapHolder extends RecyclerView.ViewHolder {
        TextView lineTimeText;
        LinearLayout lineLayout;

        public LineMapHolder(View itemView) {
            super(itemView);
            this.lineTimeText = (TextView) itemView.findViewById(R.id.activity_line_map_roadline_item_line_time);
            this.lineLayout = (LinearLayout) itemView.findViewById(R.id.activity_line_map_roadline_item_liner);
        }
    }

}
