/*
 * Static entry point to the content service's object storage. Uploads pass straight to the
 * CSUploader singleton. Downloads build a service address through CsManager and pick a downloader
 * from the token or session source given; they then either start an asynchronous task in
 * DataTransfer or run a DownloadDataProcessor on the calling thread. Asynchronous downloads share
 * one DownloadDataProcessListener per task id in CSDownLoader.mDataProcessListenerMap, so a repeat
 * request for the same remote file and local path joins the running task. Pause and stop go
 * through DataTransfer and then mark the ORMLite TaskRecord rows that getTasks, getTaskInfo and
 * tryQuickDownload read back.
 */
package com.nd.smartcan.content.obj;

import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.download.DownloadDataProcessor;
import com.nd.smartcan.content.obj.download.FileDownLoaderBySession;
import com.nd.smartcan.content.obj.download.FileDownLoaderByToken;
import com.nd.smartcan.content.obj.download.FileDownLoaderByUrl;
import com.nd.smartcan.content.obj.listener.DownloadDataProcessListener;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <b>说明：</b>内容服务对象存储的入口：上传（普通、覆盖、秒传）、下载（按文件ID或路径，异步或同步）、
 * 任务的暂停与停止、任务记录（TaskRecord）查询。异步方法返回任务id，进度经监听回调。
 * <br>下载任务的id由 (文件ID或远程路径, 本地路径, true) 生成，与 DownloadDataProcessor 的记录一致。
 */
public final class CSClient {
    private static final String TAG = "CSClient";
    /**
     * These values are stored in TaskRecord.taskType. setStatus loops from TYPE_UPLOAD to
     * TYPE_DOWNLOAD, so they must stay consecutive.
     */
    private static final int TYPE_UPLOAD = 1;
    private static final int TYPE_DOWNLOAD = 2;
    /**
     * Status codes matched against or written to TaskRecord.status. tryQuickDownload looks only
     * for STATUS_SUCCESS, while pause and stop write the other two.
     */
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_PAUSE = 5;
    private static final int STATUS_STOP = 6;

    /**
     * Every member is static, so no instance is ever needed.
     */
    private CSClient() {
    }

    // ---------------------------------------------------------------- upload

    public static String upload(String serviceName, String localPath, String remotePath, String tag, int scope,
                                IUploadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession) {
        // Delegates wholly to CSUploader and returns the task id it gives. Any argument checks and
        // listener calls happen there.
        return CSUploader.getInstance().upload(serviceName, localPath, remotePath, tag, scope, listener,
                iGetToken, iGetSession, null);
    }

    /**
     * Returns the resulting dentry directly instead of a task id. Failures surface as thrown
     * exceptions, not listener calls.
     */
    public static Dentry uploadSync(String serviceName, String localPath, String remotePath, String tag, int scope,
                                    IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return CSUploader.getInstance().uploadSync(serviceName, localPath, remotePath, tag, scope, iGetToken,
                iGetSession, null);
    }

    /** Uploads the file over the existing file dentryId. */
    public static String uploadCover(String serviceName, String localPath, UUID dentryId, String tag, int scope,
                                     IUploadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession) {
        return CSUploader.getInstance().uploadCoverById(serviceName, localPath, dentryId, tag, scope, listener,
                iGetToken, iGetSession, null);
    }

    public static Dentry uploadCoverSync(String serviceName, String localPath, UUID dentryId, String tag, int scope,
                                         IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return CSUploader.getInstance().uploadCoverByIdSync(serviceName, localPath, dentryId, tag, scope, iGetToken,
                iGetSession, null);
    }

    /** The dentry made from a file the service already holds (same md5); null when it holds none. */
    public static Dentry tryQuickUploadByMd5(String serviceName, String md5, String remotePath, int scope,
                                             IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return CSUploader.getInstance().tryQuickUploadByMd5(serviceName, md5, remotePath, scope, iGetToken, iGetSession);
    }

    // ---------------------------------------------------------------- download

    /** Downloads the file dentryId (size &gt; 0: that thumbnail size) to localPath; returns the task id. */
    public static String downloadById(String serviceName, UUID dentryId, String localPath, String tag, int size,
                                      IDownLoadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession) {
        // A null dentryId leaves both key and url null. download() turns that into an immediate
        // onNotifyFail with an empty task id instead of throwing.
        String key = dentryId == null ? null : dentryId.toString();
        // No session goes into the address here; authentication is left to the downloader built
        // below.
        String url = key == null ? null : CsManager.getDownCsUrlByRange(key, null, null, sizeParam(size), null, null, null);
        // The dentry id serves both as the remote key, which forms the task id, and as the
        // dentryId the processor records. The remote path is recorded as an empty string.
        return download(serviceName, key, url, localPath, tag, key, "", listener,
                downloader(iGetToken, iGetSession, null, key));
    }

