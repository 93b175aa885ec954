/*
 * Has no layout of its own. It reads the itemid extra (-1 when absent) and runs OpenGiftBagTask
 * with itself as host and a GiftbagOpenCallbackImpl bound to it. BackpackComponent.goPage starts
 * it when the caller's context does not resolve to an Activity. The "openGift" page session runs
 * from onResume to onPause.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;

import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.OpenGiftBagTask;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 打开礼包页面
 */
public class OpenGiftbagActivity extends SocialBaseCompatActivity {

	public OpenGiftbagActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int itemId = getIntent().getIntExtra("itemid", -1);
		OpenGiftBagTask task = new OpenGiftBagTask(this, itemId, new GiftbagOpenCallbackImpl(this));
		task.execute(new Boolean[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.startPageSession(this, "openGift");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.endPageSession(this, "openGift");
	}
}
