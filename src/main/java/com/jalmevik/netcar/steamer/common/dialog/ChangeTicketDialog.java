/*
 * Bottom-sheet dialog listing an order's passengers so the user can pick which ones to change
 * tickets for. Tapping a row or its checkbox toggles that passenger in selectedPassengers, keyed
 * by list position, and redraws the list to refresh the checkbox images. Confirm passes the order
 * and that map to the listener, or shows a toast when nothing is picked. setOrderEntity and
 * setPassengers must be called before the first show, because onCreate builds the adapter from the
 * passenger list only once.
 */
package com.jalmevik.netcar.steamer.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @decs: 改票乘车人提示窗
 */
public class ChangeTicketDialog extends Dialog {

    private Context context;
    private ChangePassengerListener listener;

    private TextView confirmButton;
    private TextView cancelButton;

    private OrderEntity orderEntity;

    private TextView titleSure;
    private TextView titleCancel;

    private ListView passengerList;
    private PassengerSelectAdapter adapter;
    private List<Passenger> passengers;
    /**
     * Keyed by row position, so each row is selected at most once; a HashMap does not guarantee
     * iteration in key order.
     */
    private Map<Integer,Passenger> selectedPassengers;  //已选乘车人集合

    public interface ChangePassengerListener {
        /**
         * Receives the dialog's own map, not a copy, so later taps still change what the listener
         * holds.
         */
        void onConfirm(OrderEntity orderEntity,Map<Integer,Passenger> selectedPassengers);
    }

    public ChangeTicketDialog setOrderEntity(OrderEntity orderEntity){
        this.orderEntity = orderEntity;
        return this;
    }

    public ChangeTicketDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public ChangeTicketDialog(@NonNull Activity context, ChangePassengerListener confirmListener) {
        this(context, R.style.BaseDialogTheme_Basic);
        this.listener = confirmListener;
        this.context = context;
        // Only this constructor creates the map, and both confirm and row binding read it, so the
        // dialog has to be built through this constructor.
        selectedPassengers = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_ticket);
        setCanceledOnTouchOutside(true);
        initViews();
        //设置窗口动画
        getWindow().setWindowAnimations(R.style.BaseDialogTheme_BottomInOutAnimation);
        //在底部，宽度撑满
        initWindow();
    }

    private void initViews() {
        // A missing list becomes an empty one, so the log line and the adapter still work; the
        // dialog then shows no rows.
        if (passengers == null) {
            passengers = new ArrayList<>();
        }
        LogUtils.d(getClass(),"改签联系人个数："+passengers.size());
        cancelButton = findViewById(R.id.dialog_change_ticket_opt_cancel);
        confirmButton = findViewById(R.id.dialog_change_ticket_opt_affirm);
        titleSure = findViewById(R.id.dialog_common_title_title_sure);
        titleCancel = findViewById(R.id.dialog_common_title_title_cancel);
        passengerList = findViewById(R.id.dialog_change_ticket_lv);

        // Built once from the current passenger list, which is why setPassengers has to run before
        // the dialog is created.
        adapter = new PassengerSelectAdapter(context,passengers,R.layout.dialog_refund_ticket_pressager_item);
        passengerList.setAdapter(adapter);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener or an order, confirm does nothing at all, not even the toast.
                // The dialog also stays open after onConfirm.
                if (listener != null && orderEntity !=null){
                    if (selectedPassengers.size()>0) {
                        listener.onConfirm(orderEntity, selectedPassengers);
                    }else {
                        ToastUtil.show(context,"请选择改签联系人~");
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeTicketDialog.this.dismiss();
            }
        });
    }

    /**
     * 设置乘车人
     */
    public ChangeTicketDialog setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
        return this;
    }

    /**
     * 初始化窗口属性
     */
    private void initWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        getWindow().setAttributes(lp);
    }

    /**
     * Row binder. Its view fields are overwritten on every convert call, so they refer only to the
     * row currently being bound.
     */
    private class PassengerSelectAdapter extends CommonAdapter<Passenger> {

        private RelativeLayout itemLayout;
        private CheckBox checkBox;
        private TextView nameText;
        private TextView seatText;
        private TextView idText;

        public PassengerSelectAdapter(Context context, List<Passenger> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final Passenger passenger) {
            itemLayout = (RelativeLayout) holder.findView(R.id.dialog_refund_ticket_pressager_item_rl);
            checkBox = (CheckBox) holder.findView(R.id.tv_change_shift_ck);
            nameText = (TextView) holder.findView(R.id.tv_change_shift_name);
            seatText = (TextView) holder.findView(R.id.tv_change_shift_seat);
            idText = (TextView) holder.findView(R.id.tv_change_shift_id);
            // Tapping the row toggles selection and recolors confirm by this tap alone: gray after
            // a removal, the font color after an addition, whatever other rows remain selected.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling requires a listener; without one, a tap only redraws the list.
                    if (listener != null) {
                        if (selectedPassengers.containsKey(holder.getPosition())) {
                            selectedPassengers.remove(holder.getPosition());
                            confirmButton.setBackgroundColor(ContextCompat.getColor(mContext,R.color.gray));
                        } else {
                            selectedPassengers.put(holder.getPosition(), passenger);
                            confirmButton.setBackgroundColor(ContextCompat.getColor(mContext,R.color.font_color));
                        }
                    }
                    // Redrawing rebinds every visible row so its checkbox image matches the map.
                    notifyDataSetChanged();
                }
            });
            // A checkbox tap toggles the same way but leaves the confirm button's color alone.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (selectedPassengers.containsKey(holder.getPosition())) {
                            selectedPassengers.remove(holder.getPosition());
                        } else {
                            selectedPassengers.put(holder.getPosition(), passenger);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // Selection is shown by the checkbox's background image, not its checked state. Both
            // branches set the image, so a reused row view never keeps a stale one.
            if (selectedPassengers.containsKey(holder.getPosition())){
                checkBox.setBackgroundResource(R.mipmap.checkbox_on);
                LogUtils.d(ChangeTicketDialog.this.getClass(),"改签联系人名称："+selectedPassengers.get(holder.getPosition()).getTckName());
            }else {
                checkBox.setBackgroundResource(R.mipmap.checkbox_off);
            }

            nameText.setText(passenger.getTckName());
            seatText.setText(passenger.getSeatNO() + "号座");
            idText.setText(PhoneUtils.formatCertNo(passenger.getCertNO()));
        }
    }

}
