/*
 * Shows one ticket of an order: stations, times, passenger, seat, order id, ticket state, a QR
 * code and two action buttons. newInstance puts an OrderDetail and a
 * ResponseSingleOrderDetailResults into the arguments, and onCreate reads them back. onViewCreated
 * binds the views, fills the text, works out the state and then attaches the button listeners.
 * Through updateButtons, updateState chooses which pair of actions the two buttons stand for and
 * whether each is allowed. When tapped, the listeners read those flags and ask the hosting
 * OrderDetailActivity to show the matching cancel, pay, change or refund dialog.
 */
package com.jalmevik.library.boat.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.rensano.common.utils.DensityUtils;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.ScreenUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.activity.OrderDetailActivity;
import com.jalmevik.netcar.steamer.common.entity.OrderDetail;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSingleOrderDetailResults;
import com.jalmevik.netcar.steamer.common.helper.BarcodeUtils;
import com.jalmevik.netcar.steamer.common.helper.QrCodeDialog;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;

public class OrderDetailFragment extends Fragment {

    private TextView qrRemindView;
    private TextView cancelOrPayView;
    private TextView refundOrChangeView;
    private TextView orderIdView;
    private TextView orderDateView;
    private TextView departStationView;
    private TextView destinationStationView;
    private TextView departTimeView;
    private TextView arriveTimeView;
    private TextView seatTypeView;
    private TextView passengerNameView;
    private TextView passengerIdView;
    private TextView seatNumberView;
    private TextView checkPortView;
    private TextView shiftView;
    private TextView seaMileView;
    private TextView stopView;
    private TextView markView;
    private TextView sendTimeView;
    private TextView stationView;
    private TextView babyView;
    private OrderDetail orderDetail;
    private ImageView qrCodeView;
    /**
     * Only updateButtons writes payMode, changeMode and refundMode; changeMode and refundMode
     * always get the same value, true in change/refund mode and false in pay mode.
     */
    private boolean payMode;
    private boolean changeMode;
    private boolean refundMode;
    private ResponseSingleOrderDetailResults orderResults;
    /**
     * These gate the left and right buttons whatever action each button currently stands for; both
     * stay false when updateState configures no buttons.
     */
    private boolean canChangeOrder;
    private boolean canRefundOrder;
    private TextView checkStateView;
    private TextView changeView;

