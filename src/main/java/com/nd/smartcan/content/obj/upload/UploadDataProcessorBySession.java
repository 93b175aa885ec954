/*
 * Uploads one local file to a content service under a session UUID and records its progress as a
 * local task record. processData checks the request properties and whether the file may be
 * uploaded, hashes the file with MD5, and stores a fresh TaskRecord keyed by a task ID made from
 * sourceId and dataPath. It then gets a session and picks one of three paths. If the service
 * config's "direct" strategy has uploadDirect 1, a platform adapter does the upload. Otherwise it
 * tries a quick upload by MD5, and if that gives no Dentry it falls back to upload, which sends
 * 102400-byte chunks through doUpload and skips chunks the server already reports as received.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterBySession;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用session方式上传文件
 */
public class UploadDataProcessorBySession implements IDataProcessor {
    private static final String TAG = UploadDataProcessorBySession.class.getSimpleName();

    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    /**
     * Used to decide whether a file may be uploaded, to copy each chunk into a temporary file, and
     * to dispose of that copy afterwards.
     */
    private IGetFile iGetFile = new GetFileImpl();

    /**
     * Called once per processData, and again each time quick upload answers CS/SESSION_NOT_FOUND.
     */
    private IGetSession iGetSession = null;
    /**
     * Optional; when null, notification after a finished upload is treated as successful.
     */
    private INotify iNotify = null;
    /**
     * The same sourceId and dataPath always map to the same task ID, which is how an earlier
     * record for the same upload is found.
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    /**
     * Copied into every TaskRecord this processor writes.
     */
    private String tag = null;

