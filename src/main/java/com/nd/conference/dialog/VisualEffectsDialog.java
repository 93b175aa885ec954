/*
 * Presents a full-width dialog at the bottom of the screen with five interactive effects. Tapping
 * one sends its command number through the social command presenter, records an analytics event
 * with a matching label, and closes the dialog. Touching outside the dialog also closes it.
 */
package com.nd.conference.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.presenter.IConfSocialCmdPresenter;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class VisualEffectsDialog extends Dialog implements View.OnClickListener {
	private IConfSocialCmdPresenter mConfSocialPresneter;
	public VisualEffectsDialog(Activity mActivity,IConfSocialCmdPresenter mPresenter) {
		super(mActivity, R.style.EffectDialog);
		setContentView(R.layout.conf_dialog_effect);
		mConfSocialPresneter=mPresenter;
		InitDialog();
		findViewById(R.id.layout_flower).setOnClickListener(this);
		findViewById(R.id.layout_applause).setOnClickListener(this);
		findViewById(R.id.layout_egg).setOnClickListener(this);
		findViewById(R.id.layout_count).setOnClickListener(this);
		findViewById(R.id.layout_hurry).setOnClickListener(this);
	}

	/**
	 * Sets the gravity and the size on the window attributes after the content is in place, so the
	 * dialog spans the screen width at the bottom and is as tall as its content.
	 */
	private void InitDialog(){
		Window mWindow = this.getWindow();
		mWindow.getWindowManager();
		WindowManager.LayoutParams p = mWindow.getAttributes(); // 获取对话框当前的参数值
		mWindow.setGravity(Gravity.BOTTOM);
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindow.setAttributes(p);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {

		// Without a presenter, any tap only closes the dialog, and nothing is sent or logged.
		if(mConfSocialPresneter==null){
			dismiss();
		}else{
		   // Each branch pairs a command number from 1 to 5 with an analytics label under the same
		   // event id, so changing one effect means changing both. A tap on any other view with a
		   // click listener still dismisses without sending anything.
		   if (v.getId() == R.id.layout_flower) {
			   mConfSocialPresneter.sendSocialCmd(getContext(), 1);
			   AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "撒花");
		   } else if (v.getId() == R.id.layout_applause) {
			   mConfSocialPresneter.sendSocialCmd(getContext(), 2);
			   AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "鼓掌");
		   } else if (v.getId() == R.id.layout_egg) {
			   mConfSocialPresneter.sendSocialCmd(getContext(), 3);
			   AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "扔鸡蛋");
		   } else if (v.getId() == R.id.layout_count) {
			   mConfSocialPresneter.sendSocialCmd(getContext(), 4);
			   AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "倒计时");
		   } else if (v.getId() == R.id.layout_hurry) {
			   mConfSocialPresneter.sendSocialCmd(getContext(), 5);
			   AppFactoryDataAnalysis.triggerEvent(getContext(), "vcc_conf_interactive", "听不清");
		   }
		   dismiss();
		}
	}
}
