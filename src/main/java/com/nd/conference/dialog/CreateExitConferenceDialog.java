/*
 * Two-button exit dialog that reports the choice to a Handler as an empty message, CONFCONFIRM for
 * OK and CONF_BACK_TO_99U for cancel, and then dismisses. The title is passed to the constructor
 * and applied in onCreate only when non-empty. Only the four-argument constructor sets the
 * handler, so clicks need a dialog built that way.
 */
package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class CreateExitConferenceDialog extends Dialog implements android.view.View.OnClickListener{
	private static final String TAG = "CreateExitConferenceDialog";
	private Context context;
	private TextView mTvDialogOk;
	private TextView mTvDialogCancle;
	private TextView mTvDialogTitle;
	private Handler mHandle;
	private String mtitle;
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_dialog_cancle){
			// The message is queued before dismissing, so the handler receives the choice even
			// though the dialog closes right away.
			mHandle.sendEmptyMessage(CONF_BACK_TO_99U);
			dismiss();
		}else if (v.getId() == R.id.tv_dialog_ok){
			mHandle.sendEmptyMessage(CONFCONFIRM);
			dismiss();
		}
	}
	public CreateExitConferenceDialog(Context c) {
		super(c);
		this.context = c;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CreateExitConferenceDialog(Context c,int theme , Handler handler,String title) {
		super(c,theme);
		this.context = c;
		this.mHandle = handler;
		mtitle = title;
	}
	
	/**confirm**/
	public static final int  CONFCONFIRM = 3;
	/**return 99u**/
	public static final int  CONF_BACK_TO_99U = 5;
	/**
	 * Another message code in the same set as CONFCONFIRM and CONF_BACK_TO_99U.
	 */
	public static final int  CONF_SHOW_DIALOG = 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_create_exit_conference_dialog);
        /*** 组件初始化，初始化事件。*/
        initComponent();
        initComponentValue();
        initEvent();
    }
	
	/*** 初始化dialog控件*/
    private void initComponent(){
    	mTvDialogOk = (TextView) findViewById(R.id.tv_dialog_ok);
        mTvDialogCancle = (TextView) findViewById(R.id.tv_dialog_cancle);
        mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        // A null or empty title keeps whatever title the layout defines.
        if(!TextUtils.isEmpty(mtitle)){
        	mTvDialogTitle.setText(mtitle);
        }
        
    }
    
    private void initComponentValue(){
    	
    }
    
    private void initEvent(){
    	// Both buttons route to this dialog's onClick, which picks the message by view id.
    	mTvDialogOk.setOnClickListener(this);
    	mTvDialogCancle.setOnClickListener(this);
    	// Tapping outside cancels the dialog without sending any message to the handler.
    	this.setCanceledOnTouchOutside(true);
    }
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
