/*
 * Full-screen dialog that shows a title and HTML content, with a single button that closes it.
 * Title and content can be set before or after showing. The setters store the text and write it to
 * the view once the view exists, and initViews replays any stored values after the layout is
 * inflated.
 */
package com.jalmevik.netcar.steamer.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensano.common.utils.ScreenUtils;
import com.jalmevik.netcar.steamer.common.R;

/**
 * @desc 协议对话框
 */
public class ProtocolDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private TextView confirmButton;
	private TextView titleText;
	private TextView contentText;
	private String title;
	private String content;

	public ProtocolDialog(@NonNull Context context) {
		// Defaults to the full-screen style.
		this(context, R.style.DialogFullscreen);
		setContext(context);
	}

	public ProtocolDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is sized before the content view is set; initViews then inflates the layout.
		initWindow();
		initViews();
	}

	/**
	 * 初始化窗口属性
	 */
	private void initWindow() {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		window.setGravity(Gravity.NO_GRAVITY);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sized in pixels to the full screen size taken from the stored context.
		lp.width = ScreenUtils.getScreenWidth(context);
		lp.height = ScreenUtils.getScreenHeight(context);
		window.setAttributes(lp);
	}

	private void initViews() {
		this.setContentView(R.layout.dialog_protocol);
		// Outside touches do not close it; the confirm button dismisses it.
		this.setCanceledOnTouchOutside(false);

		titleText = findViewById(R.id.dialog_protocol_tv_title);
		contentText = findViewById(R.id.dialog_protocol_tv_content);

		confirmButton = findViewById(R.id.dialog_protocol_btn_confirm);
		// Title and content set before show() are applied now that the views exist.
		if (title != null) setDialogTitle(title);
		if (content != null) setContent(content);

		bindListeners();
	}

	/**
	 * 设置对话框标题
	 *
	 * @param title
	 */
	public void setDialogTitle(String title) {
		this.title = title;
		// Before onCreate the view is still null, so only the stored title is kept for initViews
		// to apply.
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	private void bindListeners() {
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProtocolDialog.this.dismiss();
				}
			});

		}

	}

	@Override
	public void onClick(View v) {

	}



	/**
	 * 设置内容
	 *
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
		if (contentText != null) {
			// Content is parsed as HTML, so its tags render as styling rather than literal text.
			contentText.setText(Html.fromHtml(content));
		}
	}
}
