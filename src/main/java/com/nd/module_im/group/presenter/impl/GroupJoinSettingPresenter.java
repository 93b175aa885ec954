/*
 * Drives a group join-setting screen: it loads the join policy options, marks which one is in
 * effect and saves a changed policy, reporting progress and results to an IView. On construction
 * it registers two observers with the SDK's group list, so the view hears when a group is removed
 * or member roles change; the other observer callbacks do nothing. Loading combines the policy
 * templates with the current policy into one list whose first element is the current setting. SDK
 * calls run on the IO scheduler and view calls run on the main thread, each guarded by a null
 * check on mView, which destroy clears after unregistering the observers and unsubscribing the
 * tracked operations.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter2.IGroupJoinSettingPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class GroupJoinSettingPresenter implements IGroupJoinSettingPresenter {

    /**
     * Set to null by destroy; every callback checks it so that results arriving after teardown are
     * dropped.
     */
    IView mView;
    /**
     * There is one slot per operation, and a repeated call overwrites it, so destroy cancels only
     * the most recent subscription of each kind.
     */
    private Subscription mLoadGroupJoinPolicySubscription;
    private Subscription mLoadOldGroupJoinPolicySubscription;
    private Subscription mModifyGroupJoinPolicySubscription;

    /**
     * Only group removal is forwarded; the view receives the removed gid and decides whether it is
     * the group being edited.
     */
    private IGroupChangedObserver mGroupChangedObserver = new IGroupChangedObserver() {

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> properties) {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            if (null != mView) {
                mView.onGroupRemove(gid);
            }

        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onGroupListInit() {
        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
    };
    /**
     * Only role changes are forwarded, with the group id, affected uids and new role, so the view
     * can react to them.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new IGroupMemberChangedObserver() {

        @Override
        public void onAddGroupMember(long gid, List<GroupMember> members) {

        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> uids) {

        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> members) {

        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uids, RoleInfo roleInfo) {

            if (null != mView) {
                mView.onGroupMemberRoleChange(gid, uids, roleInfo);
            }
        }

        @Override
        public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfos) {

        }

        @Override
        public void onInviteGroupMemberAccept(long gid, GroupMember member) {

        }

        @Override
        public void onGroupMemberQuit(long gid, String uid) {

        }
    };

    /**
     * The observers are registered here at once, so destroy must be called later to unregister
     * them and release the view.
     */
    public GroupJoinSettingPresenter(@NonNull IView view) {
        this.mView = view;
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init() {

        _IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    @Override
    public void loadGroupJoinPolicy(@NonNull final Context context, @NonNull final Group group, @NonNull boolean updateTempFromServer) {
        if (null != mView) {
            mView.showLoading();
        }

        // Wraps the blocking group.getJoinPolicy call; any exception is sent to onError, which
        // combineLatest passes on to the subscriber below.
        Observable<GroupJoinPolicy> groupPolicyObservable = Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    GroupJoinPolicy groupJoinPolicy = group.getJoinPolicy();
                    subscriber.onNext(groupJoinPolicy);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // combineLatest emits nothing until both the template list and the group policy have
        // emitted, then emits again whenever either emits. The updateTempFromServer flag is
        // forwarded unchanged to getAllTemplateObservable.
        mLoadGroupJoinPolicySubscription = Observable
                .combineLatest(
                        JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, updateTempFromServer),
                        groupPolicyObservable,
                        new Func2<List<GroupJoinPolicy>, GroupJoinPolicy, List<GroupJoinPolicy>>() {
                            @Override
                            public List<GroupJoinPolicy> call(List<GroupJoinPolicy> defaultGroupPolicys, GroupJoinPolicy groupPolicy) {
                                // Inserts the group's own policy at index 0 of the emitted
                                // template list, mutating it in place; for templates [A, B] and
                                // current policy P the view receives [P, A, B].
                                defaultGroupPolicys.add(0, groupPolicy);
                                return defaultGroupPolicys;
                            }
                        }
                )
                .subscribeOn(
                        Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading balances the showLoading at the start of the method on both
                        // the error and success paths.
                        if (null != mView) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> groupJoinPolicys) {
                        if (null != mView) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(groupJoinPolicys);
                        }
                    }
                });
    }

    /**
     * Same flow as loadGroupJoinPolicy for a group described only by a legacy
     * GroupJoinRequestPolicy: the current-policy entry comes from a template fetched through the
     * template manager instead of being read from the group.
     */
    @Override
    public void loadOldGroupJoinPolicy(@NonNull final Context context, @NonNull final GroupJoinRequestPolicy groupJoinRequestPolicy, @NonNull boolean updateTempFromServer) {
        if (null != mView) {
            mView.showLoading();
        }

        mLoadOldGroupJoinPolicySubscription = Observable
                .combineLatest(
                        JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, updateTempFromServer),
                        JoinPolicyTempUpdateManager.INSTANCE.getTemplateObservable(context, "0"),
                        new Func2<List<GroupJoinPolicy>, GroupJoinPolicy, List<GroupJoinPolicy>>() {
                            @Override
                            public List<GroupJoinPolicy> call(List<GroupJoinPolicy> defaultGroupPolicys, GroupJoinPolicy groupPolicy) {

                                // select only the option that matches the old request policy
                                for (IJoinPolicy joinPolicy :
                                        groupPolicy.getJoinPolicys()) {
                                    // Clears each option first so that at most one ends up
                                    // selected, whatever state the template arrived in.
                                    joinPolicy.setSelected(false);
                                    JoinPolicyType joinPolicyType = joinPolicy.getType();
                                    // && binds tighter than ||, so each line is one pair:
                                    // AUTOMATIC_GRANT selects ALLOW_ALL, MANUAL_GRANT selects
                                    // ADMIN_CONFIRM and AUTOMATIC_REJECT selects REFUSE_ALL; any
                                    // other legacy value leaves every option unselected.
                                    if (JoinPolicyType.ALLOW_ALL.equals(joinPolicyType) && GroupJoinRequestPolicy.AUTOMATIC_GRANT.equals(groupJoinRequestPolicy)
                                            || JoinPolicyType.ADMIN_CONFIRM.equals(joinPolicyType) && GroupJoinRequestPolicy.MANUAL_GRANT.equals(groupJoinRequestPolicy)
                                            || JoinPolicyType.REFUSE_ALL.equals(joinPolicyType) && GroupJoinRequestPolicy.AUTOMATIC_REJECT.equals(groupJoinRequestPolicy)) {
                                        joinPolicy.setSelected(true);
                                    }
                                }

                                // As in loadGroupJoinPolicy, the adjusted template is placed first
                                // so the view treats it as the current setting.
                                defaultGroupPolicys.add(0, groupPolicy);
                                return defaultGroupPolicys;
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of either source, the template list or the legacy template,
                        // arrive here through combineLatest.
                        if (null != mView) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> groupJoinPolicys) {
                        if (null != mView) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(groupJoinPolicys);
                        }
                    }
                });
    }

    /**
     * A pending indicator with the modifying text is shown before the call. modifyJoinPolicy then
     * runs on the IO thread, and on either outcome the indicator is dismissed before the result is
     * reported.
     */
    @Override
    public void modifyGroupJoinPolicy(@NonNull final Group group, @NonNull final GroupJoinPolicy policy) {
        if (null != mView) {
            mView.showPending(R.string.im_chat_group_join_modifying);
        }

        mModifyGroupJoinPolicySubscription = Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    GroupJoinPolicy modifiedGroupJoinPolicy = group.modifyJoinPolicy(policy);
                    subscriber.onNext(modifiedGroupJoinPolicy);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupJoinPolicy>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissPending();
                            mView.modifyGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(GroupJoinPolicy groupJoinPolicy) {
                        // The policy returned by the server is not passed on; the view only learns
                        // that the change succeeded.
                        if (null != mView) {
                            mView.dismissPending();
                            mView.modifyGroupJoinPolicySuccess();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // The observers are removed first, so SDK callbacks stop reaching the view during
        // teardown.
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);

        // Unsubscribing stops any pending main-thread delivery for that operation; subscriptions
        // that already finished are skipped.
        if (null != mLoadGroupJoinPolicySubscription && !mLoadGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }

        if (null != mLoadOldGroupJoinPolicySubscription && !mLoadOldGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadOldGroupJoinPolicySubscription.unsubscribe();
        }

        if (null != mModifyGroupJoinPolicySubscription && !mModifyGroupJoinPolicySubscription.isUnsubscribed()) {
            mModifyGroupJoinPolicySubscription.unsubscribe();
        }

        // Cleared last; any result already queued on the main thread is then ignored by the null
        // checks.
        mView = null;
    }
}
