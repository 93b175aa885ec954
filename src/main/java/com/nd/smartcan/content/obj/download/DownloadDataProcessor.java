/*
 * Downloads a remote file to a local path and records each attempt in TaskOrmDao task records
 * keyed by a task ID. It first tries to reuse an earlier download: the newest record for the same
 * dentry ID or remote path must have a local file whose MD5 matches both the stored sign and the
 * server's current inode MD5. Otherwise it streams into a ".tmp" sibling and renames it on
 * completion. If a partial temp file exists, it resumes with an HTTP Range header. processData
 * adds pause/stop checks and a progress timer; syncProcessData runs the same flow without them.
 * The buffer and progress counters are instance fields, so concurrent calls on one instance share
 * them.
 */
package com.nd.smartcan.content.obj.download;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.CSDownLoader;
import com.nd.smartcan.content.obj.download.dao.DownloadRestDAO;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件数据下载处理器
 *
 */
public class DownloadDataProcessor implements IDataProcessor {

    /**
     * Instance-level read buffer shared by both download loops and sized so each read moves at
     * most 1024 bytes.
     */
    private byte[] mFileIOBuffer = new byte[1024];
    /**
     * Buffer size passed to FileUtils.openOutput when opening the temp file for writing.
     */
    private final static int CHUNK_SIZE = 32 * 1024;
    private final static int DEFAULT_SOCKET_BUFFER_SIZE = 32 * 1024;
    /**
     * Appended to the absolute destination path to name the partial file, e.g. dir/a.pdf is
     * written as dir/a.pdf.tmp until the download finishes.
     */
    private static final String TEMP_IMAGE_POSTFIX = ".tmp";

    private static final String TAG = DownloadDataProcessor.class.getSimpleName();

    /**
     * 业务名称
     */
    private String serviceName;

    /**
     * 提供按文件ID下载的方式
     */
    private String dentryId = "";
    /**
     * 提供按云盘内部文件路径下载的方式
     */
    private String remotePath = "";

    /**授权token获取接口*/
    private IGetToken iGetToken;
    /**授权session获取接口*/
    private IGetSession iGetSession;

    /**
     * 下载任务辅助标记
     */
    private String tag;

    /**
     * 实际下载地址
     */
    private String downloadUrl;

    /**
     * keyGenerator
     * 生成唯一的key来标识task
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    // 计算实时传输速度
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Cumulative byte count, including bytes already in a resumed temp file, written by the read
     * loop in processData and read by the timer thread.
     */
    private long _haveTran = 0;
    /**
     * Total length reported by the stream, copied on every chunk so the timer can report it
     * alongside _haveTran.
     */
    private long _mTotalSize = 0;
    /**
     * Set true once the first chunk is written; it gates the zero-speed notification in the timer
     * task.
     */
    private boolean ifNotifySpeed = false;


