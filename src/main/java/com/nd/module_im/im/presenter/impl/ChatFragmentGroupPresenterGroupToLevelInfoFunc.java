/*
 * Flat-map step that swaps a group for its upgrade level stream. Each level info the group emits
 * is mapped through LevelInfoPairFunc into a pair with that group, so the subscriber further down
 * knows which group a level belongs to. The group comes from the previous step of the chain, which
 * may emit null.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a group into its upgrade-level stream, each result paired with that same group.
 */
class ChatFragmentGroupPresenterGroupToLevelInfoFunc implements Func1<Group, Observable<Pair<Group, GroupLevelInfo>>> {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterGroupToLevelInfoFunc(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Group, GroupLevelInfo>> call(Group group) {
        // The group must be non-null here, as getUpgradeLevelInfo is called on it directly.
        return group.getUpgradeLevelInfo().map(new LevelInfoPairFunc(this, group));
    }
}
