/*
 * Filters a batch of online members fetched by loadMoreMembers so that only members the view does
 * not already show are passed on.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.functions.Func1;

/**
 * Remove Existing Function
 */
class RemoveExistingFunc implements Func1<List<IChatRoomMember>, List<IChatRoomMember>> {

    final MemberListPresenterImpl presenter;

    RemoveExistingFunc(MemberListPresenterImpl presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoomMember> call(List<IChatRoomMember> chatRoomMembers) {
        return removeExisting(chatRoomMembers);
    }

    /**
     * Removes entries in place from the emitted list through its iterator, matching with contains
     * and therefore the members' equals. For example, source [B,C] against shown [A,B] returns
     * [C]. An empty list, or a null view, returns the source untouched.
     */
    public List<IChatRoomMember> removeExisting(List<IChatRoomMember> source) {
        if (!ArrayUtils.isEmpty(source) && presenter.view != null) {
            Iterator<IChatRoomMember> iterator = source.iterator();
            List<IChatRoomMember> existing = presenter.view.getCurrentMembers();
            while (iterator.hasNext()) {
                if (existing.contains(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        return source;
    }
}
