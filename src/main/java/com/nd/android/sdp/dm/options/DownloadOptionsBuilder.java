/*
 * Collects download settings in package-private fields that the DownloadOptions constructor reads
 * from when build is called. Setters return the builder for chaining; the package-private
 * constructor refills a builder from existing options so they can be changed and rebuilt. Fields
 * that are never set stay null or false.
 */
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.Downloader;
import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.sdp.dm.processor.DataProcessor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadOptionsBuilder {

    String fileName;
    String parentDirPath;
    boolean needNotificationBar;
    /**
     * Insertion order is kept; putting the same key again replaces its value but keeps its
     * position.
     */
    final Map<String, String> urlParams = new LinkedHashMap<>();
    boolean forceOverride;
    boolean detectNetworkType;
    DownloaderLogger downloaderLogger;
    Md5TempFileNameStragedy tempFileNameStragedy;
    Class<? extends OpenAction> openAction;
    DataProcessor dataProcessor;
    Class<? extends Downloader> downloader;
    /**
     * Free-form key-value pairs; the same key replaces the earlier value.
     */
    final HashMap<String, String> extraForDownloader = new HashMap<>();
    ConflictStragedy conflictStragedy;
    String moduleName;

    public DownloadOptionsBuilder() {
    }

    /** A builder holding the values of options. */
    DownloadOptionsBuilder(DownloadOptions options) {
        // The two maps are copied entry by entry into this builder's own maps, so later urlParam
        // or putExtraForDownloader calls do not change the source maps; the other fields share the
        // same object references.
        fileName = options.getFileName();
        parentDirPath = options.getParentDirPath();
        needNotificationBar = options.isNeedNotificationBar();
        urlParams.putAll(options.getUrlParams());
        forceOverride = options.isForceOverride();
        detectNetworkType = options.isDetectNetworkType();
        downloaderLogger = options.getDownloaderLogger();
        tempFileNameStragedy = options.getTempFileNameStragedy();
        openAction = options.getOpenAction();
        dataProcessor = options.getDataProcessor();
        downloader = options.getDownloader();
        extraForDownloader.putAll(options.getExtraForDownloader());
        conflictStragedy = options.getConflictStragedy();
        moduleName = options.getModuleName();
    }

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
        // The same key replaces the earlier value.
        this.urlParams.put(key, value);
        return this;
    }

    /** 目标文件已存在时直接覆盖 */
    public DownloadOptionsBuilder forceOverride(boolean forceOverride) {
        this.forceOverride = forceOverride;
        return this;
    }

    /** 在非wifi网络下先询问用户 */
    public DownloadOptionsBuilder detectNetworkType(boolean detectNetworkType) {
        this.detectNetworkType = detectNetworkType;
        return this;
    }

    public DownloadOptionsBuilder downloadLogger(DownloaderLogger logger) {
        this.downloaderLogger = logger;
        return this;
    }

    public DownloadOptionsBuilder tempFileNameStragedy(Md5TempFileNameStragedy stragedy) {
        this.tempFileNameStragedy = stragedy;
        return this;
    }

    public DownloadOptionsBuilder openAction(Class<? extends OpenAction> openAction) {
        this.openAction = openAction;
        return this;
    }

    public DownloadOptionsBuilder dataProcessor(DataProcessor dataProcessor) {
        this.dataProcessor = dataProcessor;
        return this;
    }

    public DownloadOptionsBuilder downloader(Class<? extends Downloader> downloader) {
        this.downloader = downloader;
        return this;
    }

    public DownloadOptionsBuilder putExtraForDownloader(String key, String value) {
        this.extraForDownloader.put(key, value);
        return this;
    }

    public DownloadOptionsBuilder conflictStragedy(ConflictStragedy conflictStragedy) {
        this.conflictStragedy = conflictStragedy;
        return this;
    }

    public DownloadOptionsBuilder moduleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public DownloadOptions build() {
        // Every call creates a new DownloadOptions from the current values, so the builder can be
        // changed and built again.
        return new DownloadOptions(this);
    }
}
