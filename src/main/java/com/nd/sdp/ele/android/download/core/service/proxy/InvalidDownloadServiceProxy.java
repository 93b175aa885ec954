/*
 * Implements IDownloadServiceProxy without doing any download work: every method only logs an
 * error under the tag "InvalidDownloadServiceProxy" saying the service is not ready. Getters hand
 * back fixed defaults: null for strings and thread factories, 0 for counts, false for flags. No
 * state is kept, so arguments such as the root directory, handlers, thread factories or a logger
 * are dropped, and a later getter never reflects them. Calls may come in any order, and each
 * repeated call writes one more error line.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class InvalidDownloadServiceProxy implements IDownloadServiceProxy {

    /**
     * Passed as the log tag on every error line, so all of this class's messages can be filtered
     * together.
     */
    private static final String TAG = "InvalidDownloadServiceProxy";

    public InvalidDownloadServiceProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setRootDownloadDirectory(String rootPath) {
        Logger.getLogger().error(TAG, "error call setRootDownloadDirectory, service is not ready");
    }

    /**
     * Returns null rather than a path, so callers that build file paths from the result must check
     * for null first.
     */
    @Override
    public String getRootDownloadDirectory() {
        Logger.getLogger().error(TAG, "error call getRootDownloadDirectory, service is not ready");
        return null;
    }

    /**
     * Returns null, so no broadcast filter exists to register a receiver against.
     */
    @Override
    public String getBroadcastActionFilter() {
        Logger.getLogger().error(TAG, "error call getBroadcastActionFilter, service is not ready");
        return null;
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler handler) {
        Logger.getLogger().error(TAG, "error call setDefaultRepositoryHandler, service is not ready");
    }

    @Override
    public void setRepositoryHandler(String repoName, AbsRepositoryHandler handler) {
        Logger.getLogger().error(TAG, "error call setRepositoryHandler, service is not ready");
    }

    /**
     * Always reports false, even right after setRepositoryHandler, because the handler given there
     * is not stored.
     */
    @Override
    public boolean hasRepositoryHandler(String repoName) {
        Logger.getLogger().error(TAG, "error call hasRepositoryHandler, service is not ready");
        return false;
    }

    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        Logger.getLogger().error(TAG, "error call addDownloadThreadFactory, service is not ready");
    }

    /**
     * Returns null for any key, including keys passed earlier through addDownloadThreadFactory.
     */
    @Override
    public DownloadThreadFactory getDownloadThreadFactory(String key) {
        Logger.getLogger().error(TAG, "error call getDownloadThreadFactory, service is not ready");
        return null;
    }

    /**
     * The given logger is not installed, so this error and every later one still go to whatever
     * Logger.getLogger() returns.
     */
    @Override
    public void setLogger(ILogger logger) {
        Logger.getLogger().error(TAG, "error call setLogger, service is not ready");
    }

    @Override
    public void add(long taskId) {
        Logger.getLogger().error(TAG, "error call add, service is not ready");
    }

    @Override
    public void start(long taskId) {
        Logger.getLogger().error(TAG, "error call start, service is not ready");
    }

    /**
     * The log text says "starts" to tell this list overload apart from the single-task start.
     */
    @Override
    public void start(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call starts, service is not ready");
    }

    @Override
    public void startRightNow(long taskId) {
        Logger.getLogger().error(TAG, "error call startRightNow, service is not ready");
    }

    /**
     * Logs "startRightNows", marking the list overload in the log.
     */
    @Override
    public void startRightNow(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call startRightNows, service is not ready");
    }

    @Override
    public void pause(long taskId) {
        Logger.getLogger().error(TAG, "error call pause, service is not ready");
    }

    /**
     * Logs "pauses" for the list form; the task list itself is never read.
     */
    @Override
    public void pause(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call pauses, service is not ready");
    }

    @Override
    public void pauseAll() {
        Logger.getLogger().error(TAG, "error call pauseAll, service is not ready");
    }

    @Override
    public void reDownload(long taskId) {
        Logger.getLogger().error(TAG, "error call reDownload, service is not ready");
    }

    /**
     * Logs the same text as the single-task reDownload, so the log alone does not show which
     * overload was called.
     */
    @Override
    public void reDownload(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call reDownload, service is not ready");
    }

    @Override
    public void delete(long taskId, boolean deleteFile) {
        Logger.getLogger().error(TAG, "error call delete, service is not ready");
    }

    /**
     * Logs the same text as the single-task delete, and deleteFile has no effect, so no file is
     * removed.
     */
    @Override
    public void delete(@NonNull List<Long> taskIds, boolean deleteFile) {
        Logger.getLogger().error(TAG, "error call delete, service is not ready");
    }

    @Override
    public void setCutInLineMode(boolean cutInLine) {
        Logger.getLogger().error(TAG, "error call setCutInLineMode, service is not ready");
    }

    /**
     * Reports 0, so callers see an idle queue with no active downloads.
     */
    @Override
    public int getDownloadingCount() {
        Logger.getLogger().error(TAG, "error call getDownloadingCount, service is not ready");
        return 0;
    }

    /**
     * Reports 0 waiting tasks, the same result as an empty queue.
     */
    @Override
    public int getWaitingCount() {
        Logger.getLogger().error(TAG, "error call getWaitingCount, service is not ready");
        return 0;
    }

    @Override
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        Logger.getLogger().error(TAG, "error call setMaxDownloadThreadCount, service is not ready");
    }

    /**
     * immediately is ignored; the call only logs.
     */
    @Override
    public void finish(boolean immediately) {
        Logger.getLogger().error(TAG, "error call finish, service is not ready");
    }

    @Override
    public void addWhiteList(long taskId) {
        Logger.getLogger().error(TAG, "error call addWhiteList, service is not ready");
    }

    @Override
    public void addWhiteList(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call addWhiteList, service is not ready");
    }

    @Override
    public void removeWhiteList(long taskId) {
        Logger.getLogger().error(TAG, "error call removeWhiteList, service is not ready");
    }

    @Override
    public void removeWhiteList(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call removeWhiteList, service is not ready");
    }

    @Override
    public void clearWhiteList() {
        Logger.getLogger().error(TAG, "error call clearWhiteList, service is not ready");
    }

    /**
     * Reports false for any task id, whatever was passed to addWhiteList before.
     */
    @Override
    public boolean isInWhiteList(long taskId) {
        Logger.getLogger().error(TAG, "error call isInWhiteList, service is not ready");
        return false;
    }

    @Override
    public void setDownloadOnlyWifi(boolean onlyWifi) {
        Logger.getLogger().error(TAG, "error call setDownloadOnlyWifi, service is not ready");
    }

    /**
     * Reports false even after setDownloadOnlyWifi(true), since that value is discarded.
     */
    @Override
    public boolean isDownloadOnlyWifi() {
        Logger.getLogger().error(TAG, "error call isDownloadOnlyWifi, service is not ready");
        return false;
    }

    @Override
    public void setPauseOnNetworkChange(boolean pause) {
        Logger.getLogger().error(TAG, "error call setPauseOnNetworkChange, service is not ready");
    }

    /**
     * Reports false because setPauseOnNetworkChange stores nothing.
     */
    @Override
    public boolean isPauseOnNetworkChange() {
        Logger.getLogger().error(TAG, "error call isPauseOnNetworkChange, service is not ready");
        return false;
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        Logger.getLogger().error(TAG, "error call setAnalyzeDNS, service is not ready");
    }

    /**
     * Reports false whatever setAnalyzeDNS was given.
     */
    @Override
    public boolean isAnalyzeDNS() {
        Logger.getLogger().error(TAG, "error call isAnalyzeDNS, service is not ready");
        return false;
    }
}
