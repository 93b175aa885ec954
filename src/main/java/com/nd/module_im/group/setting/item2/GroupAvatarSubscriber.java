/*
 * Main-thread observer of the avatar upload: onNext drops the cached avatar and redraws it,
 * onCompleted hides the progress and shows a success toast, and onError hides the progress and
 * shows an error toast built from the exception and a fallback string.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscriber;

class GroupAvatarSubscriber extends Subscriber<Group> {

    final GroupAvatarItem item;

    GroupAvatarSubscriber(GroupAvatarItem outer) {
        super();
        item = outer;
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(final Group group) {
        this.onAvatarUpdated(group);
    }

    @Override
    public void onCompleted() {
        item.dismissProgress();
        item.showToastRes(R.string.im_chat_modify_success);

    }

    @Override
    public void onError(Throwable e) {
        item.dismissProgress();
        String message = ErrorMessages.messageOrResource(e, R.string.im_chat_modify_group_avatar_error);
        item.showToast(message);
        e.printStackTrace();
    }

    public void onAvatarUpdated(Group group) {
        // The cache entry is removed first so that displayAvatar does not reuse the old cached
        // image.
        AvatarManger.instance.removeCache(EntityGroupType.GROUP, "" + item.groupId);
        item.displayAvatar(String.valueOf(group.getGid()));
    }

}
