/*
 * Folds the lists emitted during loadMembers into a single result list and records in the shared
 * counts array how many entries each list added. MemberSplitSubscriber later uses those counts to
 * split the result.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import rx.functions.Action2;

/**
 * Merge Lists
 */
class MemberListMerger implements Action2<List<IChatRoomMember>, List<IChatRoomMember>> {

    final MemberListPresenterImpl presenter;
    /**
     * Shared with MemberSplitSubscriber. Slot 0 is written from the first list and slot 1 from
     * later ones.
     */
    final Integer[] counts;

    MemberListMerger(MemberListPresenterImpl presenter, Integer[] counts) {
        this.presenter = presenter;
        this.counts = counts;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<IChatRoomMember> result, List<IChatRoomMember> next) {
        mergeResults(result, next);
    }

    public void mergeResults(List<IChatRoomMember> result, List<IChatRoomMember> next) {
        int size = (next == null ? 0 : next.size());
        // A negative slot 0 marks the first list, which is the admin list. Its size is stored and
        // all of its entries are kept as they are.
        if (counts[0] < 0) {
            counts[0] = size;
            if (counts[0] > 0) {
                result.addAll(next);
            }
        } else {
            // Later lists first drop any entry already in the result, in place on the emitted
            // list, so a member who is both admin and online appears once. For example, admins
            // [A,B] followed by online [B,C] gives result [A,B,C] and counts {2,1}.
            if (size > 0) {
                for (Iterator<IChatRoomMember> iterator = next.iterator(); iterator.hasNext(); ) {
                    if (result.contains(iterator.next())) {
                        iterator.remove();
                    }
                }
                size = next.size();
                result.addAll(next);
            }
            // Written even when the list is null or empty, so an empty second list leaves
            // counts[1] at 0 rather than -1.
            counts[1] = size;
        }
    }
}
