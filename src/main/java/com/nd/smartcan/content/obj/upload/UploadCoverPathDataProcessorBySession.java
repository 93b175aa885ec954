/*
 * Uploads a local file to a content service under a given name and path, keeping a persistent task
 * record of its progress and outcome. processData validates the request properties, checks the
 * file may be uploaded, hashes it and writes a fresh task record before anything is sent. It then
 * fetches the service configuration: if the direct strategy is enabled, the file goes through a
 * session-based platform adapter, otherwise through a chunked loop that posts 100 KiB pieces one
 * at a time via doUpload. Stop and pause are signalled through the listener and surface as
 * dedicated exceptions, while every other failure marks the task record with status 3 before
 * rethrowing.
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
 * Data processor that uploads using a session UUID from IGetSession for authorisation; the
 * constructor's tag is stored on every task record it creates.
 */
public class UploadCoverPathDataProcessorBySession implements IDataProcessor {
    private static final String TAG = UploadCoverPathDataProcessorBySession.class.getSimpleName();
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    private INotify iNotify;
    private String tag;
    private IGetFile iGetFile;
    private IGetSession iGetSession;
    private IKeyGenerator keyGenerator;

    /**
     * Creates a file helper and a key generator per instance; iNotify may be null, in which case
     * the completion notification is treated as successful.
     */
    public UploadCoverPathDataProcessorBySession(String tag, IGetSession iGetSession, INotify iNotify) {
        this.iGetFile = new GetFileImpl();
        this.keyGenerator = new DefaultKeyGenerator();
        this.tag = tag;
        this.iGetSession = iGetSession;
        this.iNotify = iNotify;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Object processData(String remotePath, String localFilePath, IDataProcessListenerForAdapter listener,
                                    Object extra, Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception {
        // These stay null, and scope stays 0, when no request properties are given; only a
        // non-null map triggers validation.
        String serviceName = null;
        String name = null;
        String path = null;
        int scope = 0;
        if (requestPropertyHashMap != null) {
            serviceName = requestPropertyHashMap.get("serviceName").toString();
            if (serviceName == null || serviceName.equals("")) {
                throw new Exception("serviceName must not be null");
            }

            name = requestPropertyHashMap.get("name").toString();
            if (name == null || name.equals("")) {
                throw new Exception("name must not be null");
            }

            path = requestPropertyHashMap.get("path").toString();
            if (path == null || path.equals("")) {
                throw new Exception("path must not be null");
            }

            // Scope is optional; a value such as "2" is parsed to the int 2 and stored on the task
            // record and sent with each chunk.
            if (requestPropertyHashMap.get("scope") != null) {
                scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
            }
        }

        File localFile = new File(localFilePath);
        Log.d(TAG, "检查是否要上传文件" + localFilePath);
        // The file helper decides from the app context whether this file may be uploaded at all; a
        // refusal aborts before any hashing or record creation.
        if (!this.iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile)) {
            throw new Exception("file is not allow to upload");
        } else {
            String md5 = Md5.getFileMD5(localFile);
            Log.d(TAG, "获取要上传的文件的MD5:" + md5);
            // The task id comes from the remote and local paths and is the key used by every later
            // TaskOrmDao lookup in this class.
            String taskId = this.keyGenerator.generate(remotePath, localFilePath, false);
            UUID session = this.iGetSession.getSession();
            if (session != null && !session.equals("")) {
                // A new record starts at status 1 with zero lengths and no dentry; the upload
                // paths later overwrite status to 2, 3, 5 or 6 and fill in lengths.
                TaskRecord taskRecord = new TaskRecord();
                taskRecord.setTaskId(taskId);
                taskRecord.setTaskType(1);
                taskRecord.setServiceName(serviceName);
                taskRecord.setDentryId("");
                taskRecord.setScope(scope);
                taskRecord.setRemotePath(remotePath);
                taskRecord.setLocalFilePath(localFilePath);
                taskRecord.setLocalTmpFilePath("");
                taskRecord.setSignType("md5");
                taskRecord.setSign(md5);
                taskRecord.setTotalLength(0L);
                taskRecord.setProcessedLength(0L);
                taskRecord.setThumbSize(0L);
                taskRecord.setTag(this.tag);
                taskRecord.setStatus(1);
                taskRecord.setAuthType(1);
                taskRecord.setErrorInfo("");
                taskRecord.setLastModify(System.currentTimeMillis());
                TaskOrmDao.createOrUpdate(taskRecord);
                // The service configuration decides the path: only a "direct" strategy whose
                // uploadDirect value parses to 1 uses the platform adapter; a missing config or
                // any other value falls through to the chunked upload below.
                ServiceConfig mServiceConfig = (new UploadRestDAO()).getServiceConfig(serviceName);
                if (mServiceConfig != null) {
                    Map strategies = mServiceConfig.getStrategies();
                    if (strategies != null && strategies.containsKey("direct")) {
                        Map direct = (Map) strategies.get("direct");
                        if (direct != null && Integer.parseInt(direct.get("uploadDirect").toString()) == 1) {
                            try {
                                return this.uploadByPlatForm(session, localFile, serviceName, name, path, listener, taskId, md5, mServiceConfig, requestPropertyHashMap);
                            } catch (TaskStopException e) {
                                throw e;
                            } catch (TaskPauseException e) {
                                throw e;
                            } catch (Exception exception) {
                                // Any other failure sets status 3 and stores the exception
                                // message, if there is one, so the record shows why the task
                                // ended.
                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                                if (tmpTaskRecord != null) {
                                    tmpTaskRecord.setStatus(3);
                                    if (exception != null && exception.getMessage() != null) {
                                        tmpTaskRecord.setErrorInfo(exception.getMessage());
                                    }

                                    TaskOrmDao.updateData(tmpTaskRecord);
                                }

                                throw exception;
                            }
                        }
                    }
                }

                // Chunked upload through the content service's own endpoint, with the same stop,
                // pause and failure handling as the direct branch.
                try {
                    return this.upload(session, localFile, serviceName, name, path, listener, taskId, md5, scope);
                } catch (TaskStopException e) {
                    throw e;
                } catch (TaskPauseException e) {
                    throw e;
                } catch (Exception exception) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setStatus(3);
                        if (exception != null && exception.getMessage() != null) {
                            tmpTaskRecord.setErrorInfo(exception.getMessage());
                        }

                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    throw exception;
                }
            } else {
                throw new Exception("session must not be null");
            }
        }
    }

