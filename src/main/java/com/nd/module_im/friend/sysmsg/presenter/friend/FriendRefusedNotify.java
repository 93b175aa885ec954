/*
 * Presents a friend-refused system message. For the fallback text, it reads the top-level uri from
 * the message JSON and asks the contact cache for that user's display name value. Each emitted
 * value is mapped through FriendRefusedFormatter, which is given the same JSON so it can add any
 * refusal reason.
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

public class FriendRefusedNotify extends AbstractSysMsgPresenter {

	public FriendRefusedNotify(Context context, SystemMessageImpl message,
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
		String targetUri = json.optString("uri");
		// The JSON is passed on as well as the context, because the refused text depends on the
		// message's content field.
		return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, targetUri)
				.map(new FriendRefusedFormatter(this, json, context));
	}
}
