/*
 * List adapter for the flight filter dialog that draws each filter entity as a label and a check
 * mark. Each row view is tagged with its entity so the dialog's click handler can read it back.
 * Type 1 rows show a time-slot name followed by the quantum, and type 2 rows show the through
 * text. Rows of any other type stay blank after the reset.
 */
package com.jalmevik.library.boat.dialog.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rensano.common.base.adapter.CommonAdapter;
import com.rensano.common.base.adapter.ViewHolder;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.FlightLineFilterEntity;

import java.util.List;

public class FlightFilterAdapter extends CommonAdapter<FlightLineFilterEntity> {

    /**
     * Starts at 0, so the first row shows as checked until setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    /**
     * Hold the current row's views between convert and resetViews; every row overwrites them.
     */
    private TextView labelText;
    private TextView checkMark;

    public FlightFilterAdapter(Activity context, List<FlightLineFilterEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, FlightLineFilterEntity item) {
        labelText = (TextView) viewHolder.findView(R.id.dialog_filter_common_lv_item_1);
        checkMark = (TextView) viewHolder.findView(R.id.dialog_filter_common_lv_item_2);

        viewHolder.getConvertView().setTag(R.id.tag_dialog_filter_adapter_id, item);
        // Recycled row views keep their old text and backgrounds, so both are cleared before the
        // row is filled.
        resetViews();
        if (item.getType() == 1) {
            if (selectedPosition == viewHolder.getPosition()) {
                checkMark.setVisibility(View.VISIBLE);
                checkMark.setBackgroundResource(R.mipmap.boat_checked);
            } else {
                checkMark.setVisibility(View.INVISIBLE);
            }
            labelText.setText(getTimeSlotName(item.getWhen()) + item.getQuantum());
        } else if (item.getType() == 2) {
            if (selectedPosition == viewHolder.getPosition()) {
                checkMark.setVisibility(View.VISIBLE);
                checkMark.setBackgroundResource(R.mipmap.boat_checked);
            } else {
                checkMark.setVisibility(View.INVISIBLE);
            }
            labelText.setText(item.getThrougText());
        }
    }

    private void resetViews() {
        labelText.setText("");
        labelText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        checkMark.setText("");
        checkMark.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Maps 0 to 4 to names, and any other value returns an empty string; e.g. when 2 with quantum
     * Q gives 上午Q.
     */
    private String getTimeSlotName(int timeSlot) {
        String name = "";
        switch (timeSlot) {
            case 0:
                name = "不限";
                break;
            case 1:
                name = "凌晨";
                break;
            case 2:
                name = "上午";
                break;
            case 3:
                name = "下午";
                break;
            case 4:
                name = "晚上";
                break;

        }
        return name;
    }
}
