/*
 * Final subscriber of the group upgrade level lookup. It forwards each non-null level info,
 * together with its group, to the presenter's view. On completion or on error it sets the
 * presenter's mGetUpgradeLevelInfoSub to null, so that field only holds a subscription while a
 * lookup is running.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Subscriber;

/**
 * Subscriber for the upgrade-level lookup; it clears the presenter's subscription field whether
 * the stream ends or fails.
 */
class ChatFragmentGroupPresenterLevelInfoSubscriber extends Subscriber<Pair<Group, GroupLevelInfo>> {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterLevelInfoSubscriber(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.mGetUpgradeLevelInfoSub = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.mGetUpgradeLevelInfoSub = null;
    }

    @Override
    public void onNext(Pair<Group, GroupLevelInfo> groupGroupLevelInfoPair) {
        // A missing level info is skipped, so the view is only told of a level change when one
        // exists.
        if (groupGroupLevelInfoPair.second != null) {
            // first is the group and second is its level info; the view receives both so it can
            // tell which group changed level.
            presenter.mView.onGroupLevelChange(groupGroupLevelInfoPair.first, groupGroupLevelInfoPair.second);
        }
    }
}
