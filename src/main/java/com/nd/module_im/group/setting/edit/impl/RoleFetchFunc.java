/*
 * Second flatMap step of both pipelines: it reads the group_member entry left by MemberSubscribe,
 * fetches that member's role in the presenter's group, merges it into the map and converts the
 * policy entries.
 */
package com.nd.module_im.group.setting.edit.impl;

import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class RoleFetchFunc implements Func1<Map<String, Object>, Observable<Map<String, Object>>>{
    final GroupSettingPresenterImpl presenter;
    RoleFetchFunc(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<Map<String, Object>> call(Map<String, Object> map) {
        return fetchRole(map);
    }

    public Observable<Map<String, Object>> fetchRole(final Map<String, Object> map) {
        // The role lookup needs the view's Context, so the view must still be attached when this
        // runs; policy conversion comes after observeOn and so runs on the main thread.
        return GroupRoleManager.INSTANCE.getRoleByIdObservable(presenter.view.getContext(), String.valueOf(presenter.groupId), ((GroupMember)map.get("group_member")).getRoleId())
                .map(new RoleInfoMergeFunc(this, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(presenter.policyMapFunc());
    }
    
}
