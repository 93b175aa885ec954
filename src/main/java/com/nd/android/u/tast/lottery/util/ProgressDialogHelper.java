/*
 * Keeps two progress dialogs for one Activity, one that blocks the UI and one that does not, each
 * with its own counter. dismissDialog resets the chosen counter to zero. It dismisses and clears
 * that dialog only while the activity is not finishing; otherwise the reference is kept.
 */
package com.nd.android.u.tast.lottery.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 简单使用ProgressDialog的帮助类
 */
public class ProgressDialogHelper {
	
	private Activity activity;

	private int normalCount = 0;
	
	private int blockCount = 0;
	
	/** 阻塞界面的Dialog */
	private ProgressDialog blockDialog;
	
	/** 不阻塞界面的Dialog */
	private ProgressDialog normalDialog;

	public ProgressDialogHelper(Activity activity) {
		this.activity = activity;

	}

	public void dismissDialog(boolean blockUi) {
		if (blockUi) {
			blockCount = 0;
			if (blockDialog != null && !activity.isFinishing()) {
				blockDialog.dismiss();
				blockDialog = null;
			}
		} else {
			normalCount = 0;
			if (normalDialog != null && !activity.isFinishing()) {
				normalDialog.dismiss();
				normalDialog = null;
			}
		}

	}
}
