/*
 * Removes the current user, as given by the view's getSelfMember, from each list loaded by
 * loadMembers before the lists are merged.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.functions.Func1;

/**
 * Remove Self Function
 */
class RemoveSelfFunc implements Func1<List<IChatRoomMember>, List<IChatRoomMember>> {

    final MemberListPresenterImpl presenter;

    RemoveSelfFunc(MemberListPresenterImpl presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoomMember> call(List<IChatRoomMember> chatRoomMembers) {
        return removeSelf(chatRoomMembers);
    }

    /**
     * Removes only the first equal entry, in place. Because this runs before the merger counts the
     * list, the counts already exclude the user. The list passes through untouched when it is
     * empty or the view is null.
     */
    public List<IChatRoomMember> removeSelf(List<IChatRoomMember> list) {
        if (!ArrayUtils.isEmpty(list) && presenter.view != null) {
            IChatRoomMember member = presenter.view.getSelfMember();
            if (list.contains(member)) {
                list.remove(member);
            }
        }
        return list;
    }
}
