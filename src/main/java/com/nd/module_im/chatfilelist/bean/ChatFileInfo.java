package com.nd.module_im.chatfilelist.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A chat file named by the url carried in a file message. The content-service dentry id is
 * taken from that url: "dentry://ID", a "dentryId" query parameter, or a last path segment
 * that is a UUID. Anything else has no dentry id.
 */
public class ChatFileInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The dentry id in the url, or null if the url names none. */
    public String getDentryId() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final String scheme = "dentry://";
        if (url.startsWith(scheme)) {
            String id = url.substring(scheme.length());
            int cut = indexOfAny(id, "/?#");
            if (cut >= 0) {
                id = id.substring(0, cut);
            }
            return isUuid(id) ? id : null;
        }
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("dentryId");
        if (isUuid(id)) {
            return id;
        }
        id = uri.getLastPathSegment();
        return isUuid(id) ? id : null;
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isUuid(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            UUID.fromString(s);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
