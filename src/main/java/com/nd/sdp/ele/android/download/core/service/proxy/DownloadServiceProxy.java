/*
 * Adapts an IDownloadService binder interface to IDownloadServiceProxy so that callers never
 * handle RemoteException. Each method makes exactly one call on mDownloadService. If that call
 * throws RemoteException, the stack trace is printed and a fallback is returned: null for strings
 * and the thread factory, false for booleans, 0 for counts, and nothing for void methods. List
 * overloads convert their argument with ConvertTypeUtil.convertType and call a separately named
 * service method. The class holds no state beyond the wrapped interface and adds no locking or
 * ordering of its own.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.IDownloadService;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.utils.ConvertTypeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DownloadServiceProxy implements IDownloadServiceProxy {

    /**
     * Set once by the constructor and never checked for null. A null service would surface as a
     * NullPointerException on the first call, which the RemoteException handlers do not catch.
     */
    IDownloadService mDownloadService;

    public DownloadServiceProxy(IDownloadService downloadService) {
        mDownloadService = downloadService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Setters like this one give the caller no sign of failure. A RemoteException, such as
     * DeadObjectException when the service process has died, is only printed, and the call returns
     * normally.
     */
    @Override
    public void setRootDownloadDirectory(String rootPath) {
        try {
            mDownloadService.setRootDownloadDirectory(rootPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when the service itself answers null and when the call fails, so a null
     * result cannot tell the caller which of the two happened.
     */
    @Override
    public String getRootDownloadDirectory() {
        try {
            return mDownloadService.getRootDownloadDirectory();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBroadcastActionFilter() {
        try {
            return mDownloadService.getBroadcastActionFilter();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler handler) {
        try {
            mDownloadService.setDefaultRepositoryHandler(handler);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRepositoryHandler(String type, AbsRepositoryHandler handler) {
        try {
            mDownloadService.setRepositoryHandler(type, handler);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both for a type the service reports as unhandled and after a RemoteException.
     * The type string is passed through unchanged.
     */
    @Override
    public boolean hasRepositoryHandler(String type) {
        try {
            return mDownloadService.hasRepositoryHandler(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        try {
            mDownloadService.addDownloadThreadFactory(downloadThreadFactory);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result after a RemoteException looks the same as a service that has no factory to
     * return for taskType.
     */
    @Override
    public DownloadThreadFactory getDownloadThreadFactory(String taskType) {
        try {
            return mDownloadService.getDownloadThreadFactory(taskType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setLogger(ILogger logger) {
        try {
            mDownloadService.setLogger(logger);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(long taskId) {
        try {
            mDownloadService.add(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(long taskId) {
        try {
            mDownloadService.start(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * AIDL interfaces cannot overload method names, so each list overload calls a plural-named
     * method (starts, startRightNows, pauses, reDownloads, deletes, addWhiteLists,
     * removeWhiteLists). Before that call, convertType turns the List<Long> into the type that
     * method takes.
     */
    @Override
    public void start(@NonNull List<Long> taskIds) {
        try {
            mDownloadService.starts(ConvertTypeUtil.convertType(taskIds));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startRightNow(long taskId) {
        try {
            mDownloadService.startRightNow(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole list goes to the service in a single binder call rather than one call per id, so a
     * failure affects every id in it at once.
     */
    @Override
    public void startRightNow(@NonNull List<Long> taskIds) {
        try {
            mDownloadService.startRightNows(ConvertTypeUtil.convertType(taskIds));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause(long taskId) {
        try {
            mDownloadService.pause(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause(@NonNull List<Long> taskIds) {
        try {
            mDownloadService.pauses(ConvertTypeUtil.convertType(taskIds));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on every task the service knows about; this proxy passes no ids.
     */
    @Override
    public void pauseAll() {
        try {
            mDownloadService.pauseAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reDownload(long taskId) {
        try {
            mDownloadService.reDownload(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reDownload(@NonNull List<Long> taskIds) {
        try {
            mDownloadService.reDownloads(ConvertTypeUtil.convertType(taskIds));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * removeFile is forwarded unchanged; what happens to the downloaded file is decided by the
     * service.
     */
    @Override
    public void delete(long taskId, boolean removeFile) {
        try {
            mDownloadService.delete(taskId, removeFile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(@NonNull List<Long> taskIds, boolean removeFile) {
        try {
            mDownloadService.deletes(ConvertTypeUtil.convertType(taskIds), removeFile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode is forwarded unchanged. A failed call leaves whatever mode the service already had,
     * and the caller is not told.
     */
    @Override
    public void setCutInLineMode(boolean isCutInLine) {
        try {
            mDownloadService.setCutInLineMode(isCutInLine);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 is also what an idle service reports. After a failed call, the count therefore reads as no
     * active downloads rather than as an error.
     */
    @Override
    public int getDownloadingCount() {
        try {
            return mDownloadService.getDownloadingCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWaitingCount() {
        try {
            return mDownloadService.getWaitingCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The value is forwarded without any range check here, so zero or negative counts reach the
     * service as given.
     */
    @Override
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        try {
            mDownloadService.setMaxDownloadThreadCount(maxDownloadThreadCount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure is only printed, so the caller cannot assume the service stopped after this
     * returns.
     */
    @Override
    public void finish(boolean stopImmediately) {
        try {
            mDownloadService.finish(stopImmediately);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addWhiteList(long taskId) {
        try {
            mDownloadService.addWhiteList(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same list conversion as the start overload, calling addWhiteLists.
     */
    @Override
    public void addWhiteList(@NonNull List<Long> taskIds) {
        try {
            mDownloadService.addWhiteLists(ConvertTypeUtil.convertType(taskIds));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeWhiteList(long taskId) {
        try {
            mDownloadService.removeWhiteList(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeWhiteList(@NonNull List<Long> taskIds) {
        try {
            mDownloadService.removeWhiteLists(ConvertTypeUtil.convertType(taskIds));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearWhiteList() {
        try {
            mDownloadService.clearWhiteList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false after a RemoteException, which the caller cannot tell apart from a task that
     * is not in the white list.
     */
    @Override
    public boolean isInWhiteList(long taskId) {
        try {
            return mDownloadService.isInWhiteList(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setDownloadOnlyWifi(boolean only) {
        try {
            mDownloadService.setDownloadOnlyWifi(only);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed call reports false, the same as the Wi-Fi-only setting being off.
     */
    @Override
    public boolean isDownloadOnlyWifi() {
        try {
            return mDownloadService.isDownloadOnlyWifi();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {
        try {
            mDownloadService.setPauseOnNetworkChange(pauseOnNetworkChange);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPauseOnNetworkChange() {
        try {
            return mDownloadService.isPauseOnNetworkChange();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        try {
            mDownloadService.setAnalyzeDNS(analyzeDNS);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other boolean getters, this falls back to false on a RemoteException.
     */
    @Override
    public boolean isAnalyzeDNS() {
        try {
            return mDownloadService.isAnalyzeDNS();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
