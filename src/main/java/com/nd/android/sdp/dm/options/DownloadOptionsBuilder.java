package com.nd.android.sdp.dm.options;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadOptionsBuilder {

    String fileName;
    String parentDirPath;
    boolean needNotificationBar;
    final Map<String, String> urlParams = new LinkedHashMap<>();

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

    /**
     * 下载时附加到url上的查询参数，如 session
     */
    public DownloadOptionsBuilder urlParam(String key, String value) {
        this.urlParams.put(key, value);
        return this;
    }

    public DownloadOptions build() {
        return new DownloadOptions(this);
    }
}
