/*
 * Fills order list rows with the order id, route, departure date and time, station, bill number
 * and creation time. It then sets a status label and chooses which action buttons to show from the
 * order's state code. convert calls bindViews first, because the click wiring and every text
 * update go through the view fields it assigns for the current row. Each of the five clickable
 * views gets its own OrderClickListener holding the holder and entity, and that listener picks the
 * callback from the id of the tapped view. All callbacks go to an optional OrderActionListener,
 * and taps do nothing while it is null.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;

import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderEntity> {
    /**
     * Made visible only by showTicketLayout, which runs for state "4" when a change or a refund is
     * allowed.
     */
    private LinearLayout ticketActionsLayout;
    /**
     * Made visible only by showPendingLayout, which runs for state "0".
     */
    private LinearLayout payActionsLayout;
    private LinearLayout stateLayout;
    private TextView stateText;
    private TextView orderIdText;
    private TextView islandText;
    private TextView travelDateText;
    private TextView stationText;
    private TextView orderNumText;
    private TextView createDateText;
    private TextView cancelText;
    private TextView payText;
    private TextView refundText;
    private TextView endorseText;
    private CardView cardView;
    private OrderActionListener listener;

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context, List<OrderEntity> data, int layoutId) {
        super(context, data, layoutId);
    }


    @Override
    public void convert(final ViewHolder holder, final OrderEntity orderEntity) {
        // Must run first, because the listener wiring and the setText calls below use the fields
        // it sets for this row.
        bindViews(holder);
        bindClickListeners(holder, orderEntity);
        orderIdText.setText(getDisplayOrderId(orderEntity));
        islandText.setText(orderEntity.getSendStationName() + "--" + orderEntity.getEndPortName());
        travelDateText.setText(orderEntity.getSendDate() + " " + orderEntity.getSendTime());
        stationText.setText(orderEntity.getSendStationName());
        orderNumText.setText(orderEntity.getBillNum());
        createDateText.setText("下单时间:" + orderEntity.getOrderTime());
        updateState(orderEntity);
    }

    private void bindClickListeners(ViewHolder holder, OrderEntity entity) {
        cancelText.setOnClickListener(new OrderClickListener(holder, entity));
        payText.setOnClickListener(new OrderClickListener(holder, entity));
        refundText.setOnClickListener(new OrderClickListener(holder, entity));
        endorseText.setOnClickListener(new OrderClickListener(holder, entity));
        // Besides the four action buttons, the whole card reports taps, together with the row's
        // view and position.
        cardView.setOnClickListener(new OrderClickListener(holder, entity));
    }

    private void bindViews(final ViewHolder holder) {
        ticketActionsLayout = (LinearLayout) holder.findView(R.id.fragment_order_lv_item_ll_1);
        payActionsLayout = (LinearLayout) holder.findView(R.id.fragment_order_lv_item_ll_2);
        stateLayout = (LinearLayout) holder.findView(R.id.fragment_order_lv_item_header_state_ll);
        stateText = (TextView) holder.findView(R.id.fragment_order_lv_item_header_state_tv);
        orderIdText = (TextView) holder.findView(R.id.fragment_order_lv_item_header_orderId_tv);
        islandText = (TextView) holder.findView(R.id.fragment_order_lv_item_body_island);
        travelDateText = (TextView) holder.findView(R.id.fragment_order_lv_item_body_travle_date);
        stationText = (TextView) holder.findView(R.id.fragment_order_lv_item_body_station);
        orderNumText = (TextView) holder.findView(R.id.fragment_order_lv_item_body_order_num);
        createDateText = (TextView) holder.findView(R.id.fragment_order_lv_item_create_date);
        cancelText = (TextView) holder.findView(R.id.fragment_order_lv_item_cancel);
        payText = (TextView) holder.findView(R.id.fragment_order_lv_item_pay);
        refundText = (TextView) holder.findView(R.id.fragment_order_lv_item_refund);
        endorseText = (TextView) holder.findView(R.id.fragment_order_lv_item_endorse);
        cardView = (CardView) holder.findView(R.id.fragment_order_lv_item_cv);
    }


    private void updateState(OrderEntity entity) {
        // The state is compared as a string code; each branch below sets both the label and the
        // visibility of the action groups.
        String orderState = entity.getOrderStateNew();
        // State "4" means purchase succeeded. The layouts depend on the change and refund flags,
        // and the label may then be replaced by passenger counts.
        if ("4".equals(orderState)) {
            stateText.setText("购票成功");
            // If neither action is allowed, both action groups are hidden. Otherwise the ticket
            // group is shown, and the endorse and refund buttons are each shown or set to GONE by
            // their own flag.
            if (!entity.isAllowChange() && !entity.isAllowRefund()) {
                hideAllLayouts();
            } else {
                showTicketLayout();
                LogUtils.d(getClass(), "是否允许改签:" + entity.getIsAllowChange());
                LogUtils.d(getClass(), "是否允许退票:" + entity.getIsAllowRefund());

                if (entity.isAllowChange()) {
                    endorseText.setVisibility(View.VISIBLE);
                } else {
                    endorseText.setVisibility(View.GONE);
                }
                if (entity.isAllowRefund()) {
                    refundText.setVisibility(View.VISIBLE);
                } else {
                    refundText.setVisibility(View.GONE);
                }

            }
            // The counts replace the success label when at least one passenger has been changed or
            // refunded. Example: 3 passengers, 1 changed and 2 refunded, give "已退票2张 已改签1张". One
            // changed only gives "已改签1张". No flags keep "购票成功".
            int[] numbers = countPassengers(entity);
            int numberChange = numbers[0];
            int numberRefund = numbers[1];
            if (numberChange > 0 || numberRefund > 0) {
                if (numberChange > 0) {
                    if (numberRefund > 0) {
                        stateText.setText("已退票" + numberRefund + "张 已改签" + numberChange + "张");

                    } else {
                        stateText.setText("已改签" + numberChange + "张");
                    }
                } else {

                    if (numberRefund > 0) {
                        stateText.setText("已退票" + numberRefund + "张");

                    }
                }
            }


        } else if ("0".equals(orderState)) {
            // State "0" is awaiting payment and shows only the pay group.
            showPendingLayout();
            stateText.setText("等待支付");
        } else if ("1".equals(orderState)) {
            // States "1" (issuing) and "2"/"3" (issue failed) hide both groups. Any other state
            // code changes neither the label nor the layouts.
            hideAllLayouts();
            stateText.setText("正在出票");
        } else if ("2".equals(orderState) || "3".equals(orderState)) {
            hideAllLayouts();
            stateText.setText("出票失败");
        }
    }

    // returns {changed passenger count, refunded passenger count}
    private int[] countPassengers(OrderEntity orderEntity) {
        // The detail list must be non-null. A passenger flagged as both changed and refunded is
        // counted in both totals.
        List<Passenger> passengerList = orderEntity.getDetailList();
        int numberChange = 0;
        int numberRefund = 0;
        for (Passenger passenger : passengerList) {
            if (passenger.isChange()) {
                numberChange++;
            }
            if (passenger.isRefund()) {
                numberRefund++;
            }
        }
        return new int[]{numberChange, numberRefund};
    }

    private void showPendingLayout() {
        ticketActionsLayout.setVisibility(View.GONE);
        payActionsLayout.setVisibility(View.VISIBLE);
    }

    private void showTicketLayout() {
        ticketActionsLayout.setVisibility(View.VISIBLE);
        payActionsLayout.setVisibility(View.GONE);
    }

    private void hideAllLayouts() {
        ticketActionsLayout.setVisibility(View.GONE);
        payActionsLayout.setVisibility(View.GONE);
    }

    private String getDisplayOrderId(OrderEntity entity) {
        // Uses the sub-order id when it is non-empty and the order id otherwise; both are
        // formatted through the fmt_string resource.
        return StringUtils.isEmpty(entity.getSubOrderId()) ? String.format(context.getResources().getString(R.string.fmt_string),entity.getOrderId()): String.format(context.getResources().getString(R.string.fmt_string),entity.getSubOrderId());


    }


    @Override
    public void setData(List<OrderEntity> data) {
        super.setData(data);
    }

    /**
     * Each callback receives the entity that was bound when its click listener was created.
     */
    public interface OrderActionListener {
        void onCancel(OrderEntity entity);

        void onPay(OrderEntity entity);

        void onCardClick(View v, int position, OrderEntity orderEntity);

        void onRefund(OrderEntity entity);

        void onEndorse(OrderEntity entity);
    }

    /**
     * One class serves all five clickable views and tells them apart by the clicked view's id. A
     * view with any other id does nothing when tapped.
     */
    public class OrderClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private OrderEntity entity;

        public OrderClickListener(ViewHolder holder, OrderEntity entity) {

            this.holder = holder;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if(v.getId() == R.id.fragment_order_lv_item_cancel){
                    listener.onCancel(entity);
                }else if(v.getId() == R.id.fragment_order_lv_item_pay){
                    listener.onPay(entity);
                }else if(v.getId() == R.id.fragment_order_lv_item_refund){
                    listener.onRefund(entity);
                }else if(v.getId() == R.id.fragment_order_lv_item_endorse){
                    listener.onEndorse(entity);
                }else if (v.getId() == R.id.fragment_order_lv_item_cv){
                    // The position is read from the holder at tap time, while the entity is the
                    // one captured at bind time.
                    listener.onCardClick(holder.getConvertView(), holder.getPosition(), entity);
                }
            }
        }
    }
}
