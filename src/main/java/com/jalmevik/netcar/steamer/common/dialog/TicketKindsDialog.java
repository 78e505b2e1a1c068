/*
 * Lets the user pick a ticket kind from a list of ShiftPrice entries and set a baby flag, then
 * reports the chosen kind through TicketKindCallback. fillFromLinkMan builds a seed ShiftPrice
 * from a contact. Like setKinds, it must be called before the dialog is shown, because onCreate
 * reads the seed to set the switch and the adapter compares rows with the seed until a row is
 * tapped. Tapping a row replaces the seed with that list element and highlights the row by
 * position. Confirm writes the current baby flag onto the chosen kind, reports it and closes the
 * dialog.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.rensano.common.utils.ToastUtil;
import com.rensano.common.widget.switchbutton.SwitchView;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;
import com.jalmevik.netcar.steamer.common.entity.ShiftPrice;
import com.jalmevik.netcar.steamer.common.helper.PriceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车票类型对话框
 */
public class TicketKindsDialog extends Dialog {

	private ListView ticketListView;
	private List<ShiftPrice> kinds;
	private TextView cancelButton;
	private TextView sureButton;
	private Context context;
	private TicketKindAdapter kindsAdapter;
	/**
	 * Starts as the seed from fillFromLinkMan, which is a new object and not an element of kinds.
	 * After a row tap it is the list element itself, so confirm then changes that element's baby
	 * flag.
	 */
	private ShiftPrice selectedKind;
	private SwitchView babySwitch;
	/**
	 * Follows the switch only through its click handler; if the switch is never tapped, it keeps
	 * the value set by fillFromLinkMan.
	 */
	private boolean isBaby = false;
	private TicketKindCallback callback;

	public TicketKindsDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	public TicketKindsDialog(@NonNull Activity context, TicketKindCallback callback) {
		this(context, R.style.BaseDialogTheme_Basic);
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ticket_kinds);
		setCanceledOnTouchOutside(false);
		initViews();
		getWindow().setWindowAnimations(R.style.BaseDialogTheme_BottomInOutAnimation);
		initWindow();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		if (kinds == null)
			kinds = new ArrayList<>();
		babySwitch = (SwitchView) findViewById(R.id.dialog_ticket_kinds_is_baby_sw);
		sureButton = (TextView) findViewById(R.id.dialog_common_title_title_sure);
		cancelButton = (TextView) findViewById(R.id.dialog_common_title_title_cancel);
		ticketListView = (ListView) findViewById(R.id.dialog_ticket_kinds_lv);
		kindsAdapter = new TicketKindAdapter(context, kinds, R.layout.dialog_ticket_kinds_item);
		ticketListView.setAdapter(kindsAdapter);
		ticketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// From the first tap on, the adapter highlights by position instead of by matching
				// labels against the seed.
				kindsAdapter.setSelectedPosition(position);
				selectedKind = kinds.get(position);
			}
		});
		if (selectedKind.isBaby()) babySwitch.setOpened(true);
		else babySwitch.setOpened(false);
		babySwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBaby = babySwitch.isOpened();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null){
					if (selectedKind != null){
						// The flag is written onto the kind just before it is reported, so the
						// callback sees the switch state even when the user never picked a row.
						selectedKind.setBaby(isBaby);
						callback.onKindConfirmed(selectedKind);
						dismiss();
					}else ToastUtil.show(context, "请选择仓位等级~");
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public TicketKindsDialog setKinds(List<ShiftPrice> kinds) {
		this.kinds = kinds;
		return this;
	}

	public TicketKindsDialog fillFromLinkMan(LinkManEntity linkManEntity) {
		selectedKind = new ShiftPrice();
		// A value of 1 sets the baby flag and 0 clears it. Any other value touches neither the
		// seed's flag nor isBaby.
		if (linkManEntity.getHasKid() == 1){
			selectedKind.setBaby(true);
			isBaby = true;
		} else if (linkManEntity.getHasKid() == 0){
			selectedKind.setBaby(false);
			isBaby = false;
		}
		// Type name and seat type are copied so the adapter can match the seed against a row. The
		// price is copied so the callback has one when no row is picked.
		selectedKind.setPrice(linkManEntity.getPrice());
		selectedKind.setSeatType(linkManEntity.getSeatType());
		selectedKind.setTckTypeName(linkManEntity.getTckTypeName());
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

	private class TicketKindAdapter extends CommonAdapter<ShiftPrice> {

		private TextView priceTextView;
		private TextView kindTextView;
		private int selectedPosition = -1;
		/**
		 * Shadows the dialog's context; with the callback constructor both refer to the same
		 * Activity.
		 */
		private Context context;

		public TicketKindAdapter(Context context, List<ShiftPrice> datas, int layoutResId) {
			super(context, datas, layoutResId);
			this.context = context;
		}

		@Override
		public void convert(ViewHolder holder, ShiftPrice shiftPrice) {
			// PriceUtils.fenToYuanString converts the price, and a currency sign is put in front.
			String price = "¥" + PriceUtils.fenToYuanString(shiftPrice.getPrice());
			priceTextView = (TextView) holder.findView(R.id.dialog_ticket_kinds_item_price_tv);
			kindTextView = (TextView) holder.findView(R.id.dialog_ticket_kinds_item_tv);
			// While selectedPosition is -1, rows are highlighted by matching the seed's labels;
			// after a tap only the tapped position is highlighted. Every row sets both colours
			// either way.
			if (selectedPosition != -1){
				if (holder.getPosition() == selectedPosition){
					priceTextView.setTextColor(ContextCompat.getColor(context, R.color.font_color));
					kindTextView.setTextColor(ContextCompat.getColor(context, R.color.font_color));
				}else {
					priceTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
					kindTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
				}
			}else {
				// The comparison uses the same label format as the row label set below. Both must change
				// together, or the seeded kind will not be highlighted.
				if ((shiftPrice.getTckTypeName() + " \u06f0 " + shiftPrice.getSeatType())
						.equals(selectedKind.getTckTypeName() + " \u06f0 " + selectedKind.getSeatType())){
					priceTextView.setTextColor(ContextCompat.getColor(context, R.color.font_color));
					kindTextView.setTextColor(ContextCompat.getColor(context, R.color.font_color));
				}else {
					priceTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
					kindTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
				}
			}
			priceTextView.setText(price);
			kindTextView.setText(shiftPrice.getTckTypeName() + " \u06f0 " + shiftPrice.getSeatType());
		}

		public void setSelectedPosition(int position){
			// Redraws every row so the previous highlight is cleared.
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	public interface TicketKindCallback{
		void onKindConfirmed(ShiftPrice kind);
	}
}