    /**
     * Stores the collaborators without checking them; iGetSession must be non-null because
     * processData calls it on every run.
     */
    public UploadDataProcessorBySession(String tag, IGetSession iGetSession, INotify iNotify) {
        this.tag = tag;
        this.iGetSession = iGetSession;
        this.iNotify = iNotify;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    @Override
    public final Object onPostExecute(Object result) {
        return result;
    }

    /**
     * Returns a Dentry on quick upload, whatever the platform adapter returns on direct upload, or
     * the result of upload (a Dentry or null). TaskStopException and TaskPauseException pass
     * through untouched. Any other failure from the direct or chunked upload sets the task record
     * to status 3, with the exception message, before it is rethrown.
     */
    @Override
    public final Object processData(String sourceId, String dataPath, IDataProcessListenerForAdapter listener,
                                    Object extProcessParam,
                                    Map<String, Object> requestPropertyMap,
                                    Object lastDealWith)
            throws Exception {
        // If requestPropertyMap is null, these stay null, scope stays 0, and processing goes on
        // with them.
        String serviceName = null, name = null, path = null;
        int scope = 0;
        if (requestPropertyMap != null) {
            //服务名称
            serviceName = requestPropertyMap.get("serviceName").toString();
            if (serviceName == null || serviceName.equals("")) {
                throw new Exception("serviceName must not be null");
            }
            //文件名称
            name = requestPropertyMap.get("name").toString();
            if (name == null || name.equals("")) {
                throw new Exception("name must not be null");
            }
            path = requestPropertyMap.get("path").toString();
            if (path == null || path.equals("")) {
                throw new Exception("path must not be null");
            }
            //权限
            if (requestPropertyMap.get("scope") != null) {
                // Scope is optional and defaults to 0; a value that is not an integer makes
                // parseInt throw NumberFormatException.
                scope = Integer.parseInt(requestPropertyMap.get("scope").toString());
            }
        }
        //检验文件有无权限上传
        File localFile = new File(dataPath);
        Log.d(TAG, "检查是否要上传文件" + dataPath);
        // The check is made against the application context before any hashing or database work.
        if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile)) {
            throw new Exception("file is not allow to upload");
        }
        //获取要上传的文件MD5值
        String md5 = Md5.getFileMD5(localFile);
        Log.d(TAG, "获取要上传的文件的MD5:" + md5);
        //获取本地任务记录对应的Id
        String taskId = keyGenerator.generate(sourceId, dataPath, false);
        //查询是否存在过相同任务
        TaskRecord taskRecordExist = TaskOrmDao.queryByTaskId(taskId, 1);
        //存在相同记录，md5和权限（scope）如果不同，则删除之前信息，否则允许断点续传
        if (taskRecordExist != null) {
            // The old record is kept only when both MD5 and scope match; editing the file changes
            // its MD5 and deletes it. Either way, the record is rewritten below with zero lengths,
            // so resuming relies on the server-side chunk status read in upload.
            if (!taskRecordExist.getSign().equals(md5) || taskRecordExist.getScope() != scope) {
                TaskOrmDao.delete(taskId);
            }
        }
        //开始录入上传数据
        TaskRecord taskRecord = new TaskRecord();
        taskRecord.setTaskId(taskId);
        taskRecord.setTaskType(1);
        taskRecord.setServiceName(serviceName);
        taskRecord.setDentryId("");
        taskRecord.setScope(scope);
        taskRecord.setRemotePath(sourceId);
        taskRecord.setLocalFilePath(dataPath);
        taskRecord.setLocalTmpFilePath("");
        taskRecord.setSignType("md5");
        taskRecord.setSign(md5);
        taskRecord.setTotalLength(0);
        taskRecord.setProcessedLength(0);
        taskRecord.setThumbSize(0);
        taskRecord.setTag(tag);
        taskRecord.setStatus(1);
        taskRecord.setAuthType(1);
        taskRecord.setErrorInfo("");
        taskRecord.setLastModify(System.currentTimeMillis());
        TaskOrmDao.createOrUpdate(taskRecord);
        //获取会话信息
        UUID session = iGetSession.getSession();
        if (session == null || session.equals("")) {
            throw new Exception("session must not be null");
        }
        // When the config is null or has no "direct" strategy, control falls through to the quick
        // upload attempt.
        ServiceConfig mServiceConfig = new UploadRestDAO().getServiceConfig(serviceName);
        if (mServiceConfig != null) {
            Map strategies = mServiceConfig.getStrategies();
            if (strategies != null) {
                if (strategies.containsKey("direct")) {
                    //获取不同平台的策略
                    Map direct = (Map) strategies.get("direct");
                    if (direct != null) {
                        //   uploadDirect->上传策略[0:默认，走分块上传；1：走直接上传]
                        int uploadDirect = Integer.parseInt(direct.get("uploadDirect").toString());
                        //直接上传模式
                        if (uploadDirect == 1) {
                            try {
                                // A failed direct upload is rethrown, not retried through the
                                // chunked path.
                                return uploadByPlatForm(session, localFile, serviceName, name, path, listener, taskId, md5, mServiceConfig, requestPropertyMap);
                            } catch (TaskStopException e) {
                                // Stop and pause are rethrown as they are, so the status already
                                // written for them is not overwritten with the failure status.
                                throw e;
                            } catch (TaskPauseException e) {
                                throw e;
                            } catch (Exception e) {
                                // The record is read again because the adapter may have changed it
                                // since it was created above.
                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                                if (tmpTaskRecord != null) {
                                    tmpTaskRecord.setStatus(3);
                                    if (e != null && e.getMessage() != null) {
                                        tmpTaskRecord.setErrorInfo(e.getMessage());
                                    }
                                    TaskOrmDao.updateData(tmpTaskRecord);
                                }
                                throw e;
                            }
                        }
                    }
                }
            }
        }
        // Quick upload is tried only when an MD5 could be computed.
        if (!TextUtils.isEmpty(md5)) {
            Log.d(TAG, "开始秒传尝试");
            Map<String, Object> pram = new HashMap<String, Object>();
            pram.put("path", path);
            pram.put("name", name);
            pram.put("md5", md5);
            pram.put("scope", scope);
            int tryTime = 0;
            // Each CS/SESSION_NOT_FOUND reply fetches a new session and uses up one of three
            // attempts. After three such replies, chunked upload runs with the latest session.
            while (tryTime < 3) {
                Object obj = null;
                try {
                    // Exceptions are only logged, leaving obj null, which ends the loop in the
                    // else branch.
                    obj = new UploadRestDAO().tryQuickUpload(serviceName, pram, session);

                } catch (Exception e) {
                    Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
                }
                if (obj != null && obj.toString().equals("CS/SESSION_NOT_FOUND")) {
                    session = iGetSession.getSession();
                    if (session == null || session.equals("")) {
                        throw new Exception("session must not be null");
                    }
                    tryTime++;
                } else if (obj != null && obj instanceof Dentry) {
                    // A Dentry means the server already holds identical content, so the record is
                    // completed with both lengths set to the file size.
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setDentryId(((Dentry) obj).getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json((Dentry) obj));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
                    //秒传成功，则执行通知业务服务器操作
                    boolean notifyResult = true;
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    // This is thrown after the record was already set to status 2 and outside any
                    // catch, so the record keeps that status.
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }
                    return (Dentry) obj;
                } else {
                    break;
                }
            }
        }
        //秒传未成功，则尝试分块上传
        try {
            // Chunked upload can return null without throwing; see the end of upload.
            return upload(session, localFile, serviceName, name, path, listener, taskId, md5, scope);
        } catch (TaskStopException e) {
            throw e;
        } catch (TaskPauseException e) {
            throw e;
        } catch (Exception e) {
            // The record is re-queried because upload updates it while it runs.
            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
            if (tmpTaskRecord != null) {
                tmpTaskRecord.setStatus(3);
                if (e != null && e.getMessage() != null) {
                    tmpTaskRecord.setErrorInfo(e.getMessage());
                }
                TaskOrmDao.updateData(tmpTaskRecord);
            }
            throw e;
        }
    }

    /**
     * 根据平台配置，使用平台适配器直接上传
     *
     * @param session            会话ID
     * @param localFile          上传的本地文件
     * @param serviceName        服务名
     * @param fileName           上传的文件名称
     * @param filePath           上传的路径
     * @param listener           进度监听
     * @param taskId             任务id
     * @param md5                文件MD5
     * @param mServiceConfig     平台配置
     * @param requestPropertyMap 请求属性
     * @return
     */
    private Object uploadByPlatForm(UUID session, File localFile, String serviceName, String fileName, String filePath, IDataProcessListenerForAdapter listener, String taskId, String md5,
                                    ServiceConfig mServiceConfig, Map<String, Object> requestPropertyMap) throws Exception {

        // Builds the direct-upload endpoint with serviceName and session as query parameters.
        StringBuilder remoteUrl = new StringBuilder();
        remoteUrl.append("${ContentBaseUrl}upload/actions/direct?").append("serviceName=").append(serviceName);
        remoteUrl.append("&session=").append(session);
        String uploadUrl = remoteUrl.toString();
        // The placeholder is replaced with the global ContentBaseUrl argument, which must be
        // configured or toString fails.
        if (uploadUrl.contains("${ContentBaseUrl}")) {
            uploadUrl = uploadUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }
        PlatformAdapterBuilder builder = new PlatformAdapterBuilder();
        // The adapter is cast to S3AdapterBySession, so a different adapter type for this platform
        // would throw ClassCastException.
        S3AdapterBySession mPlatformAdapter = (S3AdapterBySession) builder.builder(mServiceConfig.getPlatform(),
                PlatformAdapterBuilder.Type.SESSION);
        // Files of at least 102400 bytes use multipart upload, and only that path reports progress
        // to the listener. A 102400-byte file goes multipart, while a 102399-byte file uses a
        // single upload.
        return localFile.length() >= 102400L ? mPlatformAdapter.multipartUpload(serviceName, uploadUrl, session, iNotify, listener, fileName, filePath, requestPropertyMap, localFile, md5, taskId)
                : mPlatformAdapter.upload(serviceName, uploadUrl, session, iNotify, fileName, filePath, requestPropertyMap, localFile, md5, taskId);
    }

    /**
     * 分块上传文件
     *
     * @param session     会话ID
     * @param localFile   上传的本地文件
     * @param serviceName 服务名
     * @param name        上传的文件名称
     * @param path        上传的文件路径
     * @param listener    进度监听
     * @param taskId      任务id
     * @param md5         文件MD5
     * @param scope       权限
     * @return
     * @throws Exception
     */
    private Object upload(UUID session, File localFile, String serviceName, String name, String path,
                          IDataProcessListenerForAdapter listener, String taskId, String md5, int scope) throws Exception {
        // Thrown once three consecutive attempts fail, unless a more specific exception caught on
        // the way has replaced it.
        Exception temException = new Exception("尝试次数超过三次，返回失败");
        //当前循环该上传分块对应的文件指针
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        // Chunk count is rounded up with 102400-byte chunks: a 250000-byte file gives 3 chunks
        // (102400, 102400, 45200).
        int chunks = (int) ((fileLength + 102400L - 1) / 102400L);
        // Zero-based index of the current chunk, sent as "chunk" and used as the key into
        // uploadStatsMap.
        int chunk = 0;
        // Counts consecutive failed attempts for the current chunk and is reset to 0 whenever a
        // chunk is accepted.
        int tryTime = 0;
        Log.d(TAG, "开始获取分块的状态");
        Map<String, Object> uploadStatsMap = new HashMap<String, Object>();
        try {
            // Keys are chunk indexes as strings and values are earlier server replies. If this
            // query fails, the error is only logged and every chunk is uploaded.
            Map<String, Object> tempStatus = new UploadRestDAO().getUploadStatus(serviceName, name, path, chunks, session);
            if (tempStatus != null && !tempStatus.isEmpty()) {
                uploadStatsMap.putAll(tempStatus);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取分块的状态失败，异常信息：" + e.getMessage());
        }


        // Ends when all bytes are accepted or after three straight failures. A zero-length file
        // gives 0 chunks and skips the loop, so null is returned.
        while (lastUpFilePos < fileLength && tryTime < 3) {
            // The last chunk is cut at the file end. For a 250000-byte file, chunk 2 starts at
            // 204800 and ends at 250000, not 307200.
            long end = lastUpFilePos + 102400L;
            if (end > fileLength) {
                end = fileLength;
            }
            Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + end);
            //建立访问文件句柄
            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getAbsolutePath(), "r");
            } catch (FileNotFoundException e) {
                temException = e;
                Log.e(TAG, e.getMessage());
            }
            //从源文件拷贝得到分包文件
            File copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, end);
            try {
                // The handle is needed only for the copy, so it is closed before the network call.
                wantUpLoadAcc.close();
            } catch (IOException e) {
                temException = e;
                Log.e(TAG, e.getMessage());
            }
            Log.d(TAG, "拷贝分块文件");
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }
            //停止传输
            if (listener != null && listener.isStop()) {
                Log.d(TAG, "停止上传,删除临时文件 ");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskStopException("upload task is stop");
            }
            //暂停传输
            if (listener != null && listener.isPause()) {
                Log.d(TAG, "暂停上传");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }
            // Numeric fields are sent as strings. Scope is converted later by doUpload's
            // String.valueOf.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("scope", scope);
            params.put("file", copyFile);
            params.put("md5", md5);
            params.put("name", name);
            params.put("path", path);
            //分块总共数量
            params.put("chunks", String.valueOf(chunks));
            //当前分块编号
            params.put("chunk", String.valueOf(chunk));
            //分块文件大小
            params.put("chunkSize", String.valueOf(end - lastUpFilePos));
            //上传文件总大小
            params.put("size", String.valueOf(fileLength));
            params.put("pos", String.valueOf(lastUpFilePos));
            String result = null;
            //判断当前分块是否已经上传到服务端，如果还没上传过，则继续上传
           boolean isOnNotifyProgress = true;
            try {
                // A cached reply counts as success only if it holds dentry_id, or both "size" and
                // "pos", just like a fresh reply.
                if (uploadStatsMap.containsKey(String.valueOf(chunk))) {
                    result = uploadStatsMap.get(String.valueOf(chunk)).toString();
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传：" + result);
                    isOnNotifyProgress = false;
                } else {
                    // tryTime is passed so that an error report can show which attempt failed.
                    result = doUpload(serviceName, params, tryTime, session);
                }
            } catch (Exception e) {
                // A failed request is handled like an empty reply: the attempt count goes up and
                // the same chunk is retried.
                result = null;
                temException = e;
                Log.e(TAG, e.getMessage());
            }
            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传结果：" + result);
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jb = new JSONObject(result);
                    // A reply with dentry_id means the server has the whole file. It is read into
                    // a Dentry with unknown JSON properties ignored, and the local MD5 is set on
                    // its inode.
                    if (jb.has("dentry_id")) {//上传完成
                        Dentry rentity = null;
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            rentity = mapper.readValue(result.toString(), Dentry.class);
                            if (rentity != null) {
                                if (rentity.getINode() != null) {
                                    rentity.getINode().setMd5(md5);
                                }
                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                                if (tmpTaskRecord != null) {
                                    // The task is completed and the Dentry is stored as JSON
                                    // before the business server is notified.
                                    tmpTaskRecord.setStatus(2);
                                    tmpTaskRecord.setProcessedLength(end);
                                    tmpTaskRecord.setTotalLength(fileLength);
                                    tmpTaskRecord.setDentryId(rentity.getDentryId().toString());
                                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(rentity));
                                    TaskOrmDao.updateData(tmpTaskRecord);
                                }
                                //上传成功，则执行通知业务服务器操作
                                boolean notifyResult = true;
                                if (iNotify != null) {
                                    notifyResult = iNotify.toNotify();
                                }
                                if (listener != null) {
                                    listener.onNotifyProgress(end, fileLength);
                                }
                                Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                                // This exception goes on to processData's catch, which sets the
                                // record to status 3 even though status 2 was just written.
                                if (!notifyResult) {
                                    throw new Exception("上传失败：通知业务服务器返回失败");
                                }
                                return rentity;
                            }
                        } catch (IOException e) {
                            Log.e(TAG, e.getMessage());
                            // If the final reply cannot be read as a Dentry, null is returned
                            // instead of an exception.
                            return null;
                        } finally {
                            // The temporary chunk copy is disposed of on every exit from the
                            // final-chunk branch.
                            iGetFile.dealWithAfterUpLoad(copyFile);
                        }
                    }
                    // An intermediate success is detected by the raw text containing "size" and
                    // "pos". After chunk 0 of a 250000-byte file, lastUpFilePos becomes 102400 and
                    // chunk becomes 1.
                    if (result.contains("size") && result.contains("pos")) {
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            tmpTaskRecord.setProcessedLength(end);
                            tmpTaskRecord.setTotalLength(fileLength);
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }
                        if (listener != null && isOnNotifyProgress) {
                            listener.onNotifyProgress(end, fileLength);
                        }
                        lastUpFilePos = end;
                        chunk++;
                        tryTime = 0;
                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                    } else {
                        // A JSON reply with neither marker counts as a failed attempt. continue
                        // retries the same chunk with a new copy.
                        tryTime++;
                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        continue;
                    }
                } else {
                    // A null or empty result also counts against the three attempts.
                    tryTime++;
                }

            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
                temException = e;
                tryTime++;
            }
        }
        // This is the only place that turns exhausted retries into an exception. A loop that ends
        // because every byte was accepted without a dentry_id reply returns null.
        if (tryTime >= 3) {
            throw temException;
        }
        return null;
    }

    /**
     * 上传文件请求
     *
     * @return
     */
    private String doUpload(String serviceName, Map<String, Object> params, int tryTime, UUID session) throws Exception {
        // Unlike uploadByPlatForm, this does not replace the ${ContentBaseUrl} placeholder before
        // passing the URL to ClientResource.
        StringBuilder remoteUrl = new StringBuilder();
        remoteUrl.append("${ContentBaseUrl}upload?").append("serviceName=").append(serviceName);
        remoteUrl.append("&session=").append(session);
        String uploadUrl = remoteUrl.toString();
        ClientResource cr = new ClientResource(uploadUrl.toString());
        // Connection timeout is 10 seconds and read timeout is 60 seconds for each chunk POST.
        cr.setConnectionTimeout(10000);
        cr.setReadTimeout(60 * 1000);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // File values are added as file fields of the form and everything else as text; in
                // upload's params only the chunk copy is a File.
                if (entry.getValue() instanceof File) {
                    cr.addField(entry.getKey(), (File) entry.getValue());
                } else {
                    cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        try {
            // Returns the response body, which upload reads as JSON.
            return cr.post();
        } catch (ResourceException e) {
            // Only ResourceException is logged and reported with the URI, parameters, headers and
            // attempt number. A failure of the report itself is ignored, and the original
            // exception is rethrown.
            Log.e(TAG, "upload, message=" + e.getMessage());
            try {
                LogUtil.sendErrorLog(cr.getURI(),
                        String.valueOf(params), cr.getHeader(),
                        null, tryTime, "failure",
                        Log.getStackTraceString(e), session);
            } catch (Exception e2) {
                // 忽略该异常错误
            }
            throw e;
        }
    }
}
