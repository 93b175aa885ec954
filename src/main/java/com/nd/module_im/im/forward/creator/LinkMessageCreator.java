/*
 * Builds a link message from forwarded content JSON, with an optional preview picture taken from
 * the image object. Every field is read with optString, so absent fields are empty strings rather
 * than null.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class LinkMessageCreator extends ForwardMessageCreatorBase {

    public LinkMessageCreator() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage parseContent(JSONObject contentJson) {
        // The link field is passed to createLinkMessage as the source, and link_web as the link.
        String source = contentJson.optString("link");
        String link = contentJson.optString("link_web");
        String title = contentJson.optString("title");
        String description = contentJson.optString("summary");
        String owner = contentJson.optString("from");
        // When there is a title but no summary, the title becomes the description and the title is
        // cleared, so the text is shown only once.
        if (TextUtils.isEmpty(description) && (!TextUtils.isEmpty(title))) {
            description = title;
            title = "";
        }

        PictureFileImpl pictureFile = null;
        if (contentJson.has("image")) {
            JSONObject image = contentJson.optJSONObject("image");
            String dfId = image.optString("src");
            // The image URL comes from src, with dentryId used when src is empty.
            if (TextUtils.isEmpty(dfId)) {
                dfId = image.optString("dentryId");
            }
            String md5 = image.optString("md5");
            String localPath = image.optString("local_path");
            // width, height and size read as 0 when absent and are passed on unchecked.
            int width = image.optInt("width");
            int height = image.optInt("height");
            long size = image.optLong("size");
            String mime = image.optString("mime");
            // The picture object is fully filled before the emptiness check, so that check can
            // still discard it.
            pictureFile = new PictureFileImpl();
            pictureFile.setUrl(dfId);
            pictureFile.setWidth(width);
            pictureFile.setHeight(height);
            pictureFile.setMd5(md5);
            pictureFile.setFilesize(size);
            pictureFile.setMimeType(mime);
            // With no local path, the md5 is stored as the path so the picture still has a key to
            // be resolved by.
            if (isEmptyText(localPath)) {
                localPath = md5;
            }
            pictureFile.setPath(localPath);
            // A preview image is dropped when it has no md5, no URL and no path; the link itself
            // is still sent.
            if (TextUtils.isEmpty(md5) && TextUtils.isEmpty(dfId) && TextUtils.isEmpty(localPath)) {
                // localPath took the md5 above, so this branch is reached only when md5, src,
                // dentryId and local_path are all empty.
                pictureFile = null;
            }
        }

        // The link field is required; without it null is returned even if the other fields are
        // present.
        return TextUtils.isEmpty(source) ? null : MessageFactory.createLinkMessage(source, link, pictureFile, title, description, owner).create();
    }
}
