/*
 * Click listener for the bag screen that sets RESULT_CANCELED on the activity and then finishes
 * it.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击后设置取消结果并关闭页面
 */
class ResultCancelClickListener implements View.OnClickListener
{
	final MybagActivity activity;

	ResultCancelClickListener(MybagActivity activity)
	{
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onClick(View view)
	{
		// The result is set before finish so that the cancel code is the one delivered to the
		// caller.
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
