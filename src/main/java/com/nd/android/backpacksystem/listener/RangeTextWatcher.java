/*
 * Clamps an integer typed into an EditText to the range minValue to maxValue by rewriting the text
 * after each change. The constructor registers the watcher on the field itself, so creating it is
 * enough to turn the clamping on.
 */
package com.nd.android.backpacksystem.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 输入框数字范围text watcher
 * 
 */
public class RangeTextWatcher implements TextWatcher {
	
	private int minValue = 0;
	private int maxValue = 0;
	private EditText editText;
	
	/**
	 * 输入框数字范围text watcher
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 * @param editText 目标输入框
	 */
	public RangeTextWatcher(int minValue, int maxValue, EditText editText){
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.editText = editText;
		editText.addTextChangedListener(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(!TextUtils.isEmpty(s)){
			// Text that does not parse as an integer counts as 0 and is then clamped like any
			// number. The setText calls below trigger this method again, but when minValue ≤
			// maxValue the new text is in range and nothing more changes. Example: with range 1 to
			// 99, typing 150 becomes "99" with the cursor at the end. Empty text is left alone.
			int value = StringUtils.parseStringToInt(s.toString(), 0);
			//超过最大值
			if(value > maxValue){
				String replaceValue = String.valueOf(maxValue);
				editText.setText(replaceValue);
				editText.setSelection(editText.getText().length());
			//小于最小值	
			}else if(value < minValue){
				String replaceValue = String.valueOf(minValue);
				editText.setText(replaceValue);
				editText.setSelection(editText.getText().length());
			}
		}
	}
}
