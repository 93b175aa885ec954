package com.nd.android.im.chatroom_ui.handlers;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.smartcan.content.CsManager;

/**
 * Covers of chat rooms: a room's cover is the picture uploaded for it to the content service at
 * /{server}/room/{roomId}.png (see the room operator's modifyCover); rooms without one show the
 * default cover.
 */
public class ChatRoomAvatarProvider extends AbstractAvatarManager {

    public ChatRoomAvatarProvider(int defaultCoverRes) {
        super(defaultCoverRes);
    }

    @Override
    public String getDisplayUri(String roomId) {
        // Without a size the 120 size is asked for.
        return getDisplayUri(roomId, CsManager.CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getDisplayUri(String roomId, CsManager.CS_FILE_SIZE size) {
        // A missing room id gives the default cover, so no content service path is built from an
        // empty id.
        if (TextUtils.isEmpty(roomId)) {
            return getDefaultDisplayUri();
        }
        // For room id 42 and server name S the path is "/S/room/42.png".
        String path = "/" + ServerUrl.getCsServerName() + "/room/" + roomId + ".png";
        // A null size falls back to 120 as well.
        return CsManager.getDownCsUrlByRangePath(path, size == null ? CsManager.CS_FILE_SIZE.SIZE_120 : size);
    }
}
