/*
 * Builds an outgoing audio message from the JSON content of a forwarded message, or returns null.
 * The md5 and local path come from the nested audio object; name, size, duration and mime come
 * from the top level. Incomplete input is rejected first. The build is then tried by md5, and if
 * that throws, again from the local file.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class AudioMessageCreator extends ForwardMessageCreatorBase {
    private static final String TAG = "ForwardMsgCreator_Audio";

    public AudioMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        if (!contentJson.has("audio")) {
            Logger.w(TAG, "createFileMessage fail : audio is empty");
            return null;
        }
        JSONObject audio = contentJson.optJSONObject("audio");
        String md5 = audio.optString("md5");
        String localPath = audio.optString("local_path");

        // filename wins over name, and the random fallback below applies only when both are empty.
        String name = contentJson.optString("filename");
        if (TextUtils.isEmpty(name)) {
            name = contentJson.optString("name");
        }
        // size and dura read as 0 when missing, and the validity check below rejects 0.
        long size = contentJson.optLong("size");
        int duration = contentJson.optInt("dura");
        String mimeType = contentJson.optString("mime");
        if (TextUtils.isEmpty(name)) {
            // Falls back to a random name with an .amr extension when neither filename nor name is
            // given.
            name = UUID.randomUUID() + ".amr";
        }
        // A message needs either an md5 or a local path, plus a positive duration and size;
        // otherwise the method returns null before anything is built.
        if ((isEmptyText(md5) && isEmptyText(localPath)) || duration <= 0 || size <= 0) {
            Logger.e(TAG,"createAudioMessage fail : Sec Transfer parameter is invalid ");
            return null;
        }
        // With only an md5, a fresh cache file path is made up so the audio has somewhere to be
        // stored; the random prefix keeps two forwards with the same name apart.
        if (isEmptyText(localPath)) {
            File cachePath = FilePathManager.getAudioCacheFile(IMSDKGlobalVariable.getContext(), UUID.randomUUID().toString() + "_" + name, false);
            localPath = cachePath.getAbsolutePath();
        }
        try {
            MessageAudioInfo audioInfo = new MessageAudioInfo();
            audioInfo.md5 = md5;
            audioInfo.name = name;
            audioInfo.duration = duration;
            audioInfo.size = size;
            audioInfo.dentryId = "";
            audioInfo.path = localPath;
            audioInfo.mime = mimeType;
            // If the md5-based build throws IMException, the catch below retries from the local
            // file rather than giving up at once.
            return MessageFactory.createAudioMessageByMd5(audioInfo).create();
        } catch (IMException e) {
            Logger.e(TAG, "createAudioMessage fail : " + e.getMessage());
            // The file retry runs only when a file exists at localPath. A path made up above from
            // the cache directory qualifies only if a file is actually there; otherwise the result
            // is null.
            if (!isEmptyText(localPath) && new File(localPath).exists()) {
                try {
                    return MessageFactory.createAudioMessage(localPath).create();
                } catch (IMException e1) {
                    Logger.e(TAG, "createAudioMessage fail : " + e1.getMessage());
                }
            }
            Logger.e(TAG, "createAudioMessage fail : Parameter is invalid");
            return null;
        }
    }
}
