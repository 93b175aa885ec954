/*
 * Holds the Navigator2 callback type, which opens a chat screen given a context, an argument
 * bundle and a ChatFragment subclass to show.
 */
package com.nd.module_im.im.bean;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.imapp.fix.Hack;

public class ChatRouter {

	public ChatRouter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public interface Navigator2 {
		void navigate(Context context, Bundle args, Class<? extends ChatFragment> clz);
	}
}
