/*
 * Builds a confirm dialog with a title, content text, an OK button and an optional cancel button
 * with a divider, configured through chained setters that each return the dialog. The views are
 * looked up in onCreate, which Dialog runs on the first create or show call, so the setters need
 * that to have happened first; before then the fields are null. Buttons run whatever listeners are
 * passed to setOKButton and setNOButton, and tapping outside cancels the dialog.
 */
package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建讨论组对话框
 * 
 */
public class CreateConferenceDialog extends Dialog implements android.view.View.OnClickListener{
	private static final String TAG = "CreateConferenceDialog";
	private Context context;
	private TextView mTvDialogOk;
	private TextView mTvDialogCancle;
	private TextView mTvDialogTitle;
	private TextView mTvDialogContent;
	private ImageView mImageViewLine;
	
	public CreateConferenceDialog(Context c) {
		super(c);
		this.context = c;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CreateConferenceDialog(Context c,int theme) {
		super(c,theme);
		this.context = c;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_create_conference_dialog);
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
        mTvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        mImageViewLine = (ImageView) findViewById(R.id.line);
    }
    
    private void initComponentValue(){
    	
    }
    
    private void initEvent(){
    	// Lets a tap outside the dialog cancel it, in addition to the buttons.
    	this.setCanceledOnTouchOutside(true);
    }
	
	@Override
	public void onClick(View v) {
		// Both ids just dismiss; this runs only for views that have this dialog set as their click
		// listener.
		if(v.getId() == R.id.tv_dialog_cancle){
			dismiss();
		}else if (v.getId() == R.id.tv_dialog_ok){
			dismiss();
		}
	}
	
	/**
	 * Hides the title, divider and cancel button for a content-and-OK layout; setTitle and
	 * setNOButton make them visible again.
	 */
	public CreateConferenceDialog set2Init(){
		mTvDialogTitle.setVisibility(View.GONE);
		mImageViewLine.setVisibility(View.GONE);
		mTvDialogCancle.setVisibility(View.GONE);
		return this;
	}
	
	public CreateConferenceDialog setTitle(String title){
		mTvDialogTitle.setVisibility(View.VISIBLE);
		mTvDialogTitle.setText(title);
		return this;
	}
	
	public CreateConferenceDialog setContent(String content){
		mTvDialogContent.setText(content);
		return this;
	}
	
	/**
	 * The listener replaces any earlier one, and the dialog is not dismissed unless that listener
	 * does it.
	 */
	public CreateConferenceDialog setOKButton(String buttonText, View.OnClickListener click){
		mTvDialogOk.setVisibility(View.VISIBLE);
		mTvDialogOk.setText(buttonText);
		mTvDialogOk.setOnClickListener(click);
		return this;
	}
	
	public CreateConferenceDialog setNOButton(String buttonText, View.OnClickListener click){
		// The divider is shown together with the cancel button, since it separates the two
		// buttons.
		mImageViewLine.setVisibility(View.VISIBLE);
		mTvDialogCancle.setVisibility(View.VISIBLE);
		mTvDialogCancle.setText(buttonText);
		mTvDialogCancle.setOnClickListener(click);
		return this;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
