/*
 * Binds each passenger entity to a list row that shows the name, a formatted certificate number
 * and a ticket-type/seat line, and passes taps on the row's delete and child areas to an optional
 * listener by row position. The base CommonAdapter calls convert for each row. The view fields are
 * reassigned on every call, so they only refer to the row bound most recently, while the click
 * handlers capture the holder itself. When no listener is set, taps are ignored.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;

import java.util.List;

public class LinkManAdapter extends CommonAdapter<LinkManEntity> {

    private TextView nameText;
    private TextView idCardText;
    private TextView flightKindText;
    private LinearLayout deleteLayout;
    private LinearLayout babyLayout;
    /**
     * Optional receiver for delete and child taps; it may stay null, and both click handlers check
     * for that before calling it.
     */
    private LinkManAdapter.OnLinkManActionListener listener;

    public void setListener(LinkManAdapter.OnLinkManActionListener listener) {
        this.listener = listener;
    }

    public LinkManAdapter(Context context, List<LinkManEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final LinkManEntity linkManEntity) {
        nameText = (TextView) holder.findView(R.id.activity_order_redact_linkman_lv_item_linkman_name);
        idCardText = (TextView) holder.findView(R.id.activity_order_redact_linkman_lv_item_linkman_id_card);
        flightKindText = (TextView) holder.findView(R.id.activity_order_redact_linkman_lv_item_linkman_flightline_kind);

        deleteLayout = (LinearLayout) holder.findView(R.id.activity_order_redact_linkman_lv_item_linkman_delete_ll);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder when the tap happens, not when the row
                    // was bound.
                    listener.onDeleteClick(holder.getPosition());
                }

            }
        });

        babyLayout = (LinearLayout) holder.findView(R.id.activity_order_redact_linkman_lv_item_linkman_is_baby_ll);
        babyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBabyClick(holder.getPosition());
                }

            }
        });


        nameText.setText(linkManEntity.getMfName());
        // The raw certificate number goes through StringUtils.certificateFormat before display,
        // unlike the name, which is shown as stored.
        idCardText.setText(StringUtils.certificateFormat(linkManEntity.getMfCertNo()));

        LogUtils.d(getClass(), "linkManEntity.getSeatType()：" + linkManEntity.getSeatType());
        LogUtils.d(getClass(), "linkManEntity.getTckTypeName()：" + linkManEntity.getTckTypeName());

        // If either the seat type or the ticket-type name is empty, the row shows a gray
        // placeholder label instead of the combined line.
        if (StringUtils.isEmpty(linkManEntity.getSeatType()) || StringUtils.isEmpty(linkManEntity.getTckTypeName())) {
            flightKindText.setTextColor(context.getResources().getColor(R.color.gray));
            flightKindText.setText("仓位等级");
        } else {
            flightKindText.setTextColor(context.getResources().getColor(R.color.font_color));
            // Example: ticket-type name "A", seat type "B" and a non-zero child flag give "A ۰ B ۰
            // 携童"; with a zero flag the last segment is left off.
            StringBuffer stringBuffer = new StringBuffer(linkManEntity.getTckTypeName() + " ۰ " + linkManEntity.getSeatType());
            if (linkManEntity.getHasKid() != 0) {
                stringBuffer.append(" ۰ ");
                stringBuffer.append("携童");
            }
            flightKindText.setText(stringBuffer.toString());
        }
    }

    @Override
    public void setData(List<LinkManEntity> data) {
        super.setData(data);
        LogUtils.d(getClass(), "更新乘客仓位级别~");

    }

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface OnLinkManActionListener {
        void onDeleteClick(int position);
        void onBabyClick(int position);
    }
}
