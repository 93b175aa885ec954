/*
 * Click listener that closes the activity it was given by calling finish whenever the attached
 * view is clicked.
 */
package com.nd.android.backpacksystem.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击后关闭页面
 */
class FinishClickListener implements View.OnClickListener
{
	final InvalidActivity activity;

	FinishClickListener(InvalidActivity activity)
	{
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onClick(View view)
	{
		this.activity.finish();
	}
}
