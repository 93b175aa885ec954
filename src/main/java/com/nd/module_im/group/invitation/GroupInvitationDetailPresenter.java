/*
 * Drives a view that shows a group's join invitation and the group's details. The constructor
 * resolves the group from the local cache and fails if it is missing. start and stop each run one
 * request on the io thread and hand the result to a subscriber object on the main thread; each
 * subscriber is given this presenter. Each request is guarded by its own subscription field, so a
 * second call while one is pending does nothing. release attaches two MyGroups observers, and
 * reset cancels both requests, detaches the same observers and drops the view.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the group's invitation and detail for a view. The start method fetches the invitation,
 * stop fetches group details, release registers the observers, and reset tears everything down.
 */
public class GroupInvitationDetailPresenter implements GroupInvitationDetailContract {
    /**
     * Set to null by reset; after that, start and stop do nothing because both require a non-null
     * view.
     */
    GroupInvitationDetailContract.DetailView view = null;
    /**
     * Holds the pending invitation request. reset unsubscribes it and sets it to null, so a later
     * start can fetch again.
     */
    Subscription invitationSubscription;
    Subscription detailSubscription;
    /**
     * Kept after construction only as the argument for the detail request in stop.
     */
    private long groupId = 0;

    //当前群
    Group group = null;

    //成员监听
    private IGroupMemberChangedObserver memberObserver = new GroupMemberObserver(this);
    //群信息改变监听
    private IGroupChangedObserver s_GroupChangedObserver = new GroupChangedObserver(this);


    /**
     * Throws when the group is not cached locally, so every later use of the group field can
     * assume it is non-null.
     */
    public GroupInvitationDetailPresenter(GroupInvitationDetailContract.DetailView view, long groupId) {
        this.view = view;
        this.groupId = groupId;
        group = _IMManager.instance.getMyGroups().getLocalGroupByGid(this.groupId);
        if (group == null) {
            throw new IllegalArgumentException("can not found group :" + this.groupId);

        }
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @Override
    public void start() {
        // A non-null subscription means a fetch is already running, so repeated calls do nothing
        // until the subscribers clear it.
        if (invitationSubscription == null && view != null) {
            // With no connection, no request is made, no progress is shown and the subscription
            // stays null; the view is only asked for its input text.
            if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
                view.getInputText();
            } else {
                // Progress is shown before subscribing, so it is already visible while the
                // io-thread work runs.
                view.showProgress();

                // The invitation is read on the io thread and delivered to the view on the main
                // thread.
                invitationSubscription = Observable.create(new InvitationOnSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new InvitationSubscriber(this));
            }
        }
    }

    @Override
    public void stop() {
        // The detail fetch is guarded the same way, through its own subscription field.
        if (detailSubscription == null && view != null) {
            if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
                view.getInputText();
            } else {
                view.showProgress();

                // Unlike the invitation request, this observable is built by MyGroups rather than
                // by an OnSubscribe here. It is moved to the io thread, and its result goes to
                // GroupDetailSubscriber on the main thread.
                detailSubscription = _IMManager.instance.getMyGroups().getDetailObservable(groupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GroupDetailSubscriber(this));
            }
        }
    }

    @Override
    public void release() {
        //添加监听
        MyGroups.getInstance().addGroupChangedObserver(s_GroupChangedObserver);
        // reset removes these exact instances, so the two observer fields must not be reassigned
        // between release and reset.
        MyGroups.getInstance().addGroupMemberChangedObserver(memberObserver);
    }

    /**
     * Unsubscribes pending fetches, removes the observers and drops the view. Callbacks that
     * arrive later would dereference a null view.
     */
    @Override
    public void reset() {
        // The isUnsubscribed check means a subscription that has already finished is left in its
        // field instead of being set to null.
        if (invitationSubscription != null
                && !invitationSubscription.isUnsubscribed()) {
            invitationSubscription.unsubscribe();
            invitationSubscription = null;
        }

        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
            detailSubscription = null;
        }

        // Removes the same two instances that release added.
        MyGroups.getInstance().removeGroupChangedObserver(s_GroupChangedObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(memberObserver);

        view = null;
    }


}
