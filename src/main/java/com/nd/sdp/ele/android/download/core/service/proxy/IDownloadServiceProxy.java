package com.nd.sdp.ele.android.download.core.service.proxy;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.List;

/**
 * Operations the download service offers to the download core. The only implementation shown
 * swallows RemoteException and returns default values, so results are best effort.
 */
public interface IDownloadServiceProxy {

    void setRootDownloadDirectory(String rootPath);
    String getRootDownloadDirectory();
    /**
     * The action that event receivers and broadcasts filter on. Null or empty stops receivers from
     * registering.
     */
    String getBroadcastActionFilter();

    void setDefaultRepositoryHandler(AbsRepositoryHandler handler);
    void setRepositoryHandler(String type, AbsRepositoryHandler handler);
    boolean hasRepositoryHandler(String type);

    void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory);
    /**
     * Looked up by task type. Null means no factory is available for that type.
     */
    DownloadThreadFactory getDownloadThreadFactory(String taskType);

    void setLogger(ILogger logger);

    //Download control
    void add(long taskId);
    void start(long taskId);
    /**
     * Each List overload sends all its ids in one service call.
     */
    void start(@NonNull List<Long> taskIds);
    void startRightNow(long taskId);
    void startRightNow(@NonNull List<Long> taskIds);
    void pause(long taskId);
    void pause(@NonNull List<Long> taskIds);
    void pauseAll();
    void reDownload(long taskId);
    void reDownload(@NonNull List<Long> taskIds);
    /**
     * removeFile chooses whether the downloaded file is removed along with the task.
     */
    void delete(long taskId, boolean removeFile);
    void delete(@NonNull List<Long> taskIds, boolean removeFile);

    //Download queue management
    /**
     * Indicates whether incoming tasks can be cut in line before other waiting tasks.
     * @param isCutInLine If true, it can cut in line before other waiting tasks.
     */
    void setCutInLineMode(boolean isCutInLine);
    int getDownloadingCount();
    int getWaitingCount();
    /**
     * Passed to the service without any check.
     */
    void setMaxDownloadThreadCount(int maxDownloadThreadCount);

    //For service stop
    /**
     * Stop downloading
     * @param stopImmediately true if need to stop downloading tasks immediately.
     */
    void finish(boolean stopImmediately);


    //White list
    void addWhiteList(final long taskId);
    void addWhiteList(@NonNull List<Long> taskIds);
    /**
     * Removes only the id given here. clearWhiteList empties the whole list.
     */
    void removeWhiteList(final long taskId);
    void removeWhiteList(@NonNull List<Long> taskIds);
    void clearWhiteList();
    boolean isInWhiteList(long taskId);

    //Settings
    /**
     * Set to true if needed to download only when wifi is available
     */
    void setDownloadOnlyWifi(boolean only);
    boolean isDownloadOnlyWifi();
    void setPauseOnNetworkChange(boolean pauseOnNetworkChange);
    boolean isPauseOnNetworkChange();
    void setAnalyzeDNS(boolean analyzeDNS);
    boolean isAnalyzeDNS();
}