    /** Downloads the file at remotePath (size &gt; 0: that thumbnail size) to localPath; returns the task id. */
    public static String downloadByPath(String serviceName, String remotePath, String localPath, String tag, int size,
                                        IDownLoadProcessListener listener, IGetToken iGetToken, IGetSession iGetSession) {
        // An empty remotePath leaves url null, which download() reports through the listener.
        String url = TextUtils.isEmpty(remotePath) ? null
                : CsManager.getDownCsUrlByRange(null, remotePath, null, sizeParam(size), null, null, null);
        // This mirrors downloadById: the path is the remote key, the dentryId is recorded as
        // empty, and the downloader gets the path instead of an id.
        return download(serviceName, remotePath, url, localPath, tag, "", remotePath, listener,
                downloader(iGetToken, iGetSession, remotePath, null));
    }

    public static File downloadByIdSync(String serviceName, UUID dentryId, String localPath, String tag, int size,
                                        IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        // Unlike the asynchronous form, bad input throws here instead of calling a listener.
        if (dentryId == null || TextUtils.isEmpty(localPath)) {
            throw new IllegalArgumentException("dentryId and localPath must not be empty");
        }
        String key = dentryId.toString();
        String url = CsManager.getDownCsUrlByRange(key, null, null, sizeParam(size), null, null, null);
        // Here the processor gets the session and token sources itself. The asynchronous path
        // gives it nulls and leaves authentication to the downloader.
        DownloadDataProcessor processor = new DownloadDataProcessor(serviceName, url, tag, key, "", iGetSession, iGetToken);
        // taskId(key, localPath) is the id the asynchronous downloadById would produce for the
        // same file and local path, so both forms refer to the same task id.
        return processor.syncProcessData(taskId(key, localPath), localPath,
                downloader(iGetToken, iGetSession, null, key), null, null);
    }

    public static File downloadByPathSync(String serviceName, String remotePath, String localPath, String tag, int size,
                                          IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        if (TextUtils.isEmpty(remotePath) || TextUtils.isEmpty(localPath)) {
            throw new IllegalArgumentException("remotePath and localPath must not be empty");
        }
        String url = CsManager.getDownCsUrlByRange(null, remotePath, null, sizeParam(size), null, null, null);
        DownloadDataProcessor processor = new DownloadDataProcessor(serviceName, url, tag, "", remotePath, iGetSession, iGetToken);
        return processor.syncProcessData(taskId(remotePath, localPath), localPath,
                downloader(iGetToken, iGetSession, remotePath, null), null, null);
    }

    /** A finished download of the file with this md5 whose local file is still there; null when there is none. */
    public static File tryQuickDownload(String md5) {
        // A null or empty md5 returns null without touching the database.
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        try {
            // Matches finished download records whose sign equals the md5. No order is set, so
            // when several records qualify, the first one the query returns wins.
            List<TaskRecord> records = dao().queryBuilder().where().eq("sign", md5).and().eq("taskType", TYPE_DOWNLOAD)
                    .and().eq("status", STATUS_SUCCESS).query();
            if (records != null) {
                for (TaskRecord r : records) {
                    // A record whose local file is gone or is not a regular file is skipped, so a
                    // stale success row never yields a missing file.
                    if (!TextUtils.isEmpty(r.getLocalFilePath()) && new File(r.getLocalFilePath()).isFile()) {
                        return new File(r.getLocalFilePath());
                    }
                }
            }
        } catch (Exception e) {
            // Database errors are logged and treated as no match.
            Logger.w(TAG, "tryQuickDownload:" + e.getMessage());
        }
        return null;
    }

