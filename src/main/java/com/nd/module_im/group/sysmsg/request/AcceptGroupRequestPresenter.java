/*
 * Supplies the text for a system message saying a group join request was accepted.
 * getFallbackObservable passes the inherited context and JSON to buildAcceptText, which requires a
 * group id, looks up the operator's display name in the user contact cache, and lets
 * AcceptRequestNameMapper turn that name into the flag-and-text pair.
 */
package com.nd.module_im.group.sysmsg.request;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class AcceptGroupRequestPresenter extends AbstractSysMsgPresenter {

	
	public AcceptGroupRequestPresenter(final Context context,
			final SystemMessageImpl message,
			final BaseSysMsgItemPresenter.View view) {
		super(context, message, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
		return buildAcceptText(context, json);
	}
	
	private Observable<Pair<Boolean, CharSequence>> buildAcceptText(final Context context, final JSONObject json) {
		// The gid only gates the result. When it is missing or empty, the method returns null
		// instead of an Observable, so callers must handle null. The text itself names only the
		// operator.
		final String gid = json.optString("gid");
		if (TextUtils.isEmpty(gid)) {
			return null;
		}

		final String operatorUri = json.optString("operator");
		return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri)
				.map(new AcceptRequestNameMapper(context));
	}
}
