/*
 * Shows the passengers of one order in a bottom sheet so the user can pick one for a refund.
 * Tapping a row records that passenger, reports it through onPassengerSelected and redraws the
 * list with a single checked box. The caller can then display a fee with showRefundCharge. Confirm
 * passes the order id and the chosen passenger to onRefundConfirmed and closes the dialog. The
 * passengers must be set before the dialog is shown, because initViews builds the adapter from
 * that list.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.Passenger;
import com.jalmevik.netcar.steamer.common.helper.PhoneUtils;
import com.jalmevik.netcar.steamer.common.helper.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundTicketDialog extends Dialog {

	private ListView passengerListView;
	private List<Passenger> passengers;
	private TextView cancelTitleButton;
	private TextView sureTitleButton;
	private TextView cancelButton;
	private TextView confirmButton;
	/**
	 * Set only by the Activity constructor; the theme-only constructor leaves it and the listener
	 * null.
	 */
	private Context context;
	private PassengerAdapter passengerAdapter;
	private String orderId;
	private TextView chargeTextView;
	private RefundListener listener;
	/**
	 * Null until a row is tapped while a listener and a non-empty order id are present.
	 */
	private Passenger selectedPassenger;

	public RefundTicketDialog setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public RefundTicketDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	public RefundTicketDialog(@NonNull Activity context, RefundListener listener) {
		this(context, R.style.BaseDialogTheme_Basic);
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_refund_ticket);
		setCanceledOnTouchOutside(true);
		initViews();
		getWindow().setWindowAnimations(R.style.BaseDialogTheme_BottomInOutAnimation);
		initWindow();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// A missing list is replaced by an empty one, so the adapter and the log always have a
		// list to read.
		if (passengers == null)
			passengers = new ArrayList<>();
		LogUtils.d(getClass(), "退票联系人个数：" + passengers.size());
		cancelButton = (TextView) findViewById(R.id.dialog_refund_ticket_opt_cancel);
		confirmButton = (TextView) findViewById(R.id.dialog_refund_ticket_opt_affirm);
		chargeTextView = (TextView) findViewById(R.id.dialog_refund_ticket_charge_tv);
		sureTitleButton = (TextView) findViewById(R.id.dialog_common_title_title_sure);
		cancelTitleButton = (TextView) findViewById(R.id.dialog_common_title_title_cancel);
		passengerListView = (ListView) findViewById(R.id.dialog_refund_ticket_lv);
		passengerAdapter = new PassengerAdapter(context, passengers, R.layout.dialog_refund_ticket_pressager_item);
		passengerListView.setAdapter(passengerAdapter);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener or an order id the tap does nothing. With both, confirm needs
				// a selected passenger; otherwise a toast asks for one and the dialog stays open.
				if (listener != null&& !StringUtils.isEmpty(orderId)){
					if (selectedPassenger != null){
						listener.onRefundConfirmed(orderId, selectedPassenger);
						dismiss();
					}else {
						ToastUtil.show(context, "请选择退票联系人~");
					}
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		cancelTitleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		sureTitleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public RefundTicketDialog setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
		return this;
	}

	/**
	 * 初始化当前页
	 */
	private void initWindow() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		getWindow().setAttributes(params);
	}

	/**
	 * Uses the charge view, so it must be called after the dialog has been shown. The charge
	 * string goes through PriceUtils.fenToYuanString before display, and an empty one only shows a
	 * toast.
	 */
	public void showRefundCharge(String charge){
		if (!StringUtils.isEmpty(charge))
			chargeTextView.setText("退票将收取手续费:" + PriceUtils.fenToYuanString(charge));
		else ToastUtil.show(context, "退票费为空~");
	}

	/**
	 * 退票，乘车人列表适配器
	 */
	private class PassengerAdapter extends CommonAdapter<Passenger> {

		/**
		 * These view fields hold only the row converted last. The click handler captures each
		 * row's own holder and passenger, so it stays tied to its own row.
		 */
		private RelativeLayout rowLayout;
		private CheckBox checkBox;
		private TextView nameView;
		private TextView seatView;
		private TextView idView;
		/**
		 * Position of the checked row, or -1 for none. It is set together with selectedPassenger,
		 * so a checked row always has a passenger whose name can be logged.
		 */
		private int selectedPosition = -1;

		public PassengerAdapter(Context context, List<Passenger> datas, int layoutResId) {
			super(context, datas, layoutResId);
		}

		@Override
		public void convert(final ViewHolder holder, final Passenger passenger) {
			rowLayout = (RelativeLayout) holder.findView(R.id.dialog_refund_ticket_pressager_item_rl);
			checkBox = (CheckBox) holder.findView(R.id.tv_change_shift_ck);
			nameView = (TextView) holder.findView(R.id.tv_change_shift_name);
			seatView = (TextView) holder.findView(R.id.tv_change_shift_seat);
			idView = (TextView) holder.findView(R.id.tv_change_shift_id);

			rowLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With an empty order id the tap selects nothing and greys the confirm button.
					// With an order id it records the passenger and its position, reports them and
					// colours the confirm button.
					if (listener != null){
						if (!StringUtils.isEmpty(orderId)){
							selectedPassenger = passenger;
							selectedPosition = holder.getPosition();
							listener.onPassengerSelected(orderId, selectedPassenger);
							confirmButton.setBackgroundColor(ContextCompat.getColor(context, R.color.font_color));
						}else confirmButton.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
					}
					// Redraws every row so that the old checkbox turns off and the new one turns
					// on.
					notifyDataSetChanged();

				}
			});

			if (selectedPosition == holder.getPosition()){
				checkBox.setBackgroundResource(R.mipmap.checkbox_on);
				LogUtils.d(RefundTicketDialog.this.getClass(), "退票联系人名称：" + selectedPassenger.getTckName());
			}
			else checkBox.setBackgroundResource(R.mipmap.checkbox_off);
			nameView.setText(passenger.getTckName());
			seatView.setText(passenger.getSeatNO() + "号座");
			// The certificate number is shown through PhoneUtils.maskIdCard rather than as stored.
			idView.setText(PhoneUtils.maskIdCard(passenger.getCertNO()));
		}
	}

	public interface RefundListener{
		/**
		 * 乘车人选择回调
		 */
		void onPassengerSelected(String orderId, Passenger p);
		/**
		 * 退票确认回调
		 */
		void onRefundConfirmed(String orderId, Passenger p);
	}
}
