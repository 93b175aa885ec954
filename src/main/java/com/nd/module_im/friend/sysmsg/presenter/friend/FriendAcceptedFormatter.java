/*
 * Turns a looked-up contact name into the text for a friend-accepted notice, as an RxJava map
 * step. formatText inserts the name's string form into the im_chat_friend_accepted resource. It
 * returns that text paired with the name value's first flag, which is passed through unchanged.
 */
package com.nd.module_im.friend.sysmsg.presenter.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FriendAcceptedFormatter implements Func1<NameValue, Pair<Boolean, CharSequence>> {

    final FriendAcceptedNotify owner;
    final Context context;

    FriendAcceptedFormatter(FriendAcceptedNotify owner, Context context) {
        this.owner = owner;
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
        // The second part of the name value must be non-null; its toString becomes the inserted
        // name.
        String name = nameValue.second.toString();
        CharSequence content = context.getString(R.string.im_chat_friend_accepted, name);

        return Pair.create(nameValue.first, content);
    }
}
