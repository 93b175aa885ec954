/*
 * Runs moderation actions on one chat room member: granting admin rights, removing them, kicking,
 * and blacklisting. Each goes through the SDK user operator for the given room type, and each
 * action has its own subscription. A call is ignored while the same action is still active;
 * otherwise it shows the loading indicator and sends the member's id as a one-element list. It
 * then subscribes a result subscriber that clears the matching subscription, so actions of
 * different kinds can run at the same time. Threading for every request is set by
 * IoToMainSchedulerTransformer.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Member Manage Presenter
 */
public class MemberManagePresenterImpl implements MemberManagePresenter {

    /**
     * Package-visible and read by the result subscribers, which skip view calls when it is null.
     */
    MemberManageView view;
    private String roomId;
    private ChatRoomType roomType;
    private Subscription addAdminSubscription;
    private Subscription removeAdminSubscription;
    private Subscription kickSubscription;
    private Subscription blacklistSubscription;

    public MemberManagePresenterImpl(@NonNull MemberManageView view,
                                     @NonNull ChatRoomType roomType,
                                     @NonNull String roomId) {
        this.view = view;
        this.roomType = roomType;
        this.roomId = roomId;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addAdmin(IChatRoomMember member) {
        // Ignored, with no message to the view, when an add-admin request is active or the member
        // id is empty.
        if (!isActive(addAdminSubscription)
                && !TextUtils.isEmpty(member.getId())) {
            if (view != null) {
                view.showLoading();
            }
            List<String> userIds = new ArrayList<>();
            userIds.add(member.getId());
            addAdminSubscription = getOperator().addAdmin(roomId, userIds)
                    .compose(this.<List<Boolean>>schedulers())
                    .subscribe(new AddAdminSubscriber(this, member));
        }
    }

    @Override
    public void removeAdmin(IChatRoomMember member) {
        // Same guard as addAdmin, applied to the separate removeAdmin subscription.
        if (!isActive(removeAdminSubscription)
                && !TextUtils.isEmpty(member.getId())) {
            if (view != null) {
                view.showLoading();
            }
            List<String> userIds = new ArrayList<>();
            userIds.add(member.getId());
            removeAdminSubscription = getOperator().deleteAdmin(roomId, userIds)
                    .compose(this.<List<Boolean>>schedulers())
                    .subscribe(new RemoveAdminSubscriber(this, member));
        }
    }

    @Override
    public void kickMember(IChatRoomMember member) {
        // Same guard as addAdmin, applied to the separate kick subscription.
        if (!isActive(kickSubscription)
                && !TextUtils.isEmpty(member.getId())) {
            if (view != null) {
                view.showLoading();
            }
            List<String> userIds = new ArrayList<>();
            userIds.add(member.getId());
            kickSubscription = getOperator().kick(roomId, userIds)
                    .compose(this.<List<Boolean>>schedulers())
                    .subscribe(new KickMemberSubscriber(this, member));
        }
    }

    @Override
    public void addToBlacklist(IChatRoomMember member) {
        // Only the pending-request check guards this action, and the member's id is sent as is.
        // The result goes to MemberCheckSubscriber together with the member.
        if (!isActive(blacklistSubscription)) {
            if (view != null) {
                view.showLoading();
            }
            List<String> userIds = new ArrayList<>();
            userIds.add(member.getId());
            blacklistSubscription = getOperator().addBlacklist(roomId, userIds)
                    .compose(this.<List<Boolean>>schedulers())
                    .subscribe(new MemberCheckSubscriber(this, member));
        }
    }

    /**
     * Generic so that each call site can name its element type, as in
     * this.<List<Boolean>>schedulers(). A new transformer is made on each call.
     */
    private <T> Observable.Transformer<T, T> schedulers() {
        return new IoToMainSchedulerTransformer(this);
    }

    /**
     * Looked up per call from roomType rather than stored.
     */
    private IChatRoomUserOperator getOperator() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType).getChatRoomUserOperator();
    }

    /**
     * A subscription is active when it exists and has not been unsubscribed. The cancel methods
     * null the field, so null also means idle.
     */
    private boolean isActive(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * AddAdminSubscriber calls this on every outcome. Clearing the field releases the guard in
     * addAdmin.
     */
    final void cancelAddAdmin() {
        if (isActive(addAdminSubscription)) {
            addAdminSubscription.unsubscribe();
            addAdminSubscription = null;
        }
    }

    final void cancelRemoveAdmin() {
        if (isActive(removeAdminSubscription)) {
            removeAdminSubscription.unsubscribe();
            removeAdminSubscription = null;
        }
    }

    final void cancelKick() {
        if (isActive(kickSubscription)) {
            kickSubscription.unsubscribe();
            kickSubscription = null;
        }
    }

    final void cancelBlacklist() {
        if (isActive(blacklistSubscription)) {
            blacklistSubscription.unsubscribe();
            blacklistSubscription = null;
        }
    }
}
