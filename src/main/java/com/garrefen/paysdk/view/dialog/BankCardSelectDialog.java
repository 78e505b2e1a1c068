/*
 * Shows the bound cards in a list dialog three quarters of the screen wide, built row by row by
 * the inner CardAdapter. Tapping a row passes its position and the dialog's mode to
 * CardSelectListener.onCardSelected and then dismisses; tapping the add-card row calls onAddCard
 * instead. The first constructor keeps a preselected card and leaves the add-card row shown. The
 * second has no preselection, hides that row, retitles the dialog and shows a close button. In
 * MODE_SELECT rows show a bank icon and a check mark on the preselected card; any other mode shows
 * a channel icon and the card name only.
 */
package com.garrefen.paysdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.bean.CardBindInfo;
import com.garrefen.paysdk.callback.CardSelectListener;
import com.garrefen.paysdk.util.BankUtils;
import com.garrefen.paysdk.util.DisplayUtils;

import java.util.List;

public class BankCardSelectDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Only MODE_SELECT is tested in getView, so every other value, this one and MODE_ALL included,
	 * gets the browse-style rows.
	 */
	public static int MODE_SELECT = 0; // 选中银行卡模式
	public static int MODE_VIEW = 1; // 浏览银行卡模式
	public static int MODE_ALL = 2; // 选中，浏览模式

	private List<CardBindInfo> cards;
	/**
	 * Matched against each row by binding card id to decide where the check mark shows.
	 */
	private CardBindInfo selectedCard;
	private ListView cardListView;
	private RelativeLayout addCardView;
	/**
	 * These row views are reassigned each time getView builds a row, so they refer to the most
	 * recently built row, not to a fixed one.
	 */
	private TextView cardNameView;
	private ImageView cardIconView;
	private ImageView checkIcon;
	private CardSelectListener listener;
	private Activity activity;
	private TextView titleView;
	/**
	 * Chooses the row layout in getView and is passed back unchanged with every selection.
	 */
	private int mode;

	private TextView closeOtherButton;

	/**
	 * 默认选中银行卡
	 * 
	 * @param activity
	 * @param listener
	 * @param cards
	 * @param selectedCard
	 *            默认选中的银行卡
	 * @param mode
	 *            0 选择模式 ，1 仅查看
	 */
	public BankCardSelectDialog(Activity activity, CardSelectListener listener, List<CardBindInfo> cards, CardBindInfo selectedCard, int mode) {
		super(activity, R.style.selectTimeDialog);
		this.activity = activity;
		this.listener = listener;
		this.cards = cards;
		this.selectedCard = selectedCard;
		this.mode = mode;
		setContentView(R.layout.dialog_selectbankcard);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// For example, a 1080 px wide screen gives an 810 px dialog.
		layoutParams.width = DisplayUtils.getScreenWidth(activity) * 3 / 4;
		window.setAttributes(layoutParams);

		cardListView = (ListView) findViewById(R.id.lv_selectcard);
		cardListView.setAdapter(new CardAdapter());
		int viewNum = 5;
		// With five or more cards the list is fixed at exactly five rows tall and scrolls. With
		// fewer cards its layout params stay as inflated.
		if (cards.size() >= viewNum) {
			setListHeight(cardListView, viewNum);
		}
		addCardView = (RelativeLayout) findViewById(R.id.addnewbankcard);
		addCardView.setOnClickListener(this);
	}

	/**
	 * 默认未选中银行卡
	 * 
	 * @param activity
	 * @param listener
	 * @param cards
	 * @param mode
	 */
	public BankCardSelectDialog(Activity activity, CardSelectListener listener, List<CardBindInfo> cards, int mode) {
		super(activity, R.style.selectTimeDialog);
		this.activity = activity;
		this.listener = listener;
		this.mode = mode;
		this.cards = cards;
		setContentView(R.layout.dialog_selectbankcard);

		Window window = getWindow();
		activity.getWindowManager();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = DisplayUtils.getScreenWidth(activity) * 3 / 4;
		window.setAttributes(lp);

		cardListView = (ListView) findViewById(R.id.lv_selectcard);
		cardListView.setAdapter(new CardAdapter());
		int viewNum = 5;
		if (this.cards.size() >= viewNum) {
			setListHeight(cardListView, viewNum);
		}
		addCardView = (RelativeLayout) findViewById(R.id.addnewbankcard);
		addCardView.setOnClickListener(this);
		// In this mode the add-card row is hidden, so the dialog's own onClick cannot fire.
		addCardView.setVisibility(View.GONE);

		// 其他支付方式
		closeOtherButton = (TextView) this.findViewById(R.id.btn_closeotherpay);
		titleView = (TextView) findViewById(R.id.selectcardtitle);
		titleView.setText("其他支付方式");
		closeOtherButton.setVisibility(View.VISIBLE);
		addCardView.setVisibility(View.GONE);
		// The close button only dismisses the dialog and does not notify the listener.
		closeOtherButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * 设置List高度
	 * 
	 * @param listView
	 * @param count
	 *            需要显示的条目数
	 */
	public void setListHeight(ListView listView, int count) {
		// 获取到ListView的adapter
		ListAdapter adapter = listView.getAdapter();
		if (null != adapter) {
			// Row 0 is measured as the height of every row, so rows of other heights make the
			// total wrong. Here it is only called with five or more cards, so row 0 exists.
			View listItem = adapter.getView(0, null, listView);
			// 测量条目
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// 计算出ListView的高度
			int height = listItem.getMeasuredHeight() * count;
			// 获取到ListView的布局属性
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// One divider between each two shown rows: with 2 px dividers, five 100 px rows give 508.
			int itemHeight = listView.getDividerHeight() * (count - 1);
			// 设置ListView的高度
			params.height = height + itemHeight;
			// 把布局参数设置给ListVIew
			listView.setLayoutParams(params);
			// The new height takes effect only after the list is laid out again.
			listView.requestLayout();
		}
	}

	/**
	 * Serves the shared cards list directly, so item ids are simply positions.
	 */
	public class CardAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so no state
			// left by a previous row carries over.
			convertView = View.inflate(activity, R.layout.item_selectcard, null);
			checkIcon = (ImageView) convertView.findViewById(R.id.bankcardselectok);
			cardNameView = (TextView) convertView.findViewById(R.id.selectbankcardname);
			// The label is the card name, a space and the card number. The browse branch below
			// overwrites it with the name alone.
			cardNameView.setText(cards.get(position).getCardName() + " " + cards.get(position).getCardNo());

			cardIconView = (ImageView) convertView.findViewById(R.id.selectbankcardicon);

			if (mode == MODE_SELECT) {
				cardIconView.setImageResource(BankUtils.getBankIcon(cards.get(position).getBindChannel()));

				// TextUtils.equals also counts two null ids as equal.
				if (TextUtils.equals(selectedCard.getBindingCardId(), cards.get(position).getBindingCardId())) {
					checkIcon.setVisibility(View.VISIBLE);
				} else {
					checkIcon.setVisibility(View.GONE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Marks the tapped row just before the dialog closes.
						v.findViewById(R.id.bankcardselectok).setVisibility(View.VISIBLE);
						// The listener receives the position in cards, not the CardBindInfo, so it
						// has to index the same list.
						listener.onCardSelected(position, mode);
						dismiss();
					}
				});
			} else {
				// The arrow image is set but the view is hidden right after, so no trailing icon
				// shows.
				checkIcon.setImageResource(R.drawable.skiparrow);
				checkIcon.setVisibility(View.GONE);

				// 设置充值渠道图标
				if (TextUtils.equals("0", cards.get(position).getBindChannel())) {
					cardIconView.setImageResource(R.drawable.alipay_icon);
				} else {
					cardIconView.setImageResource(R.drawable.unionpay_icon);
					cardIconView.setVisibility(View.GONE);
				}
				cardNameView.setText(cards.get(position).getCardName());
				// The last row hides its bottom separator so the list has no trailing line.
				if (getCount() == position + 1) {
					convertView.findViewById(R.id.selectcardbottomline).setVisibility(View.GONE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onCardSelected(position, mode);
						dismiss();
					}
				});
			}

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// This listener is registered only on the add-card row, so any click reaching it means add
		// a card.
		listener.onAddCard();
		dismiss();
	}
}
