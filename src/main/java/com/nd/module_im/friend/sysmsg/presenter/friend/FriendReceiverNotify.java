/*
 * Presents an approval message that names both a friend sender and a friend receiver, and shows
 * the name of whichever party is not the current user. It compares the current user's uri with the
 * receiver's uri to choose the target. It then asks the contact cache for that user's display name
 * value and maps each emitted value through FriendReceiverFormatter.
 */
package com.nd.module_im.friend.sysmsg.presenter.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class FriendReceiverNotify extends AbstractSysMsgPresenter {

	public FriendReceiverNotify(Context context, SystemMessageImpl message,
                                BaseSysMsgItemPresenter.View view) {
		super(context, message, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
		return queryDisplayName(this.context, this.json);
	}

	private Observable<Pair<Boolean, CharSequence>> queryDisplayName(final Context context, final JSONObject json) {
		JSONObject friendReceiverJson = json.optJSONObject("friend_receiver");
		JSONObject friendSenderJson = json.optJSONObject("friend_sender");
		// Neither nested object is null-checked, so the message must carry friend_receiver, and
		// must also carry friend_sender whenever the current user is the receiver.
		String friendReceiverUri = friendReceiverJson.optString("uri");

		String targetUri;
		// For example, if the current uri is "A" and the receiver uri is "A", the sender's uri is
		// looked up; if the receiver uri is "B", then "B" is looked up.
		if (IMGlobalVariable.getCurrentUri().equals(friendReceiverUri)) {
			targetUri = friendSenderJson.optString("uri");
		} else {
			targetUri = friendReceiverUri;
		}
		return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, targetUri)
				.map(new FriendReceiverFormatter(this, context));
	}
}
