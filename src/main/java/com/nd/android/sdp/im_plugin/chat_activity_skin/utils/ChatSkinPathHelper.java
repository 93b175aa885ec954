/*
 * Builds the chat skin folder as the SD root, "/", the package name, then
 * "/file/chatActivitySkin". For example, package "a.b" gives "<sd>/a.b/file/chatActivitySkin".
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.utils;

import android.content.Context;

import com.nd.smartcan.datatransfer.utils.FileUtils;

public class ChatSkinPathHelper {
    public static String getSkinDirPath(Context context) {
        return FileUtils.getSDPath().getPath() + "/" + context.getPackageName() + "/file/" + "chatActivitySkin";
    }
}
