/*
 * Reports the outcome of one remove-admin request started by MemberManagePresenterImpl to that
 * presenter's view. Every callback first calls cancelRemoveAdmin, so the presenter accepts another
 * such request. It then hides the loading indicator, and calls the view only while the presenter
 * holds one.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

/**
 * Remove Admin Subscriber
 */
class RemoveAdminSubscriber extends Subscriber<List<Boolean>> {

    final MemberManagePresenterImpl presenter;
    /**
     * The member named in the request, passed to onAdminRemoved on success.
     */
    final IChatRoomMember member;

    RemoveAdminSubscriber(MemberManagePresenterImpl presenter, IChatRoomMember member) {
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
        presenter.cancelRemoveAdmin();
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelRemoveAdmin();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onRemoveAdminError(e);
        }
    }

    /**
     * Treats a null list or any false entry as failure, reported through onRemoveAdminError with a
     * null throwable. For example, [true] reports success and [false] an error. An empty list
     * counts as success.
     */
    public void handleResult(List<Boolean> results) {
        presenter.cancelRemoveAdmin();
        if (presenter.view != null) {
            presenter.view.hideLoading();
            if (results == null || results.contains(false)) {
                presenter.view.onRemoveAdminError(null);
            } else {
                presenter.view.onAdminRemoved(member);
            }
        }
    }
}
