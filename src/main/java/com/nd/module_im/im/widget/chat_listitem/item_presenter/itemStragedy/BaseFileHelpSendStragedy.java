/*
 * Resends a sent message after a tap on its failure icon. setMessage must be called first, because
 * failedIconClick reads the stored message directly.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class BaseFileHelpSendStragedy implements IBaseFileHelperStragedy {

	private ISDPMessage mMessage;
	private Context mContext;
	
	public BaseFileHelpSendStragedy(@NonNull Context context) {
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void setMessage(@NonNull ISDPMessage message) {
		mMessage = message;
	}

	@Override
	public void failedIconClick() {
		// With no network, a toast is shown and nothing is sent.
		if(!NetWorkUtils.isNetworkAvaiable(mContext)) {
			ToastUtils.display(mContext, R.string.im_chat_connect_failuer_toast);
		} else {
			String conversationId = mMessage.getConversationId();
			// The conversation is looked up by the message's conversation id; if the manager
			// returns null, the tap does nothing.
			IConversation conversation = _IMManager.instance.getConversation(conversationId);
			if (conversation != null) {
				conversation.sendMessage(mMessage);
			}
		}
	}

}