    /**
     * The same for a dentry id given as text; text that is no UUID gives null.
     */
    public static String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, IGetToken iGetToken,
                                                  IGetSession iGetSession) throws Exception {
        UUID id;
        try {
            // Null text passes through as a null UUID, which the overload below turns into a null
            // address.
            id = dentryId == null ? null : UUID.fromString(dentryId);
        } catch (IllegalArgumentException e) {
            // Malformed text returns null, while the overload can still throw when a token cannot
            // be had.
            return null;
        }
        return getDownloadUrlByDentryId(serviceName, id, size, iGetToken, iGetSession);
    }

    /**
     * The address to download the file dentryId (size &gt; 0: that thumbnail size); with a token
     * source the token is part of the address, with a session source the session is.
     */
    public static String getDownloadUrlByDentryId(String serviceName, UUID dentryId, int size, IGetToken iGetToken,
                                                  IGetSession iGetSession) throws Exception {
        if (dentryId == null) {
            return null;
        }
        String session = null;
        // A session goes into the address only when there is no token source. When both are given,
        // the token wins and the session is never read.
        if (iGetToken == null && iGetSession != null && iGetSession.getSession() != null) {
            session = iGetSession.getSession().toString();
        }
        String url = CsManager.getDownCsUrlByRange(dentryId.toString(), null, session, sizeParam(size), null, null, null);
        // When CsManager returns no address, no token is requested and null is returned.
        if (url != null && iGetToken != null) {
            // Asks the token source for a download token for this one dentry.
            TokenInfo token = iGetToken.getToken(IGetToken.TokenType.DOWNLOAD_ID, null, dentryId.toString(), null);
            if (token == null || TextUtils.isEmpty(token.token)) {
                throw new Exception("token must not be null");
            }
            // Parameters are appended with a leading &, so the address from CsManager is expected
            // to hold a query part already. Only expireAt passes through Utils.urlEncode; token
            // and policy are added as they are.
            url += "&token=" + token.token + "&policy=" + token.policy + "&expireAt=" + Utils.urlEncode(token.expireAt);
        }
        return url;
    }

    // ---------------------------------------------------------------- tasks

    /** Pauses the task, keeping its partial file so it can go on later. */
    public static boolean pause(String taskId) {
        // false keeps the partial data. The record is marked paused only when DataTransfer reports
        // that it stopped a task, so an unknown id changes no row.
        boolean done = DataTransfer.getInstance().stop(taskId, false);
        if (done) {
            setStatus(taskId, STATUS_PAUSE);
        }
        return done;
    }

    /** Stops the task and drops its partial file. */
    public static boolean stop(String taskId) {
        // true discards the partial data. As with pause, the record changes only when DataTransfer
        // confirms the stop.
        boolean done = DataTransfer.getInstance().stop(taskId, true);
        if (done) {
            setStatus(taskId, STATUS_STOP);
        }
        return done;
    }

    /** The recorded tasks with the tag (all tags when empty). */
    public static List<TaskInfo> getTasks(String tag) {
        // Status 0 and type -1 both mean any, so only the tag filters.
        return getTasks(tag, 0, -1);
    }

    /** The recorded tasks with the tag, status (&lt;= 0: any) and type (1 upload, 2 download; &lt;= 0: any). */
    public static List<TaskInfo> getTasks(String tag, int status, int taskType) {
        List<TaskInfo> result = new ArrayList<>();
        try {
            QueryBuilder<TaskRecord, Object> qb = dao().queryBuilder();
            Where<TaskRecord, Object> where = qb.where();
            // Counts the clauses added, because ORMLite's and(n) must be told how many of the last
            // clauses to join.
            int conditions = 0;
            if (!TextUtils.isEmpty(tag)) {
                where.eq("tag", tag);
                conditions++;
            }
            if (status > 0) {
                where.eq("status", status);
                conditions++;
            }
            if (taskType > 0) {
                where.eq("taskType", taskType);
                conditions++;
            }
            List<TaskRecord> records;
            // With one clause there is nothing to join. For example, tag "a" with type 2 gives
            // conditions 2 and the query tag = 'a' AND taskType = 2.
            if (conditions > 1) {
                where.and(conditions);
            }
            // With no filter, all rows are read directly instead of running the builder with an
            // empty where clause.
            records = conditions == 0 ? dao().queryForAll() : qb.query();
            if (records != null) {
                for (TaskRecord r : records) {
                    result.add(toInfo(r));
                }
            }
        } catch (Exception e) {
            // Errors are logged and whatever was collected so far is returned, so a failure in the
            // loop can yield a partial list.
            Logger.w(TAG, "getTasks:" + e.getMessage());
        }
        return result;
    }

    /** The newest record of the task; null when there is none. */
    public static TaskInfo getTaskInfo(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        try {
            // Sorting by lastModify in descending order puts the newest record first when several
            // records share the id.
            List<TaskRecord> records = dao().queryBuilder().orderBy("lastModify", false).where().eq("taskId", taskId).query();
            return records == null || records.isEmpty() ? null : toInfo(records.get(0));
        } catch (Exception e) {
            Logger.w(TAG, "getTaskInfo:" + e.getMessage());
            return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String download(String serviceName, String remoteKey, String url, String localPath, String tag,
                                   String dentryId, String remotePath, IDownLoadProcessListener listener,
                                   IFileDownloader downloader) {
        // Missing input fails through the listener instead of an exception. The returned id is the
        // real task id when the remote key and local path are present and only the address is
        // missing; otherwise it is an empty string.
        if (TextUtils.isEmpty(remoteKey) || TextUtils.isEmpty(localPath) || TextUtils.isEmpty(url)) {
            String id = TextUtils.isEmpty(remoteKey) || TextUtils.isEmpty(localPath) ? "" : taskId(remoteKey, localPath);
            if (listener != null) {
                listener.onNotifyFail(id, new IllegalArgumentException("remote file and localPath must not be empty"));
            }
            return id;
        }
        String key = taskId(remoteKey, localPath);
        // Holding the map's lock across the check, the start and the put keeps two concurrent
        // calls for the same key from both starting a task.
        synchronized (CSDownLoader.mDataProcessListenerMap) {
            DownloadDataProcessListener shared = CSDownLoader.mDataProcessListenerMap.get(key);
            // A map entry alone is not enough; the task must still exist in DataTransfer.
            // Otherwise a fresh task starts and replaces the entry.
            if (shared != null && DataTransfer.getInstance().isTaskExist(key)) {
                // The same download runs already: the caller's listener joins it.
                shared.addProcessListener(listener);
                return key;
            }
            DownloadDataProcessListener processListener = new DownloadDataProcessListener();
            processListener.addProcessListener(listener);
            // The processor gets no token or session here; authentication comes only from the
            // downloader placed in the options.
            DownloadDataProcessor processor = new DownloadDataProcessor(serviceName, url, tag, dentryId, remotePath,
                    null, null);
            DataProcessOptions options = new DataProcessOptions.Builder().dataProcessor(processor)
                    .fileDownloader(downloader).build();
            // Entered under the precomputed id before the start, and moved below if DataTransfer
            // reports a different id.
            CSDownLoader.mDataProcessListenerMap.put(key, processListener);
            String id = DataTransfer.getInstance().downFile(remoteKey, localPath, processListener, options);
            // Rekeying keeps the listener under the id the caller actually gets back, so a later
            // call can still find and join it.
            if (!key.equals(id)) {
                CSDownLoader.mDataProcessListenerMap.remove(key);
                CSDownLoader.mDataProcessListenerMap.put(id, processListener);
            }
            return id;
        }
    }

    /**
     * A token source wins over a session source; with neither, the plain address is fetched
     * without credentials. downloadById passes the id with a null path, and downloadByPath the
     * reverse.
     */
    private static IFileDownloader downloader(IGetToken iGetToken, IGetSession iGetSession, String path, String dentryId) {
        if (iGetToken != null) {
            return new FileDownLoaderByToken(iGetToken, path, dentryId, null);
        }
        if (iGetSession != null) {
            return new FileDownLoaderBySession(iGetSession);
        }
        return new FileDownLoaderByUrl();
    }

    private static String taskId(String remoteKey, String localPath) {
        // The same remote key and local path always give the same id. That is what lets download()
        // spot a running duplicate and what makes the sync forms share ids with the asynchronous
        // ones.
        return new DefaultKeyGenerator().generate(remoteKey, localPath, true);
    }

    private static String sizeParam(int size) {
        // Zero or a negative size means the original file, so no size parameter is sent. For
        // example, 120 gives "120", while 0 or -5 gives null.
        return size > 0 ? String.valueOf(size) : null;
    }

    private static void setStatus(String taskId, int status) {
        // The id alone does not say whether the task is an upload or a download, so both types are
        // looked up and each record found is updated.
        for (int type = TYPE_UPLOAD; type <= TYPE_DOWNLOAD; type++) {
            TaskRecord record = TaskOrmDao.queryByTaskId(taskId, type);
            if (record != null) {
                record.setStatus(status);
                record.setLastModify(System.currentTimeMillis());
                TaskOrmDao.updateData(record);
            }
        }
    }

    private static RuntimeExceptionDao<TaskRecord, Object> dao() {
        // Fetched through the same registerOrmClass call that CSObjectManager.initialize makes,
        // repeated on every use.
        return OrmHandler.getOrmDatabaseHelper().registerOrmClass(TaskRecord.class);
    }

    /**
     * Builds a new TaskInfo field by field, so editing the result leaves the stored record
     * unchanged.
     */
    private static TaskInfo toInfo(TaskRecord r) {
        TaskInfo info = new TaskInfo();
        info.setTaskId(r.getTaskId());
        info.setTaskType(r.getTaskType());
        info.setServiceName(r.getServiceName());
        info.setDentryId(r.getDentryId());
        info.setRemotePath(r.getRemotePath());
        info.setLocalFilePath(r.getLocalFilePath());
        info.setLocalTmpFilePath(r.getLocalTmpFilePath());
        info.setSignType(r.getSignType());
        info.setSign(r.getSign());
        info.setTotalLength(r.getTotalLength());
        info.setProcessedLength(r.getProcessedLength());
        info.setThumbSize(r.getThumbSize());
        info.setTag(r.getTag());
        info.setStatus(r.getStatus());
        info.setAuthType(r.getAuthType());
        info.setErrorInfo(r.getErrorInfo());
        info.setLastModify(r.getLastModify());
        return info;
    }
}
