/*
 * Handles the list of Boolean results for blacklisting one member. It calls cancelBlacklist on the
 * member presenter, hides loading, and then reports success with the member or an error. The view
 * can be null, so each view call is guarded.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class MemberCheckSubscriber extends Subscriber<List<Boolean>> {

    final MemberManagePresenterImpl presenter;
    final IChatRoomMember member;

    MemberCheckSubscriber(MemberManagePresenterImpl presenter, IChatRoomMember member) {
        this.presenter = presenter;
        this.member = member;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<Boolean> aBoolean) {
        handleMembers(aBoolean);
    }

    @Override
    public void onCompleted() {
        // If this follows handleMembers, cancelBlacklist and hideLoading run a second time for the
        // same request.
        presenter.cancelBlacklist();
        if(presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelBlacklist();
        if(presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onBlacklistError(e);
        }
    }

    /**
     * Succeeds only for a non-null list with no false. For example, [true, true] calls
     * onBlacklisted, while [true, false] or null calls onBlacklistError(null). An empty list
     * counts as success.
     */
    public void handleMembers(List<Boolean> list) {
        presenter.cancelBlacklist();
        if(presenter.view != null) {
            presenter.view.hideLoading();
            //结果为空或包含false时视为失败
            if(list == null || list.contains(false)) {
                presenter.view.onBlacklistError(null);
            }else{
                presenter.view.onBlacklisted(member);
            }
        }
    }

}
