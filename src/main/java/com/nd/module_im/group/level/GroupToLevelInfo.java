/*
 * Maps a group to the observable of its current level info, so the flatMap step turns each group
 * into that group's level data.
 */
package com.nd.module_im.group.level;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.functions.Func1;

class GroupToLevelInfo implements Func1{
    final LevelLabelBuilder builder;

    GroupToLevelInfo(LevelLabelBuilder builder) {
        this.builder = builder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<GroupLevelInfo> getLevelInfo(Group group) {
        // A null group throws NullPointerException here.
        return group.getCurrentLevelInfo();
    }

    @Override
    public Object call(Object data) {
        return getLevelInfo((Group) data);
    }
}
