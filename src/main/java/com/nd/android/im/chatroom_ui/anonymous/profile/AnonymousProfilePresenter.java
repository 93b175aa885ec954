/*
 * Anonymous-room presenter that runs three user-operator requests: loading the current user's
 * detail, changing the name and changing the avatar. Each request is composed with the base
 * class's transformer, so the work runs on an IO thread and the result arrives on the main thread.
 * The result then goes to a matching subscriber, which reports to the view. A request is skipped
 * while its earlier subscription is still active, so a repeated call during a running request is
 * ignored.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.presenter.member.UserBlacklistPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class AnonymousProfilePresenter extends BaseAnonymousPresenter {

    public AnonymousProfilePresenter(@NonNull UserBlacklistPresenter.UserBlacklistView view) {
        super(view);
        // Boolean.FALSE unboxes to false, so this print never runs and only leaves a class
        // reference in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected ChatRoomType getChatRoomType() {
        // The base class's getUserOperator uses this value to pick the anonymous chat room
        // manager.
        return ChatRoomType.ANONYMOUS;
    }

    @Override
    public void cancelRequests() {
        // Starts loading the current user's detail, and DetailLoadSubscriber hands the loaded user
        // to view.onAdded.
        if (!isActive(detailSubscription)) {
            detailSubscription = getUserOperator().getMyDetail()
                    .compose(this.<IChatUser>ioToMainTransformer())
                    .subscribe(new DetailLoadSubscriber(this));
        }
    }

    @Override
    public void addUserToBlacklist(String name) {
        if (!isActive(nameSubscription)) {
            // Calls modifyMyDetail with the given name and null as its second argument, and the
            // returned user reaches view.onRemoved.
            nameSubscription = getUserOperator().modifyMyDetail(name, null)
                    .compose(this.<IChatUser>ioToMainTransformer())
                    .subscribe(new NameModifySubscriber(this));
        }
    }

    @Override
    public void removeUserFromBlacklist(String obj) {
        if (!isActive(avatarSubscription)) {
            // The string goes to modifyMyAvatar, and a true result makes AvatarModifySubscriber
            // show loading and fire a refresh.
            avatarSubscription = getUserOperator().modifyMyAvatar(obj)
                    .compose(this.<Boolean>ioToMainTransformer())
                    .subscribe(new AvatarModifySubscriber(this));
        }
    }
}
