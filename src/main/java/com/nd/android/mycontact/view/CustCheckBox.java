/*
 * View that draws a checkbox only through its background drawable. It maps each CheckState to a
 * drawable and keeps the last state for getState. Every constructor starts it unchecked with the
 * normal drawable.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.model.CheckState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义checkbox
 */
public class CustCheckBox extends View {
	private CheckState state;

	public CustCheckBox(Context context) {
		super(context);
		resetState();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CustCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetState();
	}

	public CustCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetState();
	}

	private void resetState() {
		state = CheckState.uncheck;
		setBackgroundResource(R.drawable.general_checkbox_icon_normal);
	}
	
	/**
	 * check, uncheck and soncheck each switch the drawable; any other CheckState keeps the current
	 * background but is still stored. A null flag throws NullPointerException at the switch.
	 */
	public void setState(CheckState flag) {
		switch (flag) {
		case check:
			setBackgroundResource(R.drawable.general_checkbox_icon_pressed);
			break;
		case uncheck:
			setBackgroundResource(R.drawable.general_checkbox_icon_normal);
			break;
		case soncheck:
			setBackgroundResource(R.drawable.chat_checkbox_icon_multiple);
			break;
		default:
			break;
		}
		state = flag;
	}
	
	/**
	 * Disabling swaps in the disabled drawable. Enabling again leaves that drawable in place until
	 * setState is called.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			setBackgroundResource(R.drawable.general_checkbox_icon_unenable);
		}
	}
	
	public CheckState getState() {
		return state;
	}

}
