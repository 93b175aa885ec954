/*
 * Asks the user for a name and exposes the outcome through the public resultName once the dialog
 * closes: null after cancel, the trimmed text after a successful confirm. The views are looked up
 * only in onCreate, so setTexts must be called after the dialog has been created (for example
 * after show()), or it hits null views. OK with blank input keeps the dialog open and shows a
 * toast unless allowEmpty is true.
 */
package com.nd.module_im.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class AddNameDialog extends Dialog implements android.view.View.OnClickListener{
	/**
	 * Set only by onClick; it keeps its previous value while a blank entry is being rejected.
	 */
	public String resultName;
	private EditText nameInput;
	private TextView okButton;
	private TextView cancelButton;
	private Context context;
	private boolean allowEmpty = false;
	/**
	 * The value 0 selects the built-in "name is null" message; any other value is used as a string
	 * resource id.
	 */
	private int emptyMessageResId = 0;

	public void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	/**
	 * Instantiates a new add name dialog.
	 *
	 * @param context the context
	 */
	public AddNameDialog(Context context) {
		super(context);
		this.context=context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Instantiates a new add name dialog.
	 *
	 * @param context the context
	 * @param theme the theme
	 */
	public AddNameDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.im_chat_add_name_dialog);
		initViews();
		reserved();
		bindListeners();
		
	}
	
	private TextView titleView;
	/**
	 * Inits the views.
	 */
	private void initViews(){
		nameInput = (EditText) findViewById(R.id.et_friend_group_name);
		okButton = (TextView) findViewById(R.id.tv_dialog_ok);
		cancelButton = (TextView) findViewById(R.id.tv_dialog_cancle);
		titleView = (TextView) findViewById(R.id.tv_dialog_title);
	}

	/**
	 * 1.设置标题
	 * 2.设置提示语
	 * 3.设置默认名称
	 */
	public void setTexts(String title, String hint, String name){
		titleView.setText(title);
		// With no default name, only the hint is shown. Otherwise the text is filled in and the
		// cursor is moved to its end; for example, "Friends" puts the selection at 7.
		if (TextUtils.isEmpty(name)){
            nameInput.setHint(hint);
        } else {
			nameInput.setText(name);
			nameInput.setSelection(nameInput.getText().length());
			nameInput.setHint(hint);
		}
	}
	
	/**
	 * Reserved.
	 */
	private void reserved(){
	}
	
	
	
	/**
	 * Bind listeners.
	 */
	private void bindListeners(){
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_dialog_cancle){
			resultName = null;
            dismiss();
		} else if(v.getId() == R.id.tv_dialog_ok){
			// The input is trimmed, so "   " counts as empty and a confirmed " Work " is stored as
			// "Work".
			String input = nameInput.getText().toString().trim();
			// When the blank input is rejected, dismiss is not called, so the user can correct the
			// entry.
			if (!allowEmpty && TextUtils.isEmpty(input)){
				if (emptyMessageResId == 0 ){
					Toast.makeText(context, context.getString(R.string.im_chat_friend_group_name_is_null), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getString(emptyMessageResId), Toast.LENGTH_SHORT).show();
				}
			} else {
				resultName = input;
				dismiss();
			}
		}
	}


}
