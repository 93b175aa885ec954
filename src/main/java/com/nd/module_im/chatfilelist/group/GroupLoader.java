/*
 * Serves as the body of an Rx Observable that fills the presenter's group and myRole fields. It
 * emits no items and only signals completion. The group is looked up locally first and fetched
 * remotely only when it is missing and the network check passes. The role lookup blocks the
 * subscribing thread until its observable finishes.
 */
package com.nd.module_im.chatfilelist.group;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;

import rx.Observable;
import rx.Subscriber;

class GroupLoader implements Observable.OnSubscribe {
    final GroupFileListPresenter groupFileList;

    GroupLoader(GroupFileListPresenter groupFileList) {
        this.groupFileList=groupFileList;
    }

    @Override
    public void call(Object o) {
        loadGroup((Subscriber) o);
    }

    public void loadGroup(Subscriber<? super Object> subscriber) {
        try {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupFileList.targetId);
            // If the group is not cached and the device is offline, group stays null and neither
            // presenter field is set.
            if (group==null&& NetWorkUtils.isNetworkAvaiable(groupFileList.context)){
                group = _IMManager.instance.getMyGroups().getGroup(groupFileList.targetId);
            }
            if (group!=null) {
                // toBlocking().last() waits for the role observable to finish and takes its final
                // value; it throws if that observable emits nothing.
                groupFileList.myRole = GroupRoleManager.INSTANCE.getRoleByIdObservable(groupFileList.context,groupFileList.targetId+"",group.getRoleID()).toBlocking().last();
                groupFileList.group = group;
            }
        } finally {
            // Completion is signalled in finally, so subscribers finish even when a lookup throws,
            // and the exception still propagates out of call.
            subscriber.onCompleted();
        }
    }
}
