/*
 * Contract between the invitation edit screen and its presenter. InvitationView is the screen
 * side: it exposes the typed text, description, days and tile platter, and it receives refresh,
 * error, group-removal, info-change and display calls. The presenter side starts and is destroyed
 * with the screen, submits, builds the picker and recorder settings, and creates image and video
 * tiles.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public interface GroupInvitationPresenter {
    interface InvitationView {
        void refresh();
        void onGroupRemoved(long groupId);
        void sendInvitation(long groupId, List<String> users, RoleInfo invitor);
        void showError(Throwable throwable);
        void onGroupInfoChanged(Group group, Map<String, Object> infoMap);
        void showInvitation(Invitation invitation);
        void clearInput();
        String getInputText();
        String getDescription();
        int getDays();
        IPlatter getPlatter();
    }

    void start();
    void submit();
    void destroy();
    void clearPickerState();
    /**
     * The edit screen passes 9 and 1, matching its nine-tile limit.
     */
    PickerConfig getImagePickerConfig(int num, int min);
    RecorderOption getRecorderOption();
    InvitationImageTile createImageTile(Activity activity, String path, InvitationSessionProvider provider);
    InvitationVideoTile createVideoTile(Activity activity, VideoInfo videoInfo, InvitationSessionProvider provider);
    /**
     * Callers check the returned video tile for null and add nothing when it is null.
     */
    InvitationVideoTile createVideoTileFromPath(Activity activity, String path, InvitationSessionProvider provider);
}
