/*
 * Reports the outcome of one add-admin request started by MemberManagePresenterImpl to that
 * presenter's view. Every callback first calls cancelAddAdmin, which frees the presenter's guard
 * so another add-admin request can start. It then hides the loading indicator, and touches the
 * view only if the presenter still holds one.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Add Admin Subscriber
 */
class AddAdminSubscriber extends Subscriber<List<Boolean>> {

    final MemberManagePresenterImpl presenter;
    /**
     * The member sent in the request, handed back to onAdminAdded on success.
     */
    final IChatRoomMember member;

    AddAdminSubscriber(MemberManagePresenterImpl presenter, IChatRoomMember member) {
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
        presenter.cancelAddAdmin();
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelAddAdmin();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onAddAdminError(e);
        }
    }

    /**
     * Counts a null list or any false entry as failure and reports it with a null throwable. For
     * example, [true] reports the admin added and [true, false] reports an error. An empty list
     * passes both checks and counts as success.
     */
    public void handleResult(List<Boolean> results) {
        presenter.cancelAddAdmin();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            if (results == null || results.contains(false)) {
                presenter.view.onAddAdminError(null);
            } else {
                presenter.view.onAdminAdded(member);
            }
        }
    }
}
