/*
 * Supplies the starting accumulator for the collect step in MemberListPresenterImpl.loadMembers,
 * into which MemberListMerger adds each emitted list.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;

/**
 * Empty List
 */
class EmptyListFunc implements Func0<List<IChatRoomMember>> {

    final MemberListPresenterImpl presenter;

    EmptyListFunc(MemberListPresenterImpl presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoomMember> call() {
        return createEmptyList();
    }

    /**
     * Returns a new mutable ArrayList on every call, so each load gets its own list and the
     * merger's addAll calls can grow it.
     */
    public List<IChatRoomMember> createEmptyList() {
        return new ArrayList<>();
    }
}
