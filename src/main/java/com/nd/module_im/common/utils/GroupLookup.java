/*
 * Resolves groupId to a Group when subscribed. The id is parsed as a long, the user's local groups
 * are checked first, and getGroup is asked only on a miss. The result, which may still be null, is
 * emitted before completion, and any exception goes to onError.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.Subscriber;

/**
 * Finds a group of the user by its id, locally first and then from the server.
 */
final class GroupLookup implements Observable.OnSubscribe<Group> {
    final String groupId;

    GroupLookup(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Group> subscriber) {
        try {
            // A non-numeric id throws NumberFormatException here, and the catch turns it into
            // onError.
            long gid = Long.parseLong(groupId);
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
            if (group == null) {
                group = _IMManager.instance.getMyGroups().getGroup(gid);
            }
            subscriber.onNext(group);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