    /**
     * 私有云盘内文件下载处理器构造函数
     *
     * @param serviceName 业务名称
     * @param downloadUrl 实际下载地址
     * @param tag         标签
     * @param dentryId    文件ID
     * @param remotePath  文件远程路径
     * @param iGetSession Session接口类实现
     * @param iGetToken   Token接口类实现
     */
    public DownloadDataProcessor(String serviceName, String downloadUrl, String tag, String dentryId, String remotePath, IGetSession iGetSession, IGetToken iGetToken) {
        // Both download methods read these fields. processData compares remoteKey against dentryId
        // and remotePath, and syncProcessData calls equals on dentryId directly, so it expects a
        // non-null value there.
        this.serviceName = serviceName;
        this.downloadUrl = downloadUrl;
        this.tag = tag;
        this.dentryId = dentryId;
        this.remotePath = remotePath;
        this.iGetSession = iGetSession;
        this.iGetToken = iGetToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No preparation step; the caller receives null.
     */
    @Override
    public Object onPreExecute() {
        return null;
    }

    /**
     * The download result is handed back unchanged.
     */
    @Override
    public Object onPostExecute(Object result) {
        return result;
    }

    /**
     * 执行文件下载操作
     *
     * @param remoteKey           文件ID或文件远程路径
     * @param localPath           the local file path
     * @param dataProcessListener download listener
     * @param param               optional extra for download
     * @param requestPropertyHashMap http协议请求中的头部（Request Headers）属性集合
     * @param lastDealWith 未使用
     * @return 下载后的本地文件
     * @throws Exception
     */
    @Override
    public Object processData(String remoteKey, String localPath,
                              IDataProcessListenerForAdapter dataProcessListener, Object param,
                              Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception {

        // Key built from remoteKey and localPath; it identifies the task record in every
        // TaskOrmDao query and the listener entry the timer looks up in CSDownLoader's map.
        String taskId = keyGenerator.generate(remoteKey, localPath, true);

        /************  处理秒传 start ********************/
        List<TaskRecord> downloadTaskRecoreds = new ArrayList<TaskRecord>();
        // remoteKey picks the lookup; if it equals neither dentryId nor remotePath, the list stays
        // empty and the reuse step is skipped.
        if (remoteKey.equals(dentryId)) {
            List<TaskRecord> records = TaskOrmDao.queryDownloadTaskByDentryId(dentryId);
            if (records != null && records.size() > 0) {
                downloadTaskRecoreds.addAll(records);
            }
        } else if (remoteKey.equals(remotePath)) {
            List<TaskRecord> records = TaskOrmDao.queryDownloadTaskByRemotePath(remotePath);
            if (records != null && records.size() > 0) {
                downloadTaskRecoreds.addAll(records);
            }
        }

        File dest = null;
        if (downloadTaskRecoreds.size() > 0) {


            // Sorts newest first: the comparator compares arg1 against arg0, so records with
            // lastModify 100 and 200 end up ordered 200, 100.
            Collections.sort(downloadTaskRecoreds, new Comparator<TaskRecord>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public int compare(TaskRecord arg0, TaskRecord arg1) {
                    return new Long("" + arg1.getLastModify()).compareTo(new Long("" + arg0.getLastModify()));
                }
            });

            // Only the most recently modified record is considered; older records are ignored even
            // if their files would match.
            TaskRecord tmpRecord = downloadTaskRecoreds.get(0);
            // A record with an empty local path has no file to reuse.
            if (!tmpRecord.getLocalFilePath().equals("")) {
                //文件md5比对
                File tmpfile = new File(tmpRecord.getLocalFilePath());
                // The sign is written from the file's MD5 only when a download completes, because
                // createOrUpdateTaskRecord stores an empty sign, so the file must still hold
                // exactly the completed content.
                if (tmpfile.exists() && Md5.getFileMD5(tmpfile).equals(tmpRecord.getSign())) {
                    //文件版本比对
                    Object obj = null;
                    // Server metadata lookup by the same identifier. Any exception is swallowed
                    // and leaves obj null, which falls through to a normal download.
                    if (remoteKey.equals(dentryId)) {
                        try {
                            obj = new DownloadRestDAO().getByDentryId(serviceName, dentryId, iGetSession, iGetToken);
                        } catch (Exception ee) {
                        }
                    } else if (remoteKey.equals(remotePath)) {
                        try {
                            obj = new DownloadRestDAO().getByPath(serviceName, remotePath, iGetSession, iGetToken);
                        } catch (Exception ee) {
                        }
                    }

                    // Reuse requires the server's inode MD5 to equal the stored sign, meaning the
                    // remote content is unchanged since the local copy was made.
                    if (obj != null && obj instanceof Dentry) {
                        if (((Dentry) obj).getINode() != null && ((Dentry) obj).getINode().getMd5().equals(tmpRecord.getSign())) {
                            //本地文件复制
                            if (!localPath.equals(tmpRecord.getLocalFilePath())) {
                                // copyFile deletes any file already at localPath before copying,
                                // and writes nothing if the source has disappeared.
                                copyFile(tmpRecord.getLocalFilePath(), localPath);
                            }

                            //新建一条数据库记录
                            if (!taskId.equals(tmpRecord.getTaskId())) {
                                // Creates a new record if none exists for this task ID; otherwise
                                // it updates the existing one in place with the same values.
                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                                if (tmpTaskRecord == null) {
                                    TaskRecord taskRecord = new TaskRecord();
                                    taskRecord.setTaskId(taskId);
                                    taskRecord.setTaskType(2);
                                    taskRecord.setServiceName(serviceName);
                                    // Only the identifier that matched remoteKey is filled in on
                                    // the new record.
                                    if (dentryId.equals(remoteKey))
                                        taskRecord.setDentryId(dentryId);
                                    if (remotePath.equals(remoteKey))
                                        taskRecord.setRemotePath(remotePath);
                                    taskRecord.setLocalFilePath(localPath);
                                    // The temp path is copied from the source record rather than
                                    // derived from localPath.
                                    taskRecord.setLocalTmpFilePath(tmpRecord.localTmpFilePath);
                                    taskRecord.setSignType("md5");
                                    taskRecord.setSign(tmpRecord.getSign());
                                    taskRecord.setTotalLength(tmpRecord.getTotalLength());
                                    taskRecord.setProcessedLength(tmpRecord.getProcessedLength());
                                    taskRecord.setThumbSize(0);
                                    taskRecord.setTag(tag);
                                    taskRecord.setStatus(2);
                                    taskRecord.setAuthType(0);
                                    taskRecord.setErrorInfo("");
                                    taskRecord.setLastModify(System.currentTimeMillis());

                                    TaskOrmDao.createOrUpdate(taskRecord);
                                } else {
                                    tmpTaskRecord.setServiceName(serviceName);
                                    if (dentryId.equals(remoteKey))
                                        tmpTaskRecord.setDentryId(dentryId);
                                    if (remotePath.equals(remoteKey))
                                        tmpTaskRecord.setRemotePath(remotePath);
                                    tmpTaskRecord.setLocalFilePath(localPath);
                                    tmpTaskRecord.setLocalTmpFilePath(tmpRecord.localTmpFilePath);
                                    tmpTaskRecord.setSignType("md5");
                                    tmpTaskRecord.setSign(tmpRecord.getSign());
                                    tmpTaskRecord.setTotalLength(tmpRecord.getTotalLength());
                                    tmpTaskRecord.setProcessedLength(tmpRecord.getProcessedLength());
                                    tmpTaskRecord.setTag(tag);
                                    tmpTaskRecord.setStatus(2);
                                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                                    TaskOrmDao.updateData(tmpTaskRecord);
                                }
                            }

                            // The early return happens only if a file now exists at localPath. If
                            // the copy produced nothing, execution continues into a full download.
                            dest = new File(localPath);
                            if (dest.exists())
                                return dest;
                        }
                    }
                }
            }
        }
        /************  处理秒传 end ********************/




        dest = new File(localPath);

        // createOrUpdateTaskRecord (next) resets this task's record to status 1 with an empty sign
        // before any bytes are read.
        File tmpFile = new File(dest.getAbsolutePath() + TEMP_IMAGE_POSTFIX);

        //用于记录文件下载记录
        createOrUpdateTaskRecord(taskId, localPath, tmpFile);
        OutputStream mOutputStream = null;
        ContentLengthInputStream inputStream = null;
        // append and bytesToSkip start as a fresh download and change only when a usable temp file
        // is found.
        boolean append = false;
        long bytesToSkip = 0;
        long mTotalSize = 0;

        try {
            // A stop requested before streaming sets status 6 and deletes the temp file, so a
            // later run starts from zero.
            if (dataProcessListener != null && dataProcessListener.isStop()) {
                Logger.w(TAG, "还没有开始下载检查发现任务被终止---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());
                    TaskOrmDao.updateData(tmpTaskRecord);
                }

                if (tmpFile.exists() && tmpFile.isFile())
                    tmpFile.delete();

                throw new TaskStopException("download task is stop");
            }

            // A pause requested before streaming sets status 5 but keeps the temp file, so a later
            // call can resume from its length.
            if (dataProcessListener != null && dataProcessListener.isPause()) {
                Logger.w(TAG, "还没有开始下载检查发现任务被暂停---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("download task is pause");
            }

            // From here on dataProcessListener is used without a null check. The first stream is
            // opened without a Range header, so its length is the full file size.
            inputStream = dataProcessListener.getDecodeFile().getStream(downloadUrl, param, requestPropertyHashMap);
            // With a null stream mTotalSize stays 0, and only a positive length is saved to the
            // record below.
            if (inputStream != null)
                mTotalSize = inputStream.availableLong();

            if (mTotalSize > 0) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setTotalLength(mTotalSize);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
            }


            // Example: if the total is 10000 and the temp file holds 4000, the download resumes
            // from byte 4000. If the temp file holds 10000 or more, or the total is 0, the temp
            // file is deleted and the download starts over. Appending to a deleted file writes
            // from the start.
            if (tmpFile.exists() && tmpFile.isFile()) {
                append = true;
                bytesToSkip = tmpFile.length();
                if (bytesToSkip >= mTotalSize) {
                    tmpFile.delete();
                    bytesToSkip = 0;
                }
            }
            if (bytesToSkip > 0) {
                Logger.i(TAG, "断点续传从{" + bytesToSkip + "}下载" + downloadUrl);

                // Open-ended Range header, e.g. "bytes=4000-" asks for everything from byte 4000
                // on.
                String range = "bytes=" + bytesToSkip + "-";
                Logger.i(TAG, "requesting byte range " + range);
                // A map supplied by the caller gets the Range entry added to it directly.
                if (requestPropertyHashMap == null)
                    requestPropertyHashMap = new HashMap<String, Object>();
                requestPropertyHashMap.put("Range", range);

                // close the stream and reopen it with the range header
                inputStream.close();
                // Reopens the stream with the Range header. mTotalSize keeps the full length from
                // the first request, so progress is measured against the whole file.
                inputStream = dataProcessListener.getDecodeFile().getStream(downloadUrl, param, requestPropertyHashMap);
            } else {
                bytesToSkip = 0;
            }

            // Read data from the stream, and write it into the local file
            mOutputStream = FileUtils.openOutput(tmpFile, append, CHUNK_SIZE);
            // If either stream is missing, the loop and timer are skipped.
            if (mOutputStream != null && inputStream != null) {

                mTimer = new Timer();
                // Each tick compares _haveTran with the value seen on the previous tick
                // (tmpHaveTran) to detect a stalled transfer.
                mTimerTask = new TimerTask() {
                    long tmpHaveTran = 0;

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            Logger.e(TAG, "mTimerTask run ------------------");
                            // The timer does nothing until at least one chunk has arrived and a
                            // total length is known.
                            if (_haveTran > 0 && _mTotalSize > 0) {

                                // 传输量没有增长时，通知监听者当前速度为0
                                if (_haveTran <= tmpHaveTran && ifNotifySpeed) {
                                    // Every listener registered for this taskId in CSDownLoader's
                                    // shared map receives a progress event with speed 0.0f when no
                                    // bytes arrived since the last tick.
                                    if (CSDownLoader.mDataProcessListenerMap != null && CSDownLoader.mDataProcessListenerMap.containsKey(taskId) && CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList != null && CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList.size() > 0)
                                        for (int ii = 0; ii < CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList.size(); ii++) {
                                            CSDownLoader.mDataProcessListenerMap.get(taskId).listenerList.get(ii).onNotifyProgress(taskId, _haveTran, _mTotalSize, 0.0f);
                                        }

                                }

                                // Stores the current count so the next tick can tell whether the
                                // transfer grew.
                                tmpHaveTran = _haveTran;

                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                                // Persists progress with status 4 unless the record already has
                                // status 2, so a tick that runs after the completion update below
                                // does not overwrite it.
                                if (tmpTaskRecord != null && tmpTaskRecord.getStatus() != 2) {
                                    tmpTaskRecord.setStatus(4);
                                    tmpTaskRecord.setProcessedLength(_haveTran);
                                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                                    TaskOrmDao.updateData(tmpTaskRecord);
                                }
                            }
                        } catch (Exception onee) {
                            // Exceptions are logged and swallowed. An exception escaping run()
                            // would cancel the whole java.util.Timer.
                            if (onee != null) {
                                Logger.e(TAG, "TimerTask:" + onee.getMessage());
                            }
                        }
                    }
                };

                // The first tick runs 2 seconds after the loop starts, then one tick every second.
                mTimer.schedule(mTimerTask, 2000, 1000);

                // Starting from bytesToSkip, a resumed download reports full-file progress, e.g. a
                // resume at 4000 followed by a 1024-byte read gives 5024.
                long haveTran = bytesToSkip; //累计值：包括断点续传之后的累计

                // Stop and pause are checked before every read, so they take effect within one
                // 1024-byte chunk.
                while (!dataProcessListener.isStop() && !dataProcessListener.isPause()) {
                    int bytesRead = inputStream.read(mFileIOBuffer);
                    // read returns -1 at end of stream. A 0 result also ends the loop.
                    if (bytesRead <= 0)
                        break;
                    mOutputStream.write(mFileIOBuffer, 0, bytesRead);
                    haveTran = haveTran + bytesRead;
                    // Publishes the counters for the timer thread after each write.
                    _haveTran = haveTran;
                    _mTotalSize = mTotalSize;
                    ifNotifySpeed = true;

                    // Per-chunk progress notification to the calling listener, alongside the
                    // timer's periodic updates.
                    dataProcessListener.onNotifyProgress(haveTran, mTotalSize);
                }

            }

            // The older destination file is removed before the pause/stop checks, so it is gone on
            // those paths too.
            if (dest.exists() && dest.isFile())
                dest.delete();
            // Flushes buffered output into the temp file before it is kept on pause or renamed on
            // completion.
            mOutputStream.flush();

            // Pause is checked before stop, so when both are set the task counts as paused and the
            // temp file survives.
            if (dataProcessListener != null && dataProcessListener.isPause()) {
                Logger.w(TAG, "下载检查发现，任务被暂停，不会删除临时文件---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("download task is pause");
            }

            // Stop after streaming sets status 6 and discards the partial temp file.
            if (dataProcessListener != null && dataProcessListener.isStop()) {
                Logger.w(TAG, "下载检查发现任务被终止---------------");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    tmpTaskRecord.setLastModify(System.currentTimeMillis());
                    TaskOrmDao.updateData(tmpTaskRecord);
                }

                if (tmpFile.exists() && tmpFile.isFile())
                    tmpFile.delete();

                throw new TaskStopException("download task is stop");
            }

            //去掉tmp标记
            tmpFile.renameTo(dest);

            //下载完成
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
            // The sign stored here is the MD5 of the renamed file. A later reuse check compares
            // this value against the local file and the server MD5.
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setStatus(2);
                tmpTaskRecord.setSign(Md5.getFileMD5(dest));
                tmpTaskRecord.setLastModify(System.currentTimeMillis());
                TaskOrmDao.updateData(tmpTaskRecord);
            }
        } catch (IOException e) {

            // An I/O failure sets status 3 and rethrows. The temp file is kept, so a retry can
            // resume from its length.
            Logger.e(TAG, "processData:" + e.getMessage());

            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setStatus(3);
                tmpTaskRecord.setLastModify(System.currentTimeMillis());
                TaskOrmDao.updateData(tmpTaskRecord);
            }
            throw e;
        } finally {
            // Runs on every exit, including the pause and stop throws: both streams are closed and
            // the timer is cancelled so no more ticks update the record.
            IoUtils.closeSilently(mOutputStream);
            IoUtils.closeSilently(inputStream);

            if (mTimer != null)
                mTimer.cancel();
            if (mTimerTask != null)
                mTimerTask.cancel();
        }


        // Returns the file at localPath, reached after a full or resumed download.
        return dest;
    }

    /**
     * 离线同步场景下执行文件下载操作
     *
     * @param taskId                 任务ID
     * @param localFilePath          the local file path
     * @param csFileDownLoader       文件下载器
     * @param param                  optional extra for download
     * @param requestPropertyHashMap http协议请求中的头部（Request Headers）属性集合
     * @return 下载后的本地文件
     * @throws Exception
     */
    public File syncProcessData(String taskId, String localFilePath, IFileDownloader csFileDownLoader, Object param,
                                Map<String, Object> requestPropertyHashMap) throws Exception {

        /************  处理秒传 start ********************/
        List<TaskRecord> downloadTaskRecoreds = new ArrayList<TaskRecord>();

        // The identifier is chosen by non-emptiness rather than by a remote key; when both are
        // set, dentryId wins.
        if (!dentryId.equals("")) {
            List<TaskRecord> records = TaskOrmDao.queryDownloadTaskByDentryId(dentryId);
            if (records != null && records.size() > 0) {
                downloadTaskRecoreds.addAll(records);
            }
        } else if (!remotePath.equals("")) {
            List<TaskRecord> records = TaskOrmDao.queryDownloadTaskByRemotePath(remotePath);
            if (records != null && records.size() > 0) {
                downloadTaskRecoreds.addAll(records);
            }
        }

        File dest = null;
        if (downloadTaskRecoreds.size() > 0) {


            // Same newest-first ordering by lastModify as in processData.
            Collections.sort(downloadTaskRecoreds, new Comparator<TaskRecord>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public int compare(TaskRecord arg0, TaskRecord arg1) {
                    return new Long("" + arg1.getLastModify()).compareTo(new Long("" + arg0.getLastModify()));
                }
            });

            // Only the newest record's file is checked for reuse.
            TaskRecord tmpRecord = downloadTaskRecoreds.get(0);
            if (!tmpRecord.getLocalFilePath().equals("")) {
                //文件md5比对
                File tmpfile = new File(tmpRecord.getLocalFilePath());
                if (tmpfile.exists() && Md5.getFileMD5(tmpfile).equals(tmpRecord.getSign())) {
                    //文件版本比对
                    Object obj = null;
                    // Server lookup failures are swallowed, which leads to a normal download.
                    if (!dentryId.equals("")) {
                        try {
                            obj = new DownloadRestDAO().getByDentryId(serviceName, dentryId, iGetSession, iGetToken);
                        } catch (Exception ee) {
                        }
                    } else if (!remotePath.equals("")) {
                        try {
                            obj = new DownloadRestDAO().getByPath(serviceName, remotePath, iGetSession, iGetToken);
                        } catch (Exception ee) {
                        }
                    }

                    if (obj != null && obj instanceof Dentry) {
                        // Reuse requires the server MD5 to equal the stored sign.
                        if (((Dentry) obj).getINode() != null && ((Dentry) obj).getINode().getMd5().equals(tmpRecord.getSign())) {
                            //本地文件复制
                            if (!localFilePath.equals(tmpRecord.getLocalFilePath())) {
                                copyFile(tmpRecord.getLocalFilePath(), localFilePath);
                            }

                            //新建一条数据库记录
                            if (!taskId.equals(tmpRecord.getTaskId())) {
                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
                                if (tmpTaskRecord == null) {
                                    TaskRecord taskRecord = new TaskRecord();
                                    taskRecord.setTaskId(taskId);
                                    taskRecord.setTaskType(2);
                                    taskRecord.setServiceName(serviceName);
                                    // When both identifiers are non-empty, both are stored on the
                                    // new record.
                                    if (!dentryId.equals(""))
                                        taskRecord.setDentryId(dentryId);
                                    if (!remotePath.equals(""))
                                        taskRecord.setRemotePath(remotePath);
                                    taskRecord.setLocalFilePath(localFilePath);
                                    taskRecord.setLocalTmpFilePath(tmpRecord.localTmpFilePath);
                                    taskRecord.setSignType("md5");
                                    taskRecord.setSign(tmpRecord.getSign());
                                    taskRecord.setTotalLength(tmpRecord.getTotalLength());
                                    taskRecord.setProcessedLength(tmpRecord.getProcessedLength());
                                    taskRecord.setThumbSize(0);
                                    taskRecord.setTag(tag);
                                    taskRecord.setStatus(2);
                                    taskRecord.setAuthType(0);
                                    taskRecord.setErrorInfo("");
                                    taskRecord.setLastModify(System.currentTimeMillis());

                                    TaskOrmDao.createOrUpdate(taskRecord);
                                } else {
                                    tmpTaskRecord.setServiceName(serviceName);
                                    if (!dentryId.equals(""))
                                        tmpTaskRecord.setDentryId(dentryId);
                                    if (!remotePath.equals(""))
                                        tmpTaskRecord.setRemotePath(remotePath);
                                    tmpTaskRecord.setLocalFilePath(localFilePath);
                                    tmpTaskRecord.setLocalTmpFilePath(tmpRecord.localTmpFilePath);
                                    tmpTaskRecord.setSignType("md5");
                                    tmpTaskRecord.setSign(tmpRecord.getSign());
                                    tmpTaskRecord.setTotalLength(tmpRecord.getTotalLength());
                                    tmpTaskRecord.setProcessedLength(tmpRecord.getProcessedLength());
                                    tmpTaskRecord.setTag(tag);
                                    tmpTaskRecord.setStatus(2);
                                    tmpTaskRecord.setLastModify(System.currentTimeMillis());

                                    TaskOrmDao.updateData(tmpTaskRecord);
                                }
                            }

                            // The early return happens only if the copied file exists.
                            dest = new File(localFilePath);
                            if (dest.exists())
                                return dest;
                        }
                    }
                }
            }
        }
        /************  处理秒传 end ********************/




        dest = new File(localFilePath);

        // Same temp naming as processData. The next call resets the record to status 1 with an
        // empty sign.
        File tmpFile = new File(dest.getAbsolutePath() + TEMP_IMAGE_POSTFIX);

        //用于记录文件下载记录
        createOrUpdateTaskRecord(taskId, localFilePath, tmpFile);

        OutputStream mOutputStream = null;
        ContentLengthInputStream inputStream = null;

        boolean append = false;
        long bytesToSkip = 0;
        long mTotalSize = 0;

        try {
            // No pause or stop checks, no timer and no progress callbacks. The record stays at the
            // status set by createOrUpdateTaskRecord until completion.
            inputStream = csFileDownLoader.getStream(downloadUrl, param, requestPropertyHashMap);
            if (inputStream != null)
                mTotalSize = inputStream.availableLong();

            // Same resume rule: a temp file shorter than the reported total is kept and extended.
            // Otherwise it is deleted and the download restarts from zero.
            if (tmpFile.exists() && tmpFile.isFile()) {
                append = true;
                bytesToSkip = tmpFile.length();
                if (bytesToSkip >= mTotalSize) {
                    tmpFile.delete();
                    bytesToSkip = 0;
                }
            }
            if (bytesToSkip > 0) {
                Log.i(TAG, "断点续传从{" + bytesToSkip + "}下载" + downloadUrl);

                String range = "bytes=" + bytesToSkip + "-";
                Log.i(TAG, "requesting byte range " + range);
                if (requestPropertyHashMap == null)
                    requestPropertyHashMap = new HashMap<String, Object>();
                // The Range entry is added to the caller's map when one was supplied.
                requestPropertyHashMap.put("Range", range);

                // close the stream and reopen it with the range header
                inputStream.close();
                // Reopened stream starts at bytesToSkip. mTotalSize still holds the full length.
                inputStream = csFileDownLoader.getStream(downloadUrl, param, requestPropertyHashMap);
            } else {
                bytesToSkip = 0;
            }

            // Read data from the stream, and write it into the local file
            mOutputStream = FileUtils.openOutput(tmpFile, append, CHUNK_SIZE);
            // Reads to end of stream; with a null output or input stream nothing is copied.
            if (mOutputStream != null && inputStream != null) {

                long haveTran = bytesToSkip; //累计值：包括断点续传之后的累计

                while (true) {
                    int bytesRead = inputStream.read(mFileIOBuffer);
                    if (bytesRead <= 0)
                        break;
                    mOutputStream.write(mFileIOBuffer, 0, bytesRead);
                    haveTran = haveTran + bytesRead;
                }
            }

            // Flushes the temp file before the streams are closed in finally.
            mOutputStream.flush();
        } catch (IOException e) {

            // An I/O failure is logged and rethrown without any record update, and the temp file
            // remains for a later resume.
            Logger.w(TAG, "processData:" + e.getMessage());

            throw e;
        } finally {
            // Streams are closed before the rename below, unlike processData, where the rename
            // happens inside the try block.
            IoUtils.closeSilently(mOutputStream);
            IoUtils.closeSilently(inputStream);

        }

        //去掉tmp标记
        if (dest.exists() && dest.isFile())
            dest.delete();

        // The temp file becomes the destination only after the older destination file has been
        // deleted.
        tmpFile.renameTo(dest);

        //下载完成
        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 2);
        // Marks the task complete and stores the MD5 that future reuse checks compare against.
        if (tmpTaskRecord != null) {
            tmpTaskRecord.setStatus(2);
            tmpTaskRecord.setSign(Md5.getFileMD5(dest));
            tmpTaskRecord.setLastModify(System.currentTimeMillis());
            TaskOrmDao.updateData(tmpTaskRecord);
        }

        return dest;
    }

    /**
     * Builds a fresh record and saves it with createOrUpdate, so any earlier record with the same
     * taskId is reset: status 1, empty sign, total 0. That task cannot be reused until this
     * download completes.
     */
    private void createOrUpdateTaskRecord(String taskId, String localFilePath, File tmpFile) {
        //用于记录文件下载记录
        TaskRecord taskRecord = new TaskRecord();
        taskRecord.setTaskId(taskId);
        taskRecord.setTaskType(2);
        taskRecord.setServiceName(serviceName);
        taskRecord.setDentryId(dentryId);
        taskRecord.setRemotePath(remotePath);

        taskRecord.setLocalFilePath(localFilePath);
        taskRecord.setLocalTmpFilePath(tmpFile.getAbsolutePath());
        taskRecord.setSignType("md5");
        taskRecord.setSign("");
        taskRecord.setTotalLength(0);
        // The processed length starts from the existing temp file, e.g. 4000 after a paused
        // download, or 0 when there is none.
        if (tmpFile.exists() && tmpFile.isFile())
            taskRecord.setProcessedLength(tmpFile.length());
        else
            taskRecord.setProcessedLength(0);
        taskRecord.setThumbSize(0);
        taskRecord.setTag(tag);
        taskRecord.setStatus(1);
        taskRecord.setAuthType(0);
        taskRecord.setErrorInfo("");
        taskRecord.setLastModify(System.currentTimeMillis());

        TaskOrmDao.createOrUpdate(taskRecord);
    }

    /**
     * Removes any file at the target first, then copies byte for byte in 1024-byte blocks. If the
     * source is missing, the target is deleted and nothing is written.
     */
    private void copyFile(String strOldpath, String strNewPath) throws Exception {

        File fNewPath = new File(strNewPath);
        if (fNewPath.exists() && fNewPath.isFile())
            fNewPath.delete();
        File fOldFile = new File(strOldpath);
        if (fOldFile.exists()) {
            int bytesum = 0;
            int byteread = 0;
            InputStream inputStream = new FileInputStream(fOldFile); //读入原文件
            FileOutputStream fileOutputStream = new FileOutputStream(strNewPath);
            byte[] buffer = new byte[1024];

            // read returns -1 at end of file; each block is written with only the bytes actually
            // read.
            while ((byteread = inputStream.read(buffer)) != -1) {
                bytesum += byteread; //字节数 文件大小
                fileOutputStream.write(buffer, 0, byteread);
            }

            inputStream.close();
            fileOutputStream.close();
        }
    }
}