    /**
     * Sends the whole file through the platform adapter chosen by the service configuration,
     * passing the session and notifier so the adapter can complete the task itself.
     */
    private Object uploadByPlatForm(UUID session, File localFile, String serviceName, String name, String path,
                                    IDataProcessListenerForAdapter listener, String taskId, String md5,
                                    ServiceConfig mServiceConfig, Map<String, Object> requestPropertyHashMap) throws Exception {
        // The literal always contains the placeholder, so the replacement with the global
        // ContentBaseUrl argument always runs before the URL is used.
        String remoteUrl = "${ContentBaseUrl}" + "upload/actions/direct" + "?serviceName=" + serviceName + "&session=" + session;
        if (remoteUrl.contains("${ContentBaseUrl}")) {
            remoteUrl = remoteUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }

        new PlatformAdapterBuilder();
        // The builder result is cast to the session adapter type, so the configured platform must
        // map to S3AdapterBySession for this path to work.
        S3AdapterBySession mPlatformAdapter = (S3AdapterBySession) PlatformAdapterBuilder.builder(
                mServiceConfig.getPlatform(), PlatformAdapterBuilder.Type.SESSION);
        // Files of 102400 bytes or more take the multipart call, which also receives the progress
        // listener; smaller files go in a single request without progress callbacks.
        return localFile.length() >= 102400L ?
                mPlatformAdapter.multipartUploadCoverByPath(serviceName, remoteUrl, session, iNotify, listener, name, path, requestPropertyHashMap, localFile, md5, taskId)
                : mPlatformAdapter.uploadCoverByPath(serviceName, remoteUrl, session, iNotify, name, path, requestPropertyHashMap, localFile, md5, taskId);
    }

