/*
 * Receives the outcome of the follow request started by SearchResultAdapter.followAccount. On
 * success it toasts a result message, marks the account object held in the adapter's list as
 * followed and redraws the list. On error it toasts the error's message. Completion does nothing.
 */
package com.nd.module_im.psp.ui.adapter;

import android.view.View;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class FollowSubscriber extends Subscriber {
    final SearchResultAdapter adapter;
    final View view;
    final OfficialAccountDetail detail;

    FollowSubscriber(SearchResultAdapter adapter, View v, OfficialAccountDetail detail) {
        super();
        this.adapter = adapter;
        this.view = v;
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(java.lang.Throwable e) {
        // The toast uses the context of the button view that was tapped.
        ToastUtils.display(view.getContext(), e.getMessage());
    }

    @Override
    public void onNext(Object account) {
        // The emitted account is only cast and passed along; onFollowed updates this.detail, the
        // object shown in the list, not the emitted one.
        OfficialAccountDetail shot = (OfficialAccountDetail) account;
        onFollowed(shot);
    }

    public void onFollowed(OfficialAccountDetail detail) {
        String msg = OfficialAccountUtils.getResultMessage(true, this.detail.getType(), true);
        ToastUtils.display(view.getContext(), msg);
        // Setting FOLLOWED on the shared detail and then notifying makes the rebind hide the
        // follow button, since bindItemViewHolder shows it only for UN_FOLLOWED.
        this.detail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);
        adapter.notifyDataSetChanged();
    }
}
