package com.nd.android.sdp.dm.options;

public class DownloadOptionsBuilder {

    String fileName;
    String parentDirPath;
    boolean needNotificationBar;

    public DownloadOptionsBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        this.parentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean needNotificationBar) {
        this.needNotificationBar = needNotificationBar;
        return this;
    }

    public DownloadOptions build() {
        return new DownloadOptions(this);
    }
}
