/*
 * Caps an EditText's length. beforeTextChanged keeps the old text and onTextChanged keeps the new
 * sequence; afterTextChanged compares their lengths. When the new text is longer than maxLength it
 * calls onOverLimit and, if the edit grew the text, restores the old text with the cursor at the
 * end.
 */
package com.nd.android.weiboui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 所有的输入框都可以用这个监听来验证长度的输入
 */

public class LimitTextWatcher implements TextWatcher {

	private int maxLength = 0;
	private EditText editText = null;
	private String previousText;
	private CharSequence changedText;

	private Toast toast = null;

	public LimitTextWatcher(EditText edit, int max) {
		editText = edit;
		maxLength = max;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		changedText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Disabled fields and a limit of zero or less skip the check entirely.
		if (editText.isEnabled() && maxLength > 0) {
			int befLength = previousText.length();
			int length = changedText.length();

			if (length > maxLength) {
				onOverLimit();
				// Only growing edits are reverted. With a limit of 10, typing from 10 to 11 chars
				// restores the 10, while deleting from 13 to 12 keeps 12, so overlong text can
				// still be shortened.
				if (befLength < length) { // 限制输入的个数
					editText.setText(previousText);
					Spannable text = editText.getText();
					if (text != null) {
						Selection.setSelection(text, text.length());
					}
				}
			}

		}
	}

	/**
	 * Subclasses can override this to react differently to an over-limit edit.
	 */
	protected void onOverLimit() {
		showLimitToast();
	}

	private void showLimitToast() {
		String text = editText
				.getContext()
				.getResources()
				.getString(R.string.weibo_vote_create_edit_limit, maxLength);
		// Reusing one Toast updates its message instead of queueing a new toast on each over-limit
		// keystroke.
		if (toast == null) {
			toast = Toast.makeText(editText.getContext(), text,
					Toast.LENGTH_SHORT);
		}
		else {
			toast.setText(text);
		}
		toast.show();
	}

}
