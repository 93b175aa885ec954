/*
 * Receives a group-detail map from an Rx stream and decides whether the invitation can load. A
 * positive number found under "gno" updates the view's group and restarts the presenter; otherwise
 * the view is only redrawn. Both completion and error release and clear the presenter's
 * detailSubscription, and an error is also shown by the view.
 */
package com.nd.module_im.group.invitation;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Subscriber;

class GroupDetailSubscriber extends Subscriber {
    final GroupInvitationDetailPresenter presenter;

    GroupDetailSubscriber(GroupInvitationDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object group) {
        // Unchecked cast: a non-Map emission fails with ClassCastException.
        handleGroupDetail((Map<String, Object>) group);
    }

    @Override
    public void onCompleted() {
        if (presenter.detailSubscription != null) {
            presenter.detailSubscription.unsubscribe();
            presenter.detailSubscription = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.detailSubscription != null) {
            presenter.detailSubscription.unsubscribe();
            presenter.detailSubscription = null;
        }
        presenter.view.showError(e);
    }

    public void handleGroupDetail(Map<String, Object> map) {
        long groupId = 0L;
        if (map != null && !map.isEmpty()) {
            String groupNum;
            // A missing key, an empty value or non-numeric text all leave groupId at 0. For
            // example, "12345" gives 12345, while "abc" gives 0 after the stack trace is printed.
            if (map.containsKey("gno")) {
                groupNum = (String) map.get("gno");
                if (!TextUtils.isEmpty(groupNum)) {
                    try {
                        groupId = Long.valueOf(groupNum);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Negative numbers are treated like a missing one and only refresh the UI.
        if (groupId <= 0L) {
            presenter.view.refreshUi();
        } else {
            presenter.view.onGroupChanged(groupId);
            presenter.start();
        }
    }
}
