/*
 * Looks up the current user's role in a group. The group is first read from the local database for
 * the current user URI on the io scheduler. Its role ID is then given to GroupRoleManager, which
 * supplies the RoleInfo passed to the view. While mGetRoleSub is set, getRole does nothing, so at
 * most one lookup runs at a time. There is no observeOn, so view callbacks run on whatever thread
 * the role observable delivers on.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.group.presenter2.IGetSelfRoleInGroupPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetSelfRoleInGroupPresenter implements IGetSelfRoleInGroupPresenter {
    IView mView;

    public GetSelfRoleInGroupPresenter(IView mView) {
        this.mView = mView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    Subscription mGetRoleSub;

    @Override
    public void getRole(final Context context, final long gid) {
        // A call made while a lookup is pending is ignored, even for a different gid.
        if (mGetRoleSub != null) {
            return;
        }
        mGetRoleSub = Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                Group group = GroupFactory.getGroupOperator(context,
                        IMSDKGlobalVariable.getCurrentUri()).dbGetGroup(gid);
                subscriber.onNext(group);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Func1<Group, Observable<RoleInfo>>() {
            @Override
            public Observable<RoleInfo> call(Group group) {
                // The role API takes the group id as a String, so gid is converted here.
                return GroupRoleManager.INSTANCE.getRoleByIdObservable(context, String.valueOf(gid),
                        group.getRoleID());
            }
        }).subscribe(new Subscriber<RoleInfo>() {
            @Override
            public void onCompleted() {
                // Resetting the field on completion or error is what lets a later getRole start
                // again.
                mGetRoleSub = null;
            }

            @Override
            public void onError(Throwable e) {
                mGetRoleSub = null;
                mView.onError(e);
            }

            @Override
            public void onNext(RoleInfo roleInfo) {
                mView.onGetRole(roleInfo);
            }
        });

    }

    @Override
    public void quit() {
        // Unsubscribing stops any further delivery of onGetRole or onError to the view.
        if (mGetRoleSub != null) {
            mGetRoleSub.unsubscribe();
        }
    }

}
