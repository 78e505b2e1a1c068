/*
 * Regroups a phone number typed into an EditText as three digits, four digits and the rest,
 * separated by spaces, while keeping the cursor in place. It follows the same three-step cycle as
 * the card number watcher: record the old text, copy the new text, then strip and reinsert the
 * spaces and write them back. The write-back's nested callbacks are skipped through the
 * pendingFormat toggle.
 */
package com.garrefen.paysdk.view.format;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号格式监听器
 * 
 */
public class PhoneNumberWatcher implements TextWatcher {
	int previousLength; // 旧的长度 = 0;
	int currentLength; // 新的长度 = 0;
	boolean pendingFormat; // 需要格式化 = false;
	int cursorPos; // 光标位置 = 0;
	private StringBuffer digits = new StringBuffer(); // 存储输入内容
	/**
	 * Counted on the text before the edit, so the cursor can be shifted by the number of spaces
	 * formatting adds.
	 */
	int spaceCount; // 空格数 = 0
	private char chars[];
	private EditText editText;

	public PhoneNumberWatcher(EditText editText) {
		super();
		previousLength = 0;
		currentLength = 0;
		pendingFormat = false;
		cursorPos = 0;
		spaceCount = 0;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		currentLength = arg0.length();
		digits.append(arg0.toString());
		// Formatting starts once the text exceeds two characters and its length changed. The
		// !pendingFormat check makes the nested pass from setText skip formatting.
		if ((currentLength != previousLength && currentLength > 2) && !pendingFormat)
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
				// Indices 3 and 8 already include the first inserted space, so "12345678901"
				// becomes "123 4567 8901". Any further digits stay in the last group.
				if (itr == 3 || itr == 8) {
					digits.insert(itr, ' ');
					++newSpaceCount;
				}
			}
			// Typing the fourth digit turns "1234" with the cursor at 4 into "123 4" with the
			// cursor at 5. Removing spaces never moves the cursor left, and the clamp below keeps
			// it within the text.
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
