/*
 * The settings contract for invitation tiles: source type, upload session and preview display.
 * DefaultTileConfig implements it directly, and the image and video tiles implement it by
 * forwarding to their own DefaultTileConfig.
 */
package com.nd.module_im.group.invitation.platter;

import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.InvitationSessionProvider;

public interface TileConfig
{
    InvitationSessionProvider getUploadSession();

    void setUploadSession(@NonNull InvitationSessionProvider session);

    InvitationSourceType getSource();

    void setSource(@NonNull InvitationSourceType source);

    void showPreview(@NonNull Info info, Callback callback);
}
