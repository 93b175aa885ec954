/*
 * Combines the member names and the owner's name for a group-created message that lists members,
 * producing an "invited members" text. GroupCreatedPresenter uses it as the combineLatest
 * function, so it runs again whenever either lookup emits. Joining names and checking success are
 * delegated back to the presenter.
 */
package com.nd.module_im.group.sysmsg.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class GroupMemberAddedCombiner implements Func2<List<NameValue>, NameValue, Pair<Boolean, CharSequence>> {
    private final GroupCreatedPresenter owner;
    private final String ownerUri;
    private final Context context;

    GroupMemberAddedCombiner(GroupCreatedPresenter groupCreatedPresenter, String owner, Context context) {
        this.owner = groupCreatedPresenter;
        this.ownerUri = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(List<NameValue> memberNames, NameValue ownerNameValue) {
        return buildAddedMessage(memberNames, ownerNameValue);
    }

    public Pair<Boolean, CharSequence> buildAddedMessage(List<NameValue> memberNames, NameValue ownerNameValue) {
        CharSequence memberNameList = owner.joinNames(memberNames);
        String ownerDisplayName = ownerNameValue.second.toString();
        // The flag is true only if the owner's lookup and every member's lookup succeeded; one
        // unresolved name marks the whole text incomplete.
        boolean isAllSucceeded = ownerNameValue.first && owner.allSucceeded(memberNames);
        // When the current user is the owner, the text leaves out the owner name and lists only
        // the members, e.g. "A,B".
        if (null != ownerUri && ownerUri.equals(IMGlobalVariable.getCurrentUri())) {
            return Pair.create(isAllSucceeded, context.getString(R.string.im_chat_group_member_added_invite_me,
                    memberNameList.toString()));
        } else {
            return Pair.create(isAllSucceeded,context.getString(R.string.im_chat_group_member_added_invite,
                    ownerDisplayName, memberNameList.toString()));
        }
    }
}
