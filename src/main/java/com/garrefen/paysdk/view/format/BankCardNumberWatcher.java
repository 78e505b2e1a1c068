/*
 * Regroups a card number typed into an EditText into blocks of four digits separated by spaces,
 * keeps the cursor in place and shows the clear icon only while the field has text.
 * beforeTextChanged records the old length and space count and empties the buffer. onTextChanged
 * copies the new text into the buffer and decides whether to format. afterTextChanged removes
 * every space, reinserts them and writes the result back. That setText starts a nested round of
 * callbacks, which the pendingFormat toggle turns into a no-op.
 */
package com.garrefen.paysdk.view.format;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 银行卡号格式监听器
 * 
 */
public class BankCardNumberWatcher implements TextWatcher {
	int previousLength; // 旧的长度 = 0;
	int currentLength; // 新的长度 = 0;
	boolean pendingFormat; // 需要格式化 = false;
	int cursorPos; // 光标位置 = 0;
	private StringBuffer digits = new StringBuffer(); // 存储输入内容
	/**
	 * Counted on the text before the edit, so afterTextChanged can tell how many spaces formatting
	 * added.
	 */
	int spaceCount; // 空格数 = 0
	private char chars[];
	private EditText editText;
	private ImageView clearIcon;

	public BankCardNumberWatcher(EditText editText, ImageView clearIcon) {
		super();
		previousLength = 0;
		currentLength = 0;
		pendingFormat = false;
		cursorPos = 0;
		spaceCount = 0;
		this.editText = editText;
		this.clearIcon = clearIcon;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Reads the field itself, so the icon follows the text as it is after this change.
		String stringVal = editText.getText().toString();
		if (stringVal.length() == 0) {
			clearIcon.setVisibility(View.GONE);
		} else {
			clearIcon.setVisibility(View.VISIBLE);
		}

		currentLength = arg0.length();
		digits.append(arg0.toString());
		// Formatting runs only for text longer than three characters whose length changed. During
		// the nested setText pendingFormat is still true, so this sets it false and the nested
		// afterTextChanged skips formatting.
		if ((currentLength != previousLength && currentLength > 3) && !pendingFormat)
			pendingFormat = true;
		else
			pendingFormat = false;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		previousLength = arg0.length();
		if (digits.length() > 0)
			digits.delete(0, digits.length());
		spaceCount = 0;
		for (int itr = 0; itr < arg0.length(); itr++)
			if (arg0.charAt(itr) == ' ')
				spaceCount++;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (true == pendingFormat) {
			cursorPos = editText.getSelectionEnd();
			for (int itr = 0; itr < digits.length();) {
				if (digits.charAt(itr) == ' ') {
					digits.deleteCharAt(itr);
				} else {
					itr += 1;
				}
			}

			int newSpaceCount = 0;
			for (int itr = 0; itr < digits.length(); itr++) {
				// Inserting at 4, 9, 14 and 19 accounts for the spaces already added. "123456789"
				// becomes "1234 56789", then "1234 5678 9". Digits past the twentieth stay in one
				// unbroken run.
				if (itr == 4 || itr == 9 || itr == 14 || itr == 19) {
					digits.insert(itr, ' ');
					++newSpaceCount;
				}
			}
			// The cursor moves only right. Typing the fifth digit turns "12345" with the cursor at
			// 5 into "1234 5" with the cursor at 6. When spaces are removed the cursor stays put
			// and is then clamped to the text.
			if (newSpaceCount > spaceCount)
				cursorPos = cursorPos + (newSpaceCount - spaceCount);

			chars = new char[digits.length()];
			digits.getChars(0, digits.length(), chars, 0);
			String str = digits.toString();
			if (cursorPos > str.length()) {
				cursorPos = str.length();
			} else if (cursorPos < 0) {
				cursorPos = 0;
			}
			editText.setText(str);
			Selection.setSelection(editText.getText(), cursorPos);
			pendingFormat = false;
		}

	}
}
