/*
 * Builds a video message with a cover image from forwarded content JSON. The video object holds
 * the clip's md5, local path, mime, size, dimensions and duration, and img holds the same for the
 * cover, without a duration. Both parts are validated before any info object is made. A missing
 * field, a zero value or any exception gives null, and each rejection logs the content. The result
 * is created through createVideoMessage with send-in-order set.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

import org.json.JSONObject;

public class VideoMessageCreator extends ForwardMessageCreatorBase {

    public VideoMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        // Stays null unless the final create succeeds, so every exception caught below leads to a
        // null return.
        ISDPMessage videoMessage = null;
        try {

            // getJSONObject throws when video or img is missing, so the null check below is never
            // true; the catch returns null instead.
            JSONObject videoJson = contentJson.getJSONObject("video");
            JSONObject imgJson = contentJson.getJSONObject("img");

            if (videoJson == null || imgJson == null) {
                Logger.w("createVideoMessage", "content to message "  + contentJson.toString());
                return null;
            }

            //video
            String videoSrc = videoJson.optString("md5");
            String videoLocalPath = videoJson.optString("local_path");
            String videoMime = videoJson.optString("mime");
            int videoWidth = videoJson.optInt("width");
            int videoHeight = videoJson.optInt("height");
            // Size is read as an int, so a value beyond the int range is not kept intact.
            int videoSize = videoJson.optInt("size");
            // The checks below compare with 0 only, so any nonzero value, including a negative
            // one, passes them.
            int videoDuration = videoJson.optInt("dura");

            // A video needs an md5 or a local path, a mime type, and nonzero width, height, size
            // and duration; optInt gives 0 for absent fields, so any missing field rejects the
            // message.
            if ((TextUtils.isEmpty(videoSrc) && TextUtils.isEmpty(videoLocalPath)) ||
                    TextUtils.isEmpty(videoMime) ||
                    videoWidth == 0 ||
                    videoHeight == 0 ||
                    videoSize == 0 ||
                    videoDuration == 0) {
                Logger.w("createVideoMessage", "content to message "  + contentJson.toString());
                return null;
            }

            //img
            String imgSrc = imgJson.optString("md5");
            String imgLocalPath = imgJson.optString("local_path");
            String imgMime = imgJson.optString("mime");
            int imgWidth = imgJson.optInt("width");
            int imgHeight = imgJson.optInt("height");
            int imgSize = imgJson.optInt("size");

            // The cover image follows the same rule as the video, except that it has no duration.
            if ((TextUtils.isEmpty(imgSrc) && TextUtils.isEmpty(imgLocalPath)) ||
                    TextUtils.isEmpty(imgMime) ||
                    imgWidth == 0 ||
                    imgHeight == 0 ||
                    imgSize == 0
                    ) {
                Logger.w("createVideoMessage", "content to message "  + contentJson.toString());
                return null;
            }

            //video
            MessageVideoInfo videoInfo = new MessageVideoInfo();

            // md5 and path are both copied even when one of them is empty; the check above only
            // made sure at least one is set.
            videoInfo.md5 = videoSrc;
            videoInfo.path = videoLocalPath;
            videoInfo.mime = videoMime;
            videoInfo.width = videoWidth;
            videoInfo.height = videoHeight;
            videoInfo.size = videoSize;
            videoInfo.duration = videoDuration;

            //image
            MessagePictureInfo imgInfo =  new MessagePictureInfo();
            // The cover gets no duration field, matching its check above, which never reads one.
            imgInfo.md5 = imgSrc;
            imgInfo.path = imgLocalPath;
            imgInfo.mime = imgMime;
            imgInfo.width = imgWidth;
            imgInfo.height = imgHeight;
            imgInfo.size = imgSize;

            // The message is marked to be sent in order; any exception while building leaves the
            // result null.
            videoMessage = MessageFactory.createVideoMessage(videoInfo,imgInfo).setIsSendInOrder(true).create();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoMessage;
    }
}
