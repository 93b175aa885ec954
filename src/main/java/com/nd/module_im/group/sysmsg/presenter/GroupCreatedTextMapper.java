/*
 * Turns the owner's resolved display name into the group-created text, used when the message lists
 * no members. It picks one of two strings: when ownerUri equals the current user's uri, a "created
 * by me" text with only the group name; otherwise a text with the owner's name and the group name.
 * The Boolean in the result is the name lookup's own success flag, passed through.
 */
package com.nd.module_im.group.sysmsg.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class GroupCreatedTextMapper implements Func1<NameValue, Pair<Boolean, CharSequence>> {
    private final GroupCreatedPresenter owner;
    private final String ownerUri;
    private final String groupName;
    private final Context context;

    GroupCreatedTextMapper(GroupCreatedPresenter groupCreatedPresenter, String owner, Context context, String groupName) {
        this.owner = groupCreatedPresenter;
        this.ownerUri = owner;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue ownerName) {
        return buildCreatedText(ownerName);
    }

    public Pair<Boolean, CharSequence> buildCreatedText(NameValue ownerName) {
        // Evaluated in both branches, so ownerName.second must not be null even when the "me" text
        // is chosen.
        String name = ownerName.second.toString();
        // A null ownerUri always leads to the text naming another person.
        if (null != ownerUri && ownerUri.equals(IMGlobalVariable.getCurrentUri())) {
            return Pair.create(ownerName.first,
                    context.getString(R.string.im_chat_group_created_me, groupName));
        } else {
            return Pair.create(ownerName.first,
                    context.getString(R.string.im_chat_group_created, name, groupName));
        }
    }
}
