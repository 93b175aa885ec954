/*
 * Shows a centred, full-width notice dialog whose only button, btn_sure, dismisses it. The static
 * show method builds the dialog, sizes its window and shows it in one call, and tapping outside
 * also cancels it.
 */
package com.nd.sdp.appraise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.appraise.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不在当前周，提示Dialog
 */
public class DailyAppraiseNewWeekNotifyDialog extends Dialog implements
		View.OnClickListener {

	public DailyAppraiseNewWeekNotifyDialog(Context context) {
		super(context, R.style.AppraiseDailyAppraise);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 将本Dialog以模态框的形式弹出并显示
	 */
	public static void showDailyAppraiseNewWeekNotifyDialog(Context context) {
		DailyAppraiseNewWeekNotifyDialog dailyDialog = new DailyAppraiseNewWeekNotifyDialog(
				context);
		dailyDialog.setCanceledOnTouchOutside(true);
		Window window = dailyDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.getDecorView().setPadding(0, 0, 0, 0);
		// Same window setup as the daily dialog except the centred gravity.
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AppraiseDailyAnimation);

		dailyDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appraise_dlg_new_week_notify);
		init();
	}

	private void init() {
		initEvent();
	}

	private void initEvent() {
		// The listener is attached after setContentView, because findViewById needs the inflated
		// layout.
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.btn_sure == v.getId()) {
			dismiss();
		}
	}

}
