/*
 * Turns each GroupLevelInfo into a pair with a group fixed at construction, so later steps in a
 * stream keep the group next to its level info.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.functions.Func1;

class LevelInfoPairFunc implements Func1<GroupLevelInfo, Pair<Group, GroupLevelInfo>> {
    final ChatFragmentGroupPresenterGroupToLevelInfoFunc outer;
    /**
     * The group is captured once, and every call pairs that same group with whatever level info it
     * receives.
     */
    final Group group;LevelInfoPairFunc(ChatFragmentGroupPresenterGroupToLevelInfoFunc groupToLevelInfoFunc, Group group) {
        outer = groupToLevelInfoFunc;
        this.group = group;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Group, GroupLevelInfo> call(GroupLevelInfo groupLevelInfo) {
        return Pair.create(group, groupLevelInfo);
    }
}
