/*
 * Asks for a password in a dialog that an outside tap cannot close. It hands the entered text to
 * PasswordCallback only when the text is non-empty and at least six characters long. The title and
 * submit label from the builder-style setters are applied in onCreate, so they must be set before
 * the dialog is first shown.
 */
package com.jalmevik.netcar.steamer.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.jalmevik.netcar.steamer.common.R;

public class PasswordDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private EditText contentEdit;
	private String submitText;
	private String cancelText;
	private String titleText;
	private TextView titleView;
	private TextView submitView;
	private TextView cancelView;
	private PasswordCallback callback;

	public PasswordDialog(Context context, int themeResId, PasswordCallback callback) {
		super(context, themeResId);
		this.context = context;
		this.callback = callback;
	}

	public PasswordDialog setTitle(String title) {
		this.titleText = title;
		return this;
	}

	public PasswordDialog setSubmitText(String text) {
		this.submitText = text;
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting_pwd);
		setCanceledOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.content_edit);
		titleView = (TextView) findViewById(R.id.title);
		submitView = (TextView) findViewById(R.id.submit);
		submitView.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);
		if (!TextUtils.isEmpty(submitText))
			submitView.setText(submitText);
		if (!TextUtils.isEmpty(cancelText))
			cancelView.setText(cancelText);
		if (!TextUtils.isEmpty(titleText))
			titleView.setText(titleText);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel) {
			if (callback != null) callback.onResult(this, false, "");
			dismiss();
		} else if (v.getId() == R.id.submit) {
			// Without a callback the submit button does nothing and the dialog stays open. A
			// failed check also keeps it open after the toast.
			if (callback != null) {
				String content = contentEdit.getText().toString();
				if (validatePassword(context, content)){
					callback.onResult(this, true, content);
					dismiss();
				}
			}
		}
	}

	/**
	 * 校验密码
	 */
	private boolean validatePassword(Context context, String content) {
		// The length counts characters, so a five-character entry such as 12345 is refused and
		// 123456 passes. No rule other than non-empty and minimum length is applied.
		boolean flag = false;
		if (StringUtils.isEmpty(content)) {
			ToastUtil.show(context, "密码不能为空~");
		}else if (content.length() < 6){
			ToastUtil.show(context, "密码不能小于6位~");
		}else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Cancel passes false with an empty string. Submit passes true with the entered text, and only
	 * after it passes validation.
	 */
	public interface PasswordCallback {/** @param result true if submit button clicked, or false if cancel button clicked. */
		void onResult(Dialog dialog, boolean result, String content);
	}
}
