/*
 * Follows the login stream for a chat room while a progress dialog is shown, and on the final
 * status either opens the chat screen or shows a failure toast. Each status passes through
 * handleLoginStatus, where LOGINING keeps the dialog up and any other status dismisses it. On
 * success the room is read from the cache of the SDK manager for the given room type, keyed by the
 * conversation's chatter URI, and handed with the conversation to ChatRoomOpener. Stream
 * completion or error also dismiss the dialog, so it closes even if no final status arrived.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.message.ChatRoomMessages;
import com.nd.android.im.chatroom_ui.view.ChatroomErrorCode;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class LoginStatusSubscriber extends Subscriber<ChatRoomLoginStatus> {
	/**
	 * Shown while logging in and dismissed from every exit path of this subscriber.
	 */
	final ProgressDialog progressDialog;
	final Context context;
	final ChatRoomType roomType;
	final IConversation_ChatRoom conversation;

	LoginStatusSubscriber(ProgressDialog progressDialog, Context context, ChatRoomType roomType, IConversation_ChatRoom conversation) {
		this.progressDialog = progressDialog;
		this.context = context;
		this.roomType = roomType;
		this.conversation = conversation;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(ChatRoomLoginStatus status) {
		handleLoginStatus(status);
	}

	@Override
	public void onCompleted() {
		Log.d(ChatRoomOpener.class.getSimpleName(), "onCompleted");
		progressDialog.dismiss();
	}

	@Override
	public void onError(Throwable e) {
		Log.d(ChatRoomOpener.class.getSimpleName(), "onError");
		progressDialog.dismiss();
		e.printStackTrace();
		// Errors from the stream itself always get the general login-failure text, unlike failure
		// statuses, which map to a specific message.
		ToastUtils.display(context, R.string.chatroom_login_failed_general);
	}

	public void handleLoginStatus(ChatRoomLoginStatus status) {
		if (status != ChatRoomLoginStatus.LOGINING) {
			progressDialog.dismiss();

			if (status == ChatRoomLoginStatus.SUCCESS) {
				IChatRoom room
						= ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType)
						.getCache()
						.getChatRoomFromCache(conversation.getChatterURI());
				ChatRoomOpener.openChatActivity(context, roomType, conversation, room);
			} else {
				// The status message is parsed as a ChatroomErrorCode and mapped to a string
				// resource for the toast.
				int res = ChatRoomMessages
						.getLoginFailureMessage(ChatroomErrorCode.fromCode(status.getMessage()));
				ToastUtils.display(context, res);
			}
		}
	}
}
