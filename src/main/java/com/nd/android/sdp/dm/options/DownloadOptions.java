package com.nd.android.sdp.dm.options;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次下载的选项，用 DownloadOptionsBuilder 构建
 */
public class DownloadOptions {

    private final String fileName;
    private final String parentDirPath;
    private final boolean needNotificationBar;
    private final Map<String, String> urlParams;

    DownloadOptions(DownloadOptionsBuilder builder) {
        this.fileName = builder.fileName;
        this.parentDirPath = builder.parentDirPath;
        this.needNotificationBar = builder.needNotificationBar;
        this.urlParams = Collections.unmodifiableMap(new LinkedHashMap<>(builder.urlParams));
    }

    /** 保存的文件名，为空时取url的最后一段 */
    public String getFileName() {
        return fileName;
    }

    /** 保存的目录 */
    public String getParentDirPath() {
        return parentDirPath;
    }

    /** 是否在通知栏显示进度 */
    public boolean isNeedNotificationBar() {
        return needNotificationBar;
    }

    /** 下载时附加到url上的查询参数 */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
