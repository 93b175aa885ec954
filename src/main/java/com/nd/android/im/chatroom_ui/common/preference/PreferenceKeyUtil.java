package com.nd.android.im.chatroom_ui.common.preference;

import com.nd.android.im.chatroom_ui.message.RoomKeys;

/**
 * Keys of the chat room preferences ("sp_chatroom"): one per signed-in user, so that each user
 * keeps their own copy of, for example, the last hall notice seen.
 */
public final class PreferenceKeyUtil {

    private static final String PREFIX_HALL_NOTICE = "hallNotice_";

    private PreferenceKeyUtil() {
    }

    /** The key for the given user uri. */
    public static String getKey(String userUri) {
        // One key per user, e.g. "hallNotice_" followed by the room hash of that user's uri.
        return PREFIX_HALL_NOTICE + RoomKeys.buildRoomHash(userUri);
    }
}
