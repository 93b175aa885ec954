/*
 * Holds the uid and tag of one nickname request and hands message 1101, whose obj is the nickname,
 * to that request's listener on the handler's Looper thread.
 */
package com.nd.android.backpacksystem.util;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

class NicknameHandler extends Handler {
	final NicknameLoader loader;
	final NicknameLoader.NicknameListener listener;
	final long uid;
	final int tag;

	NicknameHandler(NicknameLoader loader, NicknameLoader.NicknameListener listener, long uid,
			int tag) {
		super();
		this.loader = loader;
		this.listener = listener;
		this.uid = uid;
		this.tag = tag;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored.
		switch (msg.what) {
		case 1101:
			listener.onNicknameResult((String) msg.obj, uid, tag);
			break;
		}
	}
}
