/*
 * Receives the single merged list built by loadMembers and splits it back into admins and online
 * members for the view. It uses the counts that MemberListMerger wrote into the shared array.
 * Every callback calls cancelLoadAll first, so isLoading turns false and a new load may start.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Split Member Subscriber
 */
class MemberSplitSubscriber extends Subscriber<List<IChatRoomMember>> {

    final MemberListPresenterImpl presenter;
    /**
     * The same array MemberListMerger filled. Slot 0 holds the admin count and slot 1 the count of
     * members added after the admins.
     */
    final Integer[] counts;

    MemberSplitSubscriber(MemberListPresenterImpl presenter, Integer[] counts) {
        this.presenter = presenter;
        this.counts = counts;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<IChatRoomMember> members) {
        splitMembers(members);
    }

    @Override
    public void onCompleted() {
        presenter.cancelLoadAll();
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelLoadAll();
        if (presenter.view != null) {
            presenter.view.onMembersError(e);
        }
    }

    /**
     * The first counts[0] entries are admins and the rest are members, both copied into new lists.
     * For example, all=[A,B,C] with counts {2,1} gives admins [A,B] and members [C]. When
     * counts[1] is 0 or -1, the member list stays empty even if entries remain.
     */
    public void splitMembers(List<IChatRoomMember> all) {
        presenter.cancelLoadAll();
        if (presenter.view != null) {
            List<IChatRoomMember> admins = new ArrayList<>();
            if (counts[0] > 0) {
                admins.addAll(all.subList(0, counts[0]));
            }
            List<IChatRoomMember> members = new ArrayList<>();
            if (counts[1] > 0) {
                members.addAll(all.subList(counts[0], all.size()));
            }
            presenter.view.onAdminsAndMembersLoaded(admins, members);
        }
    }
}
