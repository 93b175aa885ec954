package com.nd.android.sdp.im_plugin.chat_activity_skin.storage;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.utils.SharedPrefUtil;

/**
 * Where each downloaded chat background (by its dentry id) was saved, per user.
 */
public final class DownloadPathStore {

    private static final String SP_FILE = "chat_background_download_path";

    private DownloadPathStore() {
    }

    /** The saved path, or "" when the background has not been downloaded. */
    public static String getDownloadPath(Context context, String uid, String dentryId) {
        return SharedPrefUtil.getString2(context, SP_FILE, uid + "_" + dentryId);
    }

    public static void saveDownloadPath(Context context, String uid, String dentryId, String path) {
        SharedPrefUtil.putString2(context, SP_FILE, uid + "_" + dentryId, path);
    }
}
