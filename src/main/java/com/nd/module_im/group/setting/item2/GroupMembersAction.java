/*
 * Rx callback that takes a loaded group together with its member list and hands both to the
 * add-member row, which opens member selection; it keeps no state but that row.
 */
package com.nd.module_im.group.setting.item2;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.functions.Action1;

class GroupMembersAction implements Action1<Pair<Group, List<GroupMember>>> {
    final AddMemberItem callback;

    GroupMembersAction(AddMemberItem callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Group, List<GroupMember>> pair) {
        onMembersLoaded(pair);
    }

    public void onMembersLoaded(Pair<Group, List<GroupMember>> pair) {
        // In the pair, first is the group and second is its members.
        callback.openSelectMember(pair.first, pair.second);
    }
}
