/*
 * Holds the settings of one download, copied from a DownloadOptionsBuilder. The constructor copies
 * the builder's two maps and fills in MD5 temp-file naming and rename-on-conflict when the builder
 * left them null, so those two getters never return null. withDefaults builds another instance
 * from this one, filling only an empty folder or file name.
 */
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.Downloader;
import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.sdp.dm.processor.DataProcessor;

import java.util.Collections;
import java.util.HashMap;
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
    private final boolean forceOverride;
    private final boolean detectNetworkType;
    private final DownloaderLogger downloaderLogger;
    private final Md5TempFileNameStragedy tempFileNameStragedy;
    private final Class<? extends OpenAction> openAction;
    private final DataProcessor dataProcessor;
    private final Class<? extends Downloader> downloader;
    private final HashMap<String, String> extraForDownloader;
    private final ConflictStragedy conflictStragedy;
    private final String moduleName;

    DownloadOptions(DownloadOptionsBuilder builder) {
        this.fileName = builder.fileName;
        this.parentDirPath = builder.parentDirPath;
        this.needNotificationBar = builder.needNotificationBar;
        // Copied into a LinkedHashMap, which keeps the builder's iteration order, then wrapped
        // read-only, so later changes to the builder's map don't reach these options and writes
        // through the getter throw.
        this.urlParams = Collections.unmodifiableMap(new LinkedHashMap<>(builder.urlParams));
        this.forceOverride = builder.forceOverride;
        this.detectNetworkType = builder.detectNetworkType;
        this.downloaderLogger = builder.downloaderLogger;
        // A null builder value falls back to MD5 naming, so each url gets its own temp file name.
        this.tempFileNameStragedy = builder.tempFileNameStragedy != null
                ? builder.tempFileNameStragedy : new Md5TempFileNameStragedy();
        this.openAction = builder.openAction;
        this.dataProcessor = builder.dataProcessor;
        this.downloader = builder.downloader;
        // A copy of the builder's map. Unlike urlParams it stays mutable, and
        // getExtraForDownloader hands out this same map.
        this.extraForDownloader = new HashMap<>(builder.extraForDownloader);
        // A null builder value falls back to RenameConflictStragedy, which keeps the existing file
        // and saves the new one as name(1).ext, name(2).ext and so on.
        this.conflictStragedy = builder.conflictStragedy != null ? builder.conflictStragedy : new RenameConflictStragedy();
        this.moduleName = builder.moduleName;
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

    /** 目标文件已存在时是否直接覆盖；否则由 getConflictStragedy 另取文件名 */
    public boolean isForceOverride() {
        return forceOverride;
    }

    /** 是否在非wifi网络下先询问用户 */
    public boolean isDetectNetworkType() {
        return detectNetworkType;
    }

    /** 记录重试的日志，可为空 */
    public DownloaderLogger getDownloaderLogger() {
        return downloaderLogger;
    }

    /** 临时文件的命名方式 */
    public Md5TempFileNameStragedy getTempFileNameStragedy() {
        return tempFileNameStragedy;
    }

    /** 打开下载完成的文件的动作，可为空 */
    public Class<? extends OpenAction> getOpenAction() {
        return openAction;
    }

    /** 本次下载使用的数据处理器，为空时用 DownloadManager 的 */
    public DataProcessor getDataProcessor() {
        return dataProcessor;
    }

    /** 打开连接的下载器类，为空时用数据处理器自己的 */
    public Class<? extends Downloader> getDownloader() {
        return downloader;
    }

    /** 交给下载器的附加请求头 */
    public HashMap<String, String> getExtraForDownloader() {
        return extraForDownloader;
    }

    /** 目标文件已存在且不覆盖时的命名方式 */
    public ConflictStragedy getConflictStragedy() {
        return conflictStragedy;
    }

    /** 发起下载的模块名，随下载记录保存 */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * The same options with the file name and folder filled in where they are empty.
     */
    public DownloadOptions withDefaults(String defaultParentDirPath, String defaultFileName) {
        DownloadOptionsBuilder builder = new DownloadOptionsBuilder(this);
        // Null and empty count as unset. A non-empty value set by the caller is kept even when a
        // default is given.
        if (builder.parentDirPath == null || builder.parentDirPath.isEmpty()) {
            builder.parentDirPath = defaultParentDirPath;
        }
        if (builder.fileName == null || builder.fileName.isEmpty()) {
            builder.fileName = defaultFileName;
        }
        return builder.build();
    }
}