    /**
     * The keys orderDetail and orderEntity are the ones onCreate reads back, and both objects
     * travel as Serializable.
     */
    public static OrderDetailFragment newInstance(String content,
                                                  OrderDetail orderDetail,
                                                  ResponseSingleOrderDetailResults orderEntity) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", content);
        bundle.putSerializable("orderDetail", orderDetail);
        bundle.putSerializable("orderEntity", orderEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; without them the bundle is null and this
        // throws.
        Bundle bundle = getArguments();
        orderDetail = (OrderDetail) bundle.getSerializable("orderDetail");
        orderResults = (ResponseSingleOrderDetailResults) bundle.getSerializable("orderEntity");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters declared on the layout's root element
        // are not applied.
        return inflater.inflate(R.layout.fragment_order_detail2, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first because every later step writes to the bound views; the
        // listeners read the flags set by updateState only when a button is tapped.
        bindViews(view);
        fillData();
        updateState();
        bindClickListeners();
    }

    private void bindViews(View view) {

        qrRemindView = (TextView) view.findViewById(R.id.f_order_detail_ticket_qr_remind);
        orderIdView = (TextView) view.findViewById(R.id.f_order_detail_order_id);
        orderDateView = (TextView) view.findViewById(R.id.f_order_detail_order_date);
        departStationView = (TextView) view.findViewById(R.id.f_order_detail_order_depart_island);
        destinationStationView = (TextView) view.findViewById(R.id.f_order_detail_order_destination_island);
        departTimeView = (TextView) view.findViewById(R.id.f_order_detail_order_depart_time);
        arriveTimeView = (TextView) view.findViewById(R.id.f_order_detail_order_destination_time);
        shiftView = (TextView) view.findViewById(R.id.f_order_detail_order_shift);
        seaMileView = (TextView) view.findViewById(R.id.f_order_detail_order_seamile);
        stopView = (TextView) view.findViewById(R.id.f_order_detail_order_isstop);
        markView = (TextView) view.findViewById(R.id.f_order_detail_order_mark);
        stationView = (TextView) view.findViewById(R.id.f_order_detail_order_station);
        sendTimeView = (TextView) view.findViewById(R.id.f_order_detail_order_sendtime);
        passengerNameView = (TextView) view.findViewById(R.id.f_order_detail_order_passenger_name);
        passengerIdView = (TextView) view.findViewById(R.id.f_order_detail_order_passenger_id);
        seatTypeView = (TextView) view.findViewById(R.id.f_order_detail_order_seatype);
        babyView = (TextView) view.findViewById(R.id.f_order_detail_order_is_baby);

        cancelOrPayView = (TextView) view.findViewById(R.id.f_order_detail_opt_cancel_or_pay);
        refundOrChangeView = (TextView) view.findViewById(R.id.f_order_detail_opt_refund_or_change);
        checkPortView = (TextView) view.findViewById(R.id.f_order_detail_order_check_port);
        seatNumberView = (TextView) view.findViewById(R.id.f_order_detail_order_seat_numner);
        checkStateView = (TextView) view.findViewById(R.id.f_order_detail_ticket_checkstate);
        changeView = (TextView) view.findViewById(R.id.f_order_detail_ticket_change);
        qrCodeView = (ImageView) view.findViewById(R.id.f_order_detail_ticket_qr_code);
    }

    private void fillData() {
        // orderResults supplies the order-level fields and orderDetail the passenger-level ones;
        // both are used without null checks, so both must be present.
        departStationView.setText(orderResults.getSendStationName());
        departTimeView.setText(orderResults.getSendTime());
        destinationStationView.setText(orderResults.getEndPortName());
        arriveTimeView.setText(orderResults.getExpectArriveTime());
        passengerNameView.setText(orderDetail.getTckName());
        passengerIdView.setText(PhoneUtils.formatCertNo(orderDetail.getCertNO()));
        sendTimeView.setText(orderResults.getSendTime() + "发船");
        stationView.setText(orderResults.getSendStationName());
        // A seat number, when present, replaces this text below; e.g. type A, seat B and number 12
        // give A ۰ B ۰ 12座.
        seatTypeView.setText(orderDetail.getTckType() + " ۰ " + orderDetail.getSeatType());
        orderIdView.setText(formatOrderId(getActivity(), orderResults.getOrderId(), orderResults.getSubOrderId()));
        orderDateView.setText(orderResults.getSendDate());
        shiftView.setText(orderResults.getShiftNum() + "次");
        checkPortView.setText(orderDetail.getCheckPort() + "检票口/候船厅");
        if (!StringUtils.isEmpty(orderDetail.getSeatNO())) {
            seatTypeView.setText(orderDetail.getTckType() + " ۰ " + orderDetail.getSeatType() + " ۰ " + orderDetail.getSeatNO() + "座");
        }
        // Only 0 and 1 set the text; any other value leaves the layout's own text, and a null
        // value throws here.
        if (orderDetail.getHasKid().equals("0")) {
            babyView.setText("不携童");
        } else if (orderDetail.getHasKid().equals("1")) {
            babyView.setText("携童");
        }
        seaMileView.setText(orderResults.getKilometer() + "海里");
    }

    /**
     * Uses subOrderId when it is non-empty and orderId otherwise, passing either one through the
     * same fmt_string resource.
     */
    private String formatOrderId(Context context, String orderId, String subOrderId) {
        String id;
        if (StringUtils.isEmpty(subOrderId)) {
            id = context.getString(R.string.fmt_string);
            id = String.format(id, orderId);
        } else {
            id = context.getString(R.string.fmt_string);
            id = String.format(id, subOrderId);
        }
        return id;
    }

    private void bindClickListeners() {
        // setOnClickListener makes a view clickable again and runs after updateButtons, so the
        // canChangeOrder and canRefundOrder checks are what stop taps on grayed-out buttons.
        cancelOrPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left button: in change/refund mode it opens the change dialog, in pay mode the
                // cancel dialog; nothing happens if the host is not an OrderDetailActivity.
                if (canChangeOrder && getActivity() instanceof OrderDetailActivity) {
                    OrderDetailActivity activity = (OrderDetailActivity) getActivity();
                    if (changeMode) {
                        LogUtils.d(getClass(), "改签");
                        activity.showChangeDialog();
                    } else {
                        LogUtils.d(getClass(), "取消");
                        activity.showCancelDialog();
                    }
                }
            }
        });
        refundOrChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right button: the refund dialog in change/refund mode, the pay dialog in pay
                // mode.
                if (canRefundOrder && getActivity() instanceof OrderDetailActivity) {
                    OrderDetailActivity activity = (OrderDetailActivity) getActivity();
                    if (refundMode) {
                        LogUtils.d(getClass(), "退票");
                        activity.showRefundDialog();
                    } else {
                        LogUtils.d(getClass(), "支付");
                        activity.showPayDialog();
                    }
                }
            }
        });
    }

    /**
     * 更新改签退票状态
     */
    private void updateState() {
        // An empty state only logs; no button is configured, so both flags stay false and taps do
        // nothing.
        if (StringUtils.isEmpty(orderResults.getOrderStateNew())) {
            LogUtils.d(getClass(), "订单状态为空~");
        } else if (orderResults.getOrderStateNew().equals("0")) {
            // State 0, awaiting payment: pay mode, with both Cancel and Pay enabled.
            updateButtons(true, false, false, true, true);
            checkStateView.setText("待支付");
        } else if (orderResults.getOrderStateNew().equals("1")) {
            // State 1, ticket being issued: pay mode, with both buttons disabled and gray.
            updateButtons(false, false, false, false, false);
            checkStateView.setText("正在出票");
        } else if (orderResults.getOrderStateNew().equals("2")) {
            // States 2 and 3 both show an issue failure and switch to change/refund mode with both
            // buttons enabled.
            updateButtons(false, true, true, false, false);
            checkStateView.setText("出票失败");
        } else if (orderResults.getOrderStateNew().equals("3")) {
            updateButtons(false, true, true, false, false);
            checkStateView.setText("出票失败");
        } else if (orderResults.getOrderStateNew().equals("4")) {
            // State 4, ticket issued: the ticket's own status picks the label; order states other
            // than 0 to 4 leave the views unchanged.
            if (orderDetail.getStatusNew().equals("3")) {
                if (!StringUtils.isEmpty(orderDetail.getQrCode())) {
                    try {
                        // The QR code is drawn as wide as the screen and 150 dp tall; tapping it
                        // opens QrCodeDialog with the same content to show it enlarged.
                        Bitmap qrCode = BarcodeUtils.createBarcode(getActivity(),
                                orderDetail.getQrCode(),
                                ScreenUtils.getScreenWidth(getActivity()),
                                DensityUtils.dp2px(getActivity(), 150.0F),
                                false);
                        qrCodeView.setImageBitmap(qrCode);
                        qrCodeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QrCodeDialog.showQrCodeDialog(getActivity(), orderDetail.getQrCode(), false);
                            }
                        });
                    } catch (WriterException e) {
                        // An encoding failure is only printed; the hint text below is still set
                        // and the state label is still hidden.
                        e.printStackTrace();
                    }
                    qrRemindView.setText("(点击可以放大)");
                    checkStateView.setVisibility(View.GONE);
                } else {
                    checkStateView.setText("出票成功(无电子票)");
                }
            } else if (orderDetail.getStatusNew().equals("1")) {
                // Status 1 shows the ticket as refunded; statuses other than 1, 2 and 3 get no
                // label here, only the button update below.
                checkStateView.setText("出票成功(已退票)");
            } else if (orderDetail.getStatusNew().equals("2")) {
                checkStateView.setText("出票成功(已改签)");
                // Status 2 reads date, time and shift from getOrderChangeTicket, so that object
                // must be present; e.g. shift 5 ends the line with 5次.
                StringBuilder builder = new StringBuilder("已改签：    ")
                        .append(orderDetail.getOrderChangeTicket().getSendDate() + "   ")
                        .append(orderDetail.getOrderChangeTicket().getSendTime() + "   ")
                        .append(orderDetail.getOrderChangeTicket().getShiftNumber() + "次");
                changeView.setText(builder);
            }
            // Runs for every ticket status in state 4, in change/refund mode, enabling each button
            // by the ticket's own allow flags.
            updateButtons(false, orderDetail.isAllowChange(), orderDetail.isAllowRefund(), false, false);
        }
    }

    /**
     * isPayMode only picks the mode. True gives Cancel/Pay, driven by the last two flags.
     * False gives Change/Refund, driven by the middle two. The unused pair is ignored, and
     * disabled buttons turn gray.
     */
    private void updateButtons(boolean isPayMode, boolean changeBtnEnabled, boolean refundBtnEnabled,
                               boolean cancelBtnEnabled, boolean payRightBtnEnabled) {
        // Example: state 0 calls updateButtons(true, false, false, true, true), so canChangeOrder
        // and canRefundOrder become true, the labels read 取消 and 支付, and both use font_color.
        if (isPayMode) {
            payMode = true;
            refundMode = false;
            changeMode = false;

            canChangeOrder = cancelBtnEnabled;
            canRefundOrder = payRightBtnEnabled;

            cancelOrPayView.setText("取消");
            refundOrChangeView.setText("支付");
            if (cancelBtnEnabled) {
                cancelOrPayView.setClickable(cancelBtnEnabled);
                cancelOrPayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_color));
            } else {
                cancelOrPayView.setClickable(false);
                cancelOrPayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            }
            if (payRightBtnEnabled) {
                refundOrChangeView.setClickable(payRightBtnEnabled);
                refundOrChangeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_color));
            } else {
                refundOrChangeView.setClickable(false);
                refundOrChangeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            }

        } else {
            // In this mode the left button stands for change and the right for refund, and the
            // click listeners pick these through changeMode and refundMode.
            payMode = false;
            refundMode = true;
            changeMode = true;

            canChangeOrder = changeBtnEnabled;
            canRefundOrder = refundBtnEnabled;

            cancelOrPayView.setText("改签");
            refundOrChangeView.setText("退票");
            if (changeBtnEnabled) {
                cancelOrPayView.setClickable(changeBtnEnabled);
                cancelOrPayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_color));
            } else {
                cancelOrPayView.setClickable(false);
                cancelOrPayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            }
            if (refundBtnEnabled) {
                refundOrChangeView.setClickable(refundBtnEnabled);
                refundOrChangeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_color));
            } else {
                refundOrChangeView.setClickable(false);
                refundOrChangeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            }
        }
    }
}
