/*
 * Turns a looked-up contact name into the text for a friend-refused notice, as an RxJava map step,
 * using the message JSON passed in as payload. If payload has a non-empty content field, both the
 * name and that content go into im_chat_friend_refused_reason. Otherwise only the name goes into
 * im_chat_friend_refused.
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

class FriendRefusedFormatter implements Func1<NameValue, Pair<Boolean, CharSequence>> {

    final FriendRefusedNotify owner;
    /**
     * The whole message JSON, read only for its content field when formatText runs.
     */
    final JSONObject payload;
    final Context context;

    FriendRefusedFormatter(FriendRefusedNotify owner, JSONObject payload, Context context) {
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

        String content = payload.optString("content");
        CharSequence formatContent;
        // A missing content field and an empty one both select the shorter resource, because
        // optString and TextUtils.isEmpty treat them alike.
        if (!TextUtils.isEmpty(content)) {
            formatContent = context.getString(R.string.im_chat_friend_refused_reason, name, content);
        } else {
            formatContent = context.getString(R.string.im_chat_friend_refused, name);
        }
        return Pair.create(nameValue.first, formatContent);
    }
}
