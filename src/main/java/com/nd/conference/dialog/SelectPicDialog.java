/*
 * Shows a picking dialog in the DialogTransparent style and reports the chosen option to a
 * registered callback as one of four GO_PICK_ codes. The buttons are looked up in onCreate, so
 * notifyPermission must run after the dialog has been created, or the file button is still null.
 * Every button click ends by closing the dialog, and so does a touch that reaches the dialog's own
 * touch handler.
 */
package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.Conference;

public class SelectPicDialog extends Dialog implements
        android.view.View.OnClickListener {
	private Button btn_pick_photo, btn_pick_file, btn_pick_clound,btn_pick__local_file,
			btn_cancel;
	public static final String PERMISSION="persmission";
	private LinearLayout layout_2;
	private Conference conference;
	public final static int GO_PICK_LOCAL_FILE=1;
	public final static int GO_PICK_FILE = 2;
	public final static int GO_PICK_PHOTO = 3;
	public final static int GO_PICK_CLOUND = 4;
	private boolean hasPermission = false;

	public SelectPicDialog(Context context) {
		super(context, R.style.DialogTransparent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conf_alert_dialog);
        btn_pick__local_file=(Button)findViewById(R.id.btn_pick_local_file);
		btn_pick_file = (Button) findViewById(R.id.btn_pick_file);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_pick_clound = (Button) findViewById(R.id.btn_pick_clound);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_pick_file.setOnClickListener(this);
        btn_pick__local_file.setOnClickListener(this);
		btn_pick_clound.setOnClickListener(this);
	}
	
	/**
	 * Shows the file option only when permission is granted and hides it otherwise. A null
	 * argument throws when it is unboxed.
	 */
	public void notifyPermission(Boolean isPermission){
		hasPermission = isPermission;
		if(hasPermission ){
			btn_pick_file.setVisibility(View.VISIBLE);
		}else{
			btn_pick_file.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Consumes every touch that no child view handles, such as one outside the buttons, and closes
	 * the dialog.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
	
	public interface ICallBack{
		public void doClick(int type);
	}
	
	private ICallBack mCallBack;

    public void setCallBack(ICallBack mCallBack){
        this.mCallBack = mCallBack;
    }

	/**
	 * Maps the clicked view's id to its GO_PICK_ code, and cancel reports nothing. With no
	 * callback set, nothing is reported, but every click still dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
       if(mCallBack != null){
    	   if (v.getId() == R.id.btn_pick_photo) {
    		   mCallBack.doClick(GO_PICK_PHOTO);
    	   }else if(v.getId() == R.id.btn_pick_local_file){
    		   mCallBack.doClick(GO_PICK_LOCAL_FILE);
    	   }else if(v.getId() == R.id.btn_pick_file){
    		   mCallBack.doClick(GO_PICK_FILE);
    	   }else if(v.getId() == R.id.btn_pick_clound){
    		   mCallBack.doClick(GO_PICK_CLOUND);
    	   }else if(v.getId() == R.id.btn_cancel){
    		   ;
    	   }
       }
        dismiss();
	}
}
