/*
 * Broadcast receiver that starts CoreService when it gets boot-completed, user-present or
 * ringer-mode-changed. Every other action it receives is only logged.
 */
package com.nd.sdp.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

public class TransportReceiver extends BroadcastReceiver {
	public TransportReceiver() {
		// 热修复需要的类引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null || context == null)
			return;

		TransportLogUtils.I(intent.getAction() + " Received");
		// CoreService.startService sends an intent without extras, so these broadcasts only lead
		// to the start-IM check in onStartCommand.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
				Intent.ACTION_USER_PRESENT.equals(intent.getAction()) ||
				AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
			TransportLogUtils.I(intent.getAction() + " Received");
			CoreService.startService(context);
		}
	}
}
