/*
 * Builds a picture message from forwarded content JSON by trying three routes in order: a smiley
 * description, an md5-or-path description, and finally an existing local file. The md5, local path
 * and smiley id come from the nested image object; mime, width, height and filename come from the
 * top level. Each route returns as soon as it succeeds. A failed route is logged and the next one
 * is tried, and null comes back when all three fail.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureMessageCreator extends ForwardMessageCreatorBase {
    private static final String TAG = "ForwardMsgCreator_Picture";

    public PictureMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        if (!contentJson.has("image")) {
            Logger.w(TAG, "createTextMessage fail : file is empty");
            return null;
        }
        JSONObject image = contentJson.optJSONObject("image");
        String md5 = image.optString("md5");
        String localPath = image.optString("local_path");
        String smiley = image.optString("smiley");
        String mime = contentJson.optString("mime");
        // width and height read as 0 when absent, which disables both of the first two routes and
        // leaves only the local-file route.
        int width = contentJson.optInt("width");
        int height = contentJson.optInt("height");
        String name = contentJson.optString("filename");
        // A smiley id with positive width and height takes priority; the picture is described by a
        // JSON with SIZE 0 and built from that.
        if ((!isEmptyText(smiley)) && width > 0 && height > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SMILEY_ID", smiley);
                jsonObject.put("WIDTH", width);
                jsonObject.put("HEIGHT", height);
                jsonObject.put("SIZE", 0);
                jsonObject.put("MIME", mime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // This catch takes any Exception, not only IMException, so every failure here
                // falls through to the md5 route.
                return MessageFactory.createPictureMessage(jsonObject.toString()).create();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "createPictureMessage fail : " + jsonObject.toString());
            }
        }
        // Second try: build from md5 or local path, which needs positive dimensions and a mime
        // type; name and path get the same fallbacks as in the link creator.
        if ((!(isEmptyText(md5) && isEmptyText(localPath))) && (width > 0 && height > 0) && !isEmptyText(mime)) {
            if (isEmptyText(name)) {
                // Falls back to a random name with a .jpg extension.
                name = UUID.randomUUID() + ".jpg";
            }
            // For example, md5 "abc" with no local path sets localPath to "abc", and the third
            // route later tests "abc" as a file path.
            if (isEmptyText(localPath)) {
                localPath = md5;
            }
            try {
                MessagePictureInfo pictureInfo = new MessagePictureInfo();
                pictureInfo.md5 = md5;
                pictureInfo.name = name;
                // Size is always 0 on this route, since none is read from the JSON.
                pictureInfo.size = 0;
                pictureInfo.width = width;
                pictureInfo.height = height;
                pictureInfo.mime = mime;
                pictureInfo.path = localPath;
                return MessageFactory.createPictureMessageByMd5(pictureInfo).create();
            } catch (IMException e) {
                e.printStackTrace();
                Logger.e(TAG, "createPictureMessage fail : " + e.getMessage());
            }
        }

        // localPath may hold the md5 by now, and this is reached only when that path exists as a
        // file.
        if ((!isEmptyText(localPath)) && new File(localPath).exists()) {
            try {
                return MessageFactory.createPictureMessage(localPath).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        Logger.e(TAG, "createPictureMessage fail : Parameter is invalid");
        return null;
    }
}
