/*
 * Presents a friend-accepted system message. For the fallback text, it takes the uri from the
 * nested friend object in the message JSON and asks the contact cache for that user's display name
 * value. Each emitted value is mapped through FriendAcceptedFormatter into a pair of flag and
 * text. The target uri sits one level deeper here than in the blacklist presenters.
 */
package com.nd.module_im.friend.sysmsg.presenter.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class FriendAcceptedNotify extends AbstractSysMsgPresenter {

	public FriendAcceptedNotify(Context context, SystemMessageImpl message,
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
		JSONObject j = json.optJSONObject("friend");
		// With no friend object there is no user to look up, so the method returns null instead of
		// an Observable, and callers of getFallbackObservable must allow for that.
		if (j == null) {
			return null;
		}
		String targetUri = j.optString("uri");
		return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, targetUri)
				.map(new FriendAcceptedFormatter(this, context));
	}
}
