/*
 * Turns a looked-up contact name into the text for a friend-request notice, as an RxJava map step,
 * using the message JSON passed in as payload. If the message field is empty or missing, only the
 * name goes into im_chat_friend_requested. Otherwise both the name and the message go into
 * im_chat_friend_requested_content.
 */
package com.nd.module_im.friend.sysmsg.presenter.friend;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import rx.functions.Func1;

class FriendRequestFormatter implements Func1<NameValue, Pair<Boolean, CharSequence>> {

    final FriendRequestNotify owner;
    /**
     * The whole message JSON, read only for its message field when formatText runs.
     */
    final JSONObject payload;
    final Context context;

    FriendRequestFormatter(FriendRequestNotify owner, JSONObject payload, Context context) {
        this.owner = owner;
        this.payload = payload;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return formatText(nameValue);
    }

    public Pair<Boolean, CharSequence> formatText(NameValue nameValue) {
        String name = nameValue.second.toString();

        String content = payload.optString("message");
        CharSequence formatContent;
        // For example, a payload without message gives the one-argument text, and message "hi"
        // gives the two-argument text with "hi" inserted.
        if (TextUtils.isEmpty(content)) {
            formatContent = context.getString(R.string.im_chat_friend_requested,
                    name);
        } else {
            formatContent = context.getString(R.string.im_chat_friend_requested_content,
                    name,
                    content);
        }
        return Pair.create(nameValue.first, formatContent);
    }
}
