/*
 * Builds an outgoing file message from forwarded content JSON. The md5 and local path come from
 * the nested file object; name, size and mime come from the top level. The md5-based build is
 * tried first and the local file second. Null is returned when neither works, so callers must
 * handle null.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

import org.json.JSONObject;

public class FileMessageCreator extends ForwardMessageCreatorBase {
    private static final String TAG = "ForwardMsgCreator_File";

    public FileMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        if (!contentJson.has("file")) {
            Logger.w(TAG, "createFileMessage fail : file is empty");
            return null;
        }
        JSONObject file = contentJson.optJSONObject("file");
        String md5 = file.optString("md5");
        String localPath = file.optString("local_path");
        // filename wins over name. If both are absent, name stays empty, and the md5 step still
        // accepts that when an md5 is set.
        String name = contentJson.optString("filename");
        if (TextUtils.isEmpty(name)) {
            name = contentJson.optString("name");
        }
        // A missing size reads as 0, which skips the md5 step. For example, md5 "x" with no size
        // goes straight to the local-file check.
        long size = contentJson.optLong("size");
        String mimeType = contentJson.optString("mime");
        // The md5 path runs when there is an md5 or a name and the size is positive; it is skipped
        // otherwise, or when it throws, and the next step is tried.
        if ((!(isEmptyText(md5) && isEmptyText(name))) && size > 0) {
            try {
                MessageFileInfo build = new MessageFileInfo();
                build.md5 = md5;
                build.name = name;
                build.size = size;
                build.path = localPath;
                build.mime = mimeType;
                return MessageFactory.createFileMessageByMd5(build).create();
            } catch (IMException e) {
                // The failure is only printed, so control falls through to the local-file attempt.
                e.printStackTrace();
            }
        }

        // The last fallback builds the message from the local file, and only if that file exists;
        // otherwise the result is null.
        if ((!isEmptyText(localPath)) && new File(localPath).exists()) {
            try {
                return MessageFactory.createFileMessage(localPath).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
