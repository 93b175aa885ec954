/*
 * Reports the outcome of one kick request started by MemberManagePresenterImpl to that presenter's
 * view. Every callback first calls cancelKick, so the presenter accepts a new kick. It then hides
 * the loading indicator, and calls the view only while the presenter holds one.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Kick Member Subscriber
 */
class KickMemberSubscriber extends Subscriber<List<Boolean>> {

    final MemberManagePresenterImpl presenter;
    /**
     * The member named in the request, passed to onKicked on success.
     */
    final IChatRoomMember member;

    KickMemberSubscriber(MemberManagePresenterImpl presenter, IChatRoomMember member) {
        this.presenter = presenter;
        this.member = member;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<Boolean> booleans) {
        handleResult(booleans);
    }

    @Override
    public void onCompleted() {
        presenter.cancelKick();
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelKick();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onKickError(e);
        }
    }

    /**
     * Treats a null list or any false entry as failure, reported through onKickError with a null
     * throwable. An empty list passes both checks and counts as success.
     */
    public void handleResult(List<Boolean> results) {
        presenter.cancelKick();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            if (results == null || results.contains(false)) {
                presenter.view.onKickError(null);
            } else {
                presenter.view.onKicked(member);
            }
        }
    }
}
