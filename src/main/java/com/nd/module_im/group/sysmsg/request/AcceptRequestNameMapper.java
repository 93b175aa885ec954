/*
 * Turns a cached user display name into the accepted-request text that the accept presenter's
 * Observable emits.
 */
package com.nd.module_im.group.sysmsg.request;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class AcceptRequestNameMapper implements Func1<NameValue, Pair<Boolean, CharSequence>> {

	private final Context context;

	AcceptRequestNameMapper(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Pair<Boolean, CharSequence> call(NameValue nameValue) {
		return formatAcceptMessage(nameValue);
	}

	public Pair<Boolean, CharSequence> formatAcceptMessage(NameValue nameValue){
		// The boolean is passed through from the cache result unchanged, and only the name is
		// formatted. The name must be non-null, because toString is called on it.
		final String name = nameValue.second.toString();
		return Pair.create(nameValue.first, context.getString(R.string.im_chat_accept_group_request, name));
	}
}
