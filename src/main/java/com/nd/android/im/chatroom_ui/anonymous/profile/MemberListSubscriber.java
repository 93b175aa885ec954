/*
 * Delivers a further batch of online members, fetched by loadMoreMembers and already filtered
 * against the members the view shows, to the view. Each callback calls cancelLoadMore first, so
 * another batch can be requested.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Get Members List Subscriber
 */
class MemberListSubscriber extends Subscriber<List<IChatRoomMember>> {

    final MemberListPresenterImpl presenter;

    MemberListSubscriber(MemberListPresenterImpl presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<IChatRoomMember> members) {
        deliverMembers(members);
    }

    @Override
    public void onCompleted() {
        presenter.cancelLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelLoadMore();
        if (presenter.view != null) {
            presenter.view.onMoreMembersError(e);
        }
    }

    /**
     * The list may be empty when every fetched member was already shown. It is passed on
     * unchanged, and no loading indicator is involved.
     */
    public void deliverMembers(List<IChatRoomMember> members) {
        presenter.cancelLoadMore();
        if (presenter.view != null) {
            presenter.view.onMembersLoaded(members);
        }
    }
}
