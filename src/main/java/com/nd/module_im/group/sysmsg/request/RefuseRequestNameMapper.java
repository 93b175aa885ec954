/*
 * Maps a cached user display name to the refused-request text that the refuse presenter's
 * Observable emits.
 */
package com.nd.module_im.group.sysmsg.request;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class RefuseRequestNameMapper implements Func1<NameValue, Pair<Boolean, CharSequence>> {

	private final Context context;

	RefuseRequestNameMapper(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Pair<Boolean, CharSequence> call(NameValue nameValue) {
		return formatRefuseMessage(nameValue);
	}

	public Pair<Boolean, CharSequence> formatRefuseMessage(NameValue nameValue){
		// The cache's boolean is kept as the pair's first value. The name must be non-null,
		// because toString is called on it before formatting.
		final String fullname = nameValue.second.toString();
		return Pair.create(nameValue.first, context.getString(R.string.im_chat_refuse_group_request, fullname));
	}
}
