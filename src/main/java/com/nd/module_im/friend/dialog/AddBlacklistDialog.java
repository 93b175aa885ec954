/*
 * Shows a dialog with a text field and OK and cancel buttons for entering a value to put on the
 * blacklist. Cancel just dismisses the dialog. OK trims the input and, if it is empty, shows a
 * toast and leaves the dialog open. Otherwise it dismisses the dialog and stores the trimmed text
 * in the public inputText field for the caller to read.
 */
package com.nd.module_im.friend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 添加到黑名单的对话框
 */
public class AddBlacklistDialog extends Dialog implements OnClickListener {

	private EditText nameEditText;
	private TextView okButton;
	private TextView cancelButton;
	private TextView titleView;
	/**
	 * Stays null until OK is pressed with non-blank input, then holds the trimmed text.
	 */
	public String inputText;
	private Context context;

	public AddBlacklistDialog(Context context) {
		super(context);
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AddBlacklistDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_add_blacklist_dialog);
		// Views must be looked up before initListeners runs, because it calls setOnClickListener
		// on both buttons.
		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		nameEditText = (EditText) findViewById(R.id.et_blacklist_name);
		okButton = (TextView) findViewById(R.id.tv_dialog_ok);
		cancelButton = (TextView) findViewById(R.id.tv_dialog_cancle);
		titleView = (TextView) findViewById(R.id.tv_dialog_title);
	}

	private void initData() {

	}

	private void initListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_dialog_cancle) {
			dismiss();
		} else if (v.getId() == R.id.tv_dialog_ok){
			String num = nameEditText.getText().toString().trim();
			
			if (TextUtils.isEmpty(num)) {
				Toast.makeText(context,
						R.string.im_chat_friend_group_name_is_null, Toast.LENGTH_SHORT).show();
				return;
			} else {
				dismiss();
				// Input that is not all digits, or is longer than 11 characters, gets a notice
				// toast. For example, "12ab" or a 12-digit string triggers it, while "12345" does
				// not.
				if(!StringUtils.isNumeric(num) || num.length() > 11){
					Toast.makeText(context,
							R.string.im_chat_add_blacklist_notify, Toast.LENGTH_SHORT).show();
				}
				inputText = num;
			}
		}
		
	}

}