    /**
     * Uploads the file in fixed 102400-byte chunks, skipping chunks the server already reports,
     * and returns a Dentry once the server answers with a dentry_id, or null when all bytes were
     * sent without one.
     */
    private Object upload(UUID session, File localFile, String serviceName, String name, String path,
                          IDataProcessListenerForAdapter listener, String taskId, String md5, int scope) throws Exception {
        String result = null;
        RandomAccessFile wantUpLoadAcc = null;
        // Thrown only when retries run out with no more specific failure captured; later failures
        // replace it, so the last error seen is the one reported.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0L;
        long fileLength = localFile.length();
        int retryTime = 0;
        // Ceiling division: a 250000-byte file gives (250000 + 102399) / 102400 = 3 chunks,
        // covering 0–102400, 102400–204800 and 204800–250000 (45200 bytes); an empty file gives 0
        // chunks and the loop below returns null at once.
        int chunks = (int) ((fileLength + 102400L - 1) / 102400L);
        int chunk = 0;
        Log.d(TAG, "开始获取分块的状态");
        Map<String, Object> uploadStatsMap = new HashMap<>();

        try {
            // Asks the server which chunks already exist for this name and path; the map is keyed
            // by chunk index as a string and lets an interrupted upload resume.
            Map<String, Object> tempStatus = (new UploadRestDAO()).getUploadStatus(serviceName, name, path, chunks, session);
            if (tempStatus != null && !tempStatus.isEmpty()) {
                uploadStatsMap.putAll(tempStatus);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取分块的状态失败，异常信息：" + e.getMessage());
        }

        while (true) {
            boolean isNotifyProgress = true;
            // Continues while bytes remain and fewer than three consecutive attempts on the
            // current chunk have failed; retryTime resets to 0 each time a chunk is accepted.
            if (lastUpFilePos < fileLength && retryTime < 3) {
                long endPos = lastUpFilePos + 102400L;
                if (endPos > fileLength) {
                    endPos = fileLength;
                }

                Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
                wantUpLoadAcc = null;

                try {
                    // The file is reopened for every chunk and closed right after the chunk's
                    // bytes are copied out, so no handle stays open across network calls.
                    wantUpLoadAcc = new RandomAccessFile(localFile.getAbsolutePath(), "r");
                } catch (FileNotFoundException e) {
                    Log.e(TAG, e.getMessage());
                    exception = e;
                }

                // Copies bytes lastUpFilePos to endPos into a temporary file named after the
                // upload name; null is treated as a failure to create the piece.
                File copyFile = this.iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, endPos);

                try {
                    wantUpLoadAcc.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    exception = e;
                }

                Log.d(TAG, "拷贝分块文件");
                if (copyFile == null) {
                    throw new Exception("分包失败，本地存储空间不足");
                }

                // Stop and pause are checked once per chunk, after copying and before sending;
                // stop writes status 6 and deletes the temporary piece, pause writes status 5.
                if (listener != null && listener.isStop()) {
                    Log.d(TAG, "停止上传,删除临时文件 ");
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setStatus(6);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    this.iGetFile.dealWithAfterUpLoad(copyFile);
                    throw new TaskStopException("upload task is stop");
                }

                if (listener != null && listener.isPause()) {
                    Log.d(TAG, "暂停上传");
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setStatus(5);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    throw new TaskPauseException("upload task is pause");
                }

                // Form fields for one chunk; with the 250000-byte example, the last chunk sends
                // chunk "2", pos "204800", chunkSize "45200" and size "250000".
                Map uploadParams = new HashMap();
                uploadParams.put("scope", scope);
                uploadParams.put("file", copyFile);
                uploadParams.put("filePath", path + "/" + name);
                uploadParams.put("chunks", String.valueOf(chunks));
                uploadParams.put("chunk", String.valueOf(chunk));
                uploadParams.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
                uploadParams.put("size", String.valueOf(fileLength));
                uploadParams.put("pos", String.valueOf(lastUpFilePos));

                try {
                    // A chunk the server already holds reuses the stored response as its result
                    // and is not sent again; progress is not reported for it.
                    if (uploadStatsMap.containsKey(String.valueOf(chunk))) {
                        result = uploadStatsMap.get(String.valueOf(chunk)).toString();
                        Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传：" + result);
                        isNotifyProgress = false;
                    } else {
                        // The current retry count is passed along only so it can appear in the
                        // error log on failure.
                        result = this.doUpload(serviceName, uploadParams, retryTime, session);
                        isNotifyProgress = true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    exception = e;
                    result = null;
                }

                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传结果：" + result);

                try {
                    // An empty or null result counts as one failed attempt on the same chunk; the
                    // temporary piece is not deleted in this branch.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject resultJson = new JSONObject(result);
                        // A response carrying dentry_id means the server has assembled the
                        // complete file.
                        if (resultJson.has("dentry_id")) {
                            Dentry dentry;
                            try {
                                ObjectMapper objectMapper = new ObjectMapper();
                                // Unknown JSON properties are ignored so extra response fields do
                                // not break mapping to Dentry.
                                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                dentry = objectMapper.readValue(result.toString(), Dentry.class);
                                if (dentry != null) {
                                    if (dentry.getINode() != null) {
                                        // The local MD5 is put on the inode before the dentry is
                                        // saved and returned.
                                        dentry.getINode().setMd5(md5);
                                    }

                                    // Marks the task done with status 2, full lengths and the
                                    // serialised dentry, before the business notification is sent.
                                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                                    if (tmpTaskRecord != null) {
                                        tmpTaskRecord.setStatus(2);
                                        tmpTaskRecord.setProcessedLength(endPos);
                                        tmpTaskRecord.setTotalLength(fileLength);
                                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                                        TaskOrmDao.updateData(tmpTaskRecord);
                                    }

                                    // If the notifier returns false, the exception thrown here
                                    // escapes the loop and processData rewrites the status 2 set
                                    // above to 3.
                                    boolean notifyResult = true;
                                    if (this.iNotify != null) {
                                        notifyResult = this.iNotify.toNotify();
                                    }

                                    if (listener != null) {
                                        listener.onNotifyProgress(endPos, fileLength);
                                    }

                                    Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                                    if (!notifyResult) {
                                        throw new Exception("上传失败：通知业务服务器返回失败");
                                    }
                                }
                            } catch (IOException e) {
                                Log.e(TAG, e.getMessage());
                                return null;
                            } finally {
                                // The temporary piece is deleted whether mapping succeeded, failed
                                // or the notification check threw.
                                this.iGetFile.dealWithAfterUpLoad(copyFile);
                            }

                            // A result that cannot be mapped to a dentry falls through to the chunk checks
                            if (dentry != null) {
                                return dentry;
                            }
                        }

                        // A chunk counts as accepted when the response text contains both "size"
                        // and "pos"; the record's processed length then advances to endPos.
                        if (result.contains("size") && result.contains("pos")) {
                            TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                            if (tmpTaskRecord != null) {
                                tmpTaskRecord.setProcessedLength(endPos);
                                tmpTaskRecord.setTotalLength(fileLength);
                                TaskOrmDao.updateData(tmpTaskRecord);
                            }

                            if (listener != null && isNotifyProgress) {
                                listener.onNotifyProgress(endPos, fileLength);
                            }

                            // Advancing to the next chunk and clearing the retry count; the same
                            // chunk index is used both for the form field and for the resume map
                            // lookup.
                            lastUpFilePos = endPos;
                            ++chunk;
                            retryTime = 0;
                            this.iGetFile.dealWithAfterUpLoad(copyFile);
                            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        } else {
                            // Any other non-empty response is a failed attempt: the piece is
                            // deleted and the same byte range is copied again on the next pass.
                            ++retryTime;
                            this.iGetFile.dealWithAfterUpLoad(copyFile);
                            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        }
                    } else {
                        ++retryTime;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                    exception = e;
                    ++retryTime;
                }
                // Loops back to copy and send the next range, or the same range after a failure.
                continue;
            }

            // Reached when the loop condition fails: either three consecutive failures on one
            // chunk, which throws the last error, or all bytes were sent.
            if (retryTime >= 3) {
                throw exception;
            }

            // All chunks were accepted without any response carrying dentry_id, so there is no
            // dentry to return.
            return null;
        }
    }

    /**
     * Posts one chunk as multipart form data to the content service's upload endpoint and returns
     * the response body text.
     */
    private String doUpload(String serviceName, Map<String, Object> params, int retryTime, UUID session) throws Exception {
        String remoteUrl = "${ContentBaseUrl}upload" + "?serviceName=" + serviceName + "&session=" + session;
        ClientResource cr = new ClientResource(remoteUrl.toString());
        // Ten seconds to connect and sixty seconds to read, per chunk request.
        cr.setConnectionTimeout(10000);
        cr.setReadTimeout(60000);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // File values go as file parts and all others as their string form, so scope 0 is
                // sent as "0".
                if (entry.getValue() instanceof File) {
                    cr.addField(entry.getKey(), (File) entry.getValue());
                } else {
                    cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        try {
            return cr.post();
        } catch (ResourceException e) {
            Log.e(TAG, "upload, message=" + e.getMessage());
            try {
                LogUtil.sendErrorLog(cr.getURI(), String.valueOf(params), cr.getHeader(), null, retryTime, "failure", Log.getStackTraceString(e), session);
            } catch (Exception e2) {
            }
            throw e;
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
}
