/*
 * Presents a friend-request system message and also supplies an action handler for it. The handler
 * is a FriendRequestedItemPresenter built from the context, view and message. It is created on the
 * first call that has a view and is reused after that. The fallback text comes from the top-level
 * uri's display name, formatted by FriendRequestFormatter with the message JSON.
 */
package com.nd.module_im.friend.sysmsg.presenter.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.FriendRequestedItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.module_im.sysmsg.SysMsgActionListener;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class FriendRequestNotify extends AbstractSysMsgPresenter {

	public FriendRequestNotify(Context context, SystemMessageImpl message,
                               BaseSysMsgItemPresenter.View view) {
		super(context, message, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public SysMsgActionListener getActionHandler() {
		// While view is null, null is returned and nothing is created or stored.
		if (view == null) {
			return null;
		}
		// Built only once; later calls return the stored actionHandler.
		if (actionHandler == null) {
			actionHandler = new FriendRequestedItemPresenter(context, view, message);
		}
		return actionHandler;
	}

	@Override
	public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
		return queryDisplayName(this.context, this.json);
	}

	private Observable<Pair<Boolean, CharSequence>> queryDisplayName(final Context context, final JSONObject json) {
		String targetUri = json.optString("uri");
		return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, targetUri)
				.map(new FriendRequestFormatter(this, json, context));
	}
}
