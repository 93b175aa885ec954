/*
 * Body of the Observable built by MemberFetchFunc. On subscription it refreshes the group's member
 * data, looks up the current user's member record and stores it in the shared params map under
 * group_member, where RoleFetchFunc reads it.
 */
package com.nd.module_im.group.setting.edit.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.group.util.GroupUtils;

import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;

class MemberSubscribe implements Observable.OnSubscribe<Map<String, Object>> {
    final MemberFetchFunc parent;
    final Map<String, Object> params;
    MemberSubscribe(MemberFetchFunc parent, Map params) {
        this.parent = parent;
        this.params = params;
    }

    @Override
    public void call(Subscriber<? super Map<String, Object>> subscriber) {
        subscribeMember(subscriber);
    }

    public void subscribeMember(Subscriber<? super Map<String, Object>> subscriber1) {
        try {
            // The update runs before the lookup so findGroupMember sees current member data; any
            // exception thrown here is passed to onError.
            _IMManager.instance.getMyGroups().updateGroupMember(parent.presenter.groupId);
            GroupMember groupMember = GroupUtils.findGroupMember(parent.presenter.groupId, IMGlobalVariable.getCurrentUri());
            // A missing record ends the stream with an error, so the role step never runs and no
            // map reaches the view.
            if (groupMember == null) {
                subscriber1.onError(new Exception("group member not found:" + IMSDKGlobalVariable.getCurrentUri()));
            } else {
                params.put("group_member", groupMember);
                subscriber1.onNext(params);
                subscriber1.onCompleted();
            }
        } catch (Exception e) {
            subscriber1.onError(e);
        }
    }
}
