/*
 * Feeds an Observable with the department-tagged groups read from the local group database. It
 * emits the list once and then completes.
 */
package com.nd.module_im.group.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;

final class DepartmentGroupsOnSubscribe implements Observable.OnSubscribe<List<Group>> {

    DepartmentGroupsOnSubscribe() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<Group>> subscriber) {
        queryDepartmentGroups(subscriber);
    }

    public void queryDepartmentGroups(Subscriber<? super List<Group>> subscriber) {
        // The query runs synchronously on the subscribing thread, once for every subscription. Any
        // exception is printed and passed to onError instead of being thrown.
        try {
            final List<Group> departmentGroups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
            subscriber.onNext(departmentGroups);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
