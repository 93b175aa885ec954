/*
 * Formats the join-request text from three values supplied by the join presenter: the requester's
 * display name, the group name and an optional note.
 */
package com.nd.module_im.group.sysmsg.request;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class JoinRequestNameMapper implements Func1<NameValue, Pair<Boolean, CharSequence>> {

	private final String note;
	private final Context context;
	private final String groupName;

	JoinRequestNameMapper(String note, Context context, String groupName) {
		this.note = note;
		this.context = context;
		this.groupName = groupName;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Pair<Boolean, CharSequence> call(NameValue nameValue) {
		return formatJoinMessage(nameValue);
	}

	public Pair<Boolean, CharSequence> formatJoinMessage(NameValue nameValue){
		final String name = nameValue.second.toString();
		// An empty or null note selects the two-argument string (name, group). Otherwise the note
		// is added as a third argument: a note of "hi" uses the with-note string with the name,
		// the group and hi. The cache's boolean is passed through as is.
		if (TextUtils.isEmpty(note)) {
			return Pair.create(nameValue.first, context.getString(R.string.im_chat_request_join_group, name, groupName));
		}
		return Pair.create(nameValue.first, context.getString(R.string.im_chat_request_join_group_with_note, name, groupName, note));
	}
}
