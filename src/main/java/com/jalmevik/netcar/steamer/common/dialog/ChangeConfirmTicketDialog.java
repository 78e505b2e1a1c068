/*
 * Bottom-sheet dialog that asks the user to confirm a ticket change. It shows the new departure
 * from the flight line, the original departure from the order, and the first passenger's name,
 * seat and formatted certificate number. Callers set data through setOrderData and setConfirmTitle
 * before the dialog is first shown, because onCreate copies them into the views only once. Confirm
 * hands the dialog to the listener without dismissing it; cancel simply dismisses.
 */
package com.jalmevik.netcar.steamer.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensano.common.utils.StringUtils;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.OrderEntity;
import com.jalmevik.netcar.steamer.common.entity.Passenger;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;

import java.util.List;

/**
 * @decs: 改签乘车人提示窗
 */
public class ChangeConfirmTicketDialog extends Dialog {

    private Context context;
    private ChangeConfirmListener listener;

    private TextView confirmButton;
    private TextView cancelButton;

    private OrderEntity orderEntity;
    private FlightLineEntity flightLine;
    private List<Passenger> passengers;
    private TextView newDateText;
    private TextView oldDateText;
    private TextView passengerNameText;
    private TextView passengerIdentText;

    private TextView titleSure;
    private TextView titleCancel;
    private TextView titleText;

    /**
     * Optional title override; when null or empty, the layout's own title stays.
     */
    private String confirmTitle;

    /**
     * Receives the dialog itself so the handler can dismiss it once its work is done.
     */
    public interface ChangeConfirmListener {
        void onConfirm(ChangeConfirmTicketDialog dialog);
    }

    /**
     * Chainable, and it has to be called before the first show, because the values reach the views
     * only inside onCreate.
     */
    public ChangeConfirmTicketDialog setOrderData(OrderEntity orderEntity, FlightLineEntity flightLineEntity, List<Passenger> passengers){
        this.orderEntity = orderEntity;
        this.flightLine = flightLineEntity;
        this.passengers = passengers;
        return this;
    }

    public ChangeConfirmTicketDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the basic dialog theme; a null listener makes the confirm button do nothing.
     */
    public ChangeConfirmTicketDialog(@NonNull Activity context, ChangeConfirmListener confirmListener) {
        this(context, R.style.BaseDialogTheme_Basic);
        this.listener = confirmListener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_confrim_ticket);
        setCanceledOnTouchOutside(true);
        initViews();
        //设置窗口动画
        getWindow().setWindowAnimations(R.style.BaseDialogTheme_BottomInOutAnimation);
        //在底部，宽度撑满
        initWindow();
    }

    private void initViews() {
        newDateText = findViewById(R.id.dialog_change_confrim_ticket_new_date);
        oldDateText = findViewById(R.id.dialog_change_confrim_ticket_old_date);
        passengerNameText = findViewById(R.id.dialog_change_confrim_ticket_passenger_name);
        passengerIdentText = findViewById(R.id.dialog_change_confrim_ticket_passenger_ident);
        titleText = findViewById(R.id.dialog_confirm_title);
        cancelButton = findViewById(R.id.dialog_change_ticket_opt_cancel);
        confirmButton = findViewById(R.id.dialog_change_ticket_opt_affirm);
        titleSure = findViewById(R.id.dialog_common_title_title_sure);
        titleCancel = findViewById(R.id.dialog_common_title_title_cancel);

        // The confirm label is set in code, replacing the layout's text.
        confirmButton.setText("确认改签");
        confirmButton.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View view) {
                 // No dismiss here: closing the dialog is left to the listener.
                 if (listener != null){
                     listener.onConfirm(ChangeConfirmTicketDialog.this);
                 }
             }
         }
        );
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeConfirmTicketDialog.this.dismiss();
            }
        });

        // All three must be non-null, or the date and passenger rows keep their layout text.
        if (orderEntity != null && flightLine != null && passengers != null){
            // The runs of spaces line the label text up with the row below.
            newDateText.setText("改签为            "+flightLine.getSendDate()+" "+flightLine.getSendTime());
            oldDateText.setText("原出发时间    "+orderEntity.getSendDate()+" "+orderEntity.getSendTime());
            // Only passengers.get(0) is shown, even when more are passed; an empty list leaves the
            // passenger rows untouched.
            if (passengers.size()>0) {
                passengerNameText.setText(passengers.get(0).getTckName() + "            " + passengers.get(0).getSeatNO() + "号座");
                passengerIdentText.setText(PhoneUtils.formatCertNo(passengers.get(0).getCertNO()));
            }
        }

        if (!StringUtils.isEmpty(confirmTitle)) {
            titleText.setText(confirmTitle);
        }
    }

    public ChangeConfirmTicketDialog setConfirmTitle(String title) {
        this.confirmTitle = title;
        return this;
    }

    /**
     * 初始化窗口属性
     */
    private void initWindow() {
        // Anchors the window at the bottom with full screen width and content height, removing the
        // decor padding so the sheet touches the edges.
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
}
