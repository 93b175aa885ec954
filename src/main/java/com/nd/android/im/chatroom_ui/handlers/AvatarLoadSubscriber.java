/*
 * Receives the user info that AnonymousAvatarManager fetched for an uncached jid and redraws the
 * same view with the original options. Completion and errors do nothing, so a failed fetch leaves
 * the avatar already drawn.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Subscriber;

final class AvatarLoadSubscriber extends Subscriber<List<IChatUser>> {
    private final AnonymousAvatarManager owner;

    private final ImageView avatarView;
    /**
     * Carries the showCircle flag given to displayAvatar and hands it back unchanged on redraw.
     */
    private final boolean showPlaceholder;
    private final CsManager.CS_FILE_SIZE avatarSize;
    private final DisplayImageOptions displayOptions;

    AvatarLoadSubscriber(AnonymousAvatarManager owner, ImageView avatarView, boolean showPlaceholder,
                         CsManager.CS_FILE_SIZE imgSize, DisplayImageOptions displayOptions) {
        this.owner = owner;
        this.avatarView = avatarView;
        this.showPlaceholder = showPlaceholder;
        this.avatarSize = imgSize;
        this.displayOptions = displayOptions;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(List<IChatUser> chatUsers) {
        onUserLoaded(chatUsers);
    }

    public void onUserLoaded(List<IChatUser> users) {
        // An empty result leaves the view as it was drawn.
        if (ArrayUtils.isEmpty(users)) {
            return;
        }

        // The tag holds the jid set by displayAvatar, or null once the view has been bound to a
        // cached user.
        String loadingUid = (String) avatarView.getTag();
        // Only the first user is checked, matching the single-jid request; if the fetch filled the
        // cache, displayAvatar takes its cached branch and clears the tag instead of fetching
        // again.
        if (users.get(0).getId().equals(loadingUid)) {
            owner.displayAvatar(loadingUid, avatarView, showPlaceholder, avatarSize, displayOptions);
        }
    }
}
