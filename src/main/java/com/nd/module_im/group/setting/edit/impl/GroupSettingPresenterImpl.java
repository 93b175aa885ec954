/*
 * Presenter for the group settings screen. The constructor registers group, member-role and
 * level-function listeners with the IM SDK, and destroy removes them and cancels pending work.
 * fetchDetail loads the group detail, adds the current user's member record and role, converts
 * policies and hands the map to the view on the main thread; refresh runs the same member and role
 * steps on a pushed change map. Classes in this package read groupId, view and fetchSubscription
 * directly.
 */
package com.nd.module_im.group.setting.edit.impl;

import com.nd.module_im.group.setting.edit.GroupSettingPresenter;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * P层实现
 */
public class GroupSettingPresenterImpl implements GroupSettingPresenter {
    long groupId;
    GroupSettingView view;
    /**
     * Non-null while a detail load is running; the detail next, error and complete actions reset
     * it to null, which lets fetchDetail start another load.
     */
    Subscription fetchSubscription;

    private IGroupChangedObserver groupChangedObserver = new GroupChangeObserver(this);
    private IGroupMemberChangedObserver memberChangedObserver = new MemberRoleChangeObserver(this);
    private IGroupLevelFunctionListener levelFunctionListener = new LevelFunctionListener(this);
    /**
     * Latest refresh pipeline; refresh cancels it before starting another, so only the newest
     * change map reaches the view.
     */
    private Subscription refreshSubscription;

    public GroupSettingPresenterImpl(GroupSettingView view, long groupId) {
        this.view = view;
        this.groupId = groupId;
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
        GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(levelFunctionListener);
    }

    @Override
    public void fetchDetail(boolean showLoading) {
        // A load already in flight makes this call a no-op, so repeated triggers from listeners do
        // not stack requests.
        if(fetchSubscription == null) {
            if(showLoading){
                view.showLoading();
            }

            // The detail map passes through MemberFetchFunc, which adds group_member, then
            // RoleFetchFunc, which adds role info and converts policies; work runs on io and
            // results land on the main thread.
            fetchSubscription = MyGroups.INSTANCE.getDetailObservable(groupId)
                    .flatMap(memberFetchFunc())
                    .flatMap(roleFetchFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new DetailNextAction(this),
                            new DetailErrorAction(this),
                            new DetailCompleteAction(this)
                    );
        }
    }

    private Func1<Map<String, Object>, Observable<Map<String, Object>>> memberFetchFunc() {
        return new MemberFetchFunc(this);
    }

    private Func1<Map<String, Object>, Observable<Map<String, Object>>> roleFetchFunc() {
        return new RoleFetchFunc(this);
    }

    final Func1<Map<String, Object>, Map<String, Object>> policyMapFunc(){
        return new PolicyMapFunc(this);
    }


    void refresh(Map<String, Object> params) {
        // Unsubscribing an older refresh drops its pending result, so an older change map cannot
        // overwrite a newer one.
        if(refreshSubscription != null && !refreshSubscription.isUnsubscribed()){
            refreshSubscription.unsubscribe();
        }
        // Errors go to RefreshErrorAction and no completion action is given; unlike fetchDetail,
        // no loading indicator is shown.
        refreshSubscription = Observable.just(params)
                .flatMap(memberFetchFunc())
                .flatMap(roleFetchFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RefreshNextAction(this),
                        new RefreshErrorAction(this)
                );
    }

    @Override
    public void destroy() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
        GroupManager.getInstance().getLevelFunction().removeFunctionChangedListener(levelFunctionListener);
        if(fetchSubscription != null && !fetchSubscription.isUnsubscribed())
        {
            fetchSubscription.unsubscribe();
        }

        if(refreshSubscription != null && !refreshSubscription.isUnsubscribed()){
            refreshSubscription.unsubscribe();
        }

        // Cleared last, after every listener and subscription has been detached, because their
        // callbacks dereference view.
        view = null;
    }
}
