package com.nd.module_im.group.invitation.platter;

/**
 * An image shown on an invitation's platter: the content-service dentry id once uploaded (empty
 * before) and the local path of a picked image (empty for an image that came from the server).
 */
public class PlatterImage {
    private final String dentryID;
    private final String localPath;

    public PlatterImage(String dentryID, String localPath) {
        this.dentryID = dentryID == null ? "" : dentryID;
        this.localPath = localPath == null ? "" : localPath;
    }

    public String getDentryID() {
        return dentryID;
    }

    public String getLocalPath() {
        return localPath;
    }
}
