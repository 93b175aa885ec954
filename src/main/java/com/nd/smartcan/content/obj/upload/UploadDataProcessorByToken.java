/*
 * Uploads one local file to a content service and records its progress in a local task table.
 * processData checks the request, computes the file's MD5, derives a task id and writes a status-1
 * TaskRecord. It then tries routes in order: a direct platform upload when the service config
 * enables it, an MD5-based quick upload, and finally a chunked upload in 102400-byte pieces posted
 * through doUpload. Every route reads and updates the same TaskRecord, looked up by taskId with
 * type 1. Each request is signed with a token from IGetToken, and after success INotify is asked
 * to confirm; a false answer turns the success into an exception.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterByToken;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDataProcessorByToken implements IDataProcessor {

    /**
     * Log tag only; the separate tag field is what gets stored in task records.
     */
    private static final String TAG = UploadDataProcessorByToken.class.getSimpleName() ;
    private IGetToken iGetToken;
    private INotify iNotify;
    /**
     * Decides whether a file may be uploaded, copies chunk slices to temporary files and disposes
     * of those copies after each attempt.
     */
    private IGetFile iGetFile = new GetFileImpl();
    /**
     * Copied into every TaskRecord that processData creates.
     */
    private String tag;
    /**
     * Its id is the key used to query, create, update and delete this upload's TaskRecord.
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    /**
     * iGetToken is dereferenced without null checks in the direct and chunked routes, so it must
     * be set. A null iNotify is allowed, and notification then counts as success.
     */
    public UploadDataProcessorByToken(String tag, IGetToken iGetToken, INotify iNotify) {
        this.tag = tag;
        this.iGetToken = iGetToken;
        this.iNotify = iNotify;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No preparation step; processData never reads preResult.
     */
    @Override
    public final Object onPreExecute() {
        return null;
    }

    /**
     * Returns a Dentry from the quick or chunked route, or whatever the platform adapter returns
     * from the direct route. Stop and pause surface as TaskStopException and TaskPauseException.
     * Other failures mark the record status 3 with the message and are rethrown.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public final Object processData(String originUrl, String localFilePath, IDataProcessListenerForAdapter p,
                                     Object preResult, Map<String, Object> requestPropertyHashMap, Object postResult) throws Exception {
            // When the map is null these stay null, and scope stays 0 whenever no scope entry is
            // given.
            String serviceName = null;
            String name = null;
            String path = null;
            int scope = 0;
            if (requestPropertyHashMap != null) {
                // serviceName, name and path must each be non-empty; an empty string rejects the
                // request before any work is done.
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

                if (requestPropertyHashMap.get("scope") != null) {
                    // Parsed from the value's string form, so both "1" and the Integer 1 give
                    // scope 1; non-numeric text throws NumberFormatException.
                    scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
                }
            }

            File localFile = new File(localFilePath);
            Log.d(TAG, "检查是否要上传文件" + localFilePath);
            // This check runs before any database or network work, so a refused file leaves no
            // task record behind.
            if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile)) {
                throw new Exception("file is not allow to upload");
            }

            // The MD5 is used three ways: as the record's sign, as the quick-upload key, and as a
            // field sent with every chunk.
            String md5 = Md5.getFileMD5(localFile);
            Log.d(TAG, "\u83b7\u53d6\u8981\u4e0a\u4f20\u7684\u6587\u4ef6\u7684MD5:" + md5);

            String taskId = keyGenerator.generate(originUrl, localFilePath, false);
            // 查找数据库，判断任务之前是否被创建过(上传)
            TaskRecord taskRecordExist = TaskOrmDao.queryByTaskId(taskId, 1);
            // 当存在任务记录时，且SIGN(MD5值)或scope不一致时删除任务记录
            if (taskRecordExist != null && (!taskRecordExist.getSign().equals(md5) || taskRecordExist.getScope() != scope)) {
                // A stored record whose sign or scope differs from this request is removed before
                // the new record is written.
                TaskOrmDao.delete(taskId);
            }

            // 记录上传任务到数据库
            TaskRecord taskRecord = new TaskRecord();
            // The record starts at status 1 with zero lengths and no dentry. Later steps set the
            // final values: 2 on success, 3 on failure, 5 on pause and 6 on stop.
            taskRecord.setTaskId(taskId);
            taskRecord.setTaskType(1);
            taskRecord.setServiceName(serviceName);
            taskRecord.setDentryId(""); // 上传请求没有该字段，置空
            taskRecord.setScope(scope);
            taskRecord.setRemotePath(originUrl);
            taskRecord.setLocalFilePath(localFilePath);
            taskRecord.setLocalTmpFilePath("");
            taskRecord.setSignType("md5");
            taskRecord.setSign(md5);
            taskRecord.setTotalLength(0);
            taskRecord.setProcessedLength(0);
            taskRecord.setThumbSize(0);
            taskRecord.setTag(tag);
            taskRecord.setStatus(1); // 上传准备
            taskRecord.setAuthType(2);
            taskRecord.setErrorInfo("");
            taskRecord.setLastModify(System.currentTimeMillis());
            TaskOrmDao.createOrUpdate(taskRecord);

            // 获取服务配置
            UploadRestDAO uploadRestDAO = new UploadRestDAO();
            // A null config, no strategies or no "direct" entry all fall through to the
            // quick-upload attempt.
            ServiceConfig mServiceConfig = uploadRestDAO.getServiceConfig(serviceName);
            if (mServiceConfig != null) {
                Map<String, Object> mStrategies = mServiceConfig.getStrategies();
                if (mStrategies != null) {
                    // 检测是否有直传策略
                    if (mStrategies.containsKey("direct")) {
                        Map<String, Object> mMapDirect = (Map<String, Object>) mStrategies.get("direct");
                        // 检测直传策略是否有效
                        if (mMapDirect != null && Integer.parseInt(mMapDirect.get("uploadDirect").toString()) == 1) {
                            // 使用直传上传
                            try {
                                // Once the direct route is chosen it either returns or throws; it
                                // never falls back to quick or chunked upload.
                                return uploadByPlatForm(localFile, serviceName,
                                        name, path, p, taskId, md5, mServiceConfig, requestPropertyHashMap);
                            } catch (TaskStopException e) {
                                throw e;
                            }catch (TaskPauseException e) {
                                throw e;
                            }catch (Exception e) {
                                // The record is read fresh from the database, marked status 3 with
                                // the message, and the original exception is rethrown.
                                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                                if (tmpTaskRecord != null) {
                                    tmpTaskRecord.setStatus(3);
                                    if (e != null && e.getMessage() != null)
                                        tmpTaskRecord.setErrorInfo(e.getMessage());
                                    TaskOrmDao.updateData(tmpTaskRecord);
                                }
                                throw e;
                            }
                        }
                    }
                }
            }

            // An empty MD5 goes straight to the chunked upload.
            if (TextUtils.isEmpty(md5)) {
                // MD5为空，不执行秒传
            } else {
                Object md5Result = null;

                // Any quick-upload failure is only logged; md5Result stays null and the chunked
                // upload runs instead.
                try {
                    Log.d(TAG, "开始秒传尝试");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("path", path);
                    params.put("name", name);
                    params.put("md5", md5);
                    params.put("scope", scope);
                    md5Result = new UploadRestDAO().tryQuickUpload(serviceName, params, iGetToken);
                } catch (Exception e) {
                    Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
                }

                // Only a Dentry result counts as a quick-upload success; any other result falls
                // through to the chunked upload.
                if (md5Result != null && md5Result instanceof Dentry) {
                    // 秒传成功
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setStatus(2);
                        // Both lengths are set to the full file size so the record reads as
                        // complete even though no bytes were sent.
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setDentryId(((Dentry) md5Result).getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json((Dentry)md5Result));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    // The record is already at status 2 before the notifier is asked, so a false
                    // answer throws while the record still shows success.
                    boolean bNotify = true;
                    if (iNotify != null) {
                        bNotify = iNotify.toNotify();
                    }

                    if (!bNotify) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }
                    return (Dentry) md5Result;
                }
            }

            // Last route, with the same stop, pause and failure handling as the direct route.
            try {
                return upload(serviceName, localFile, name, path, p, taskId, md5, scope);
            } catch (TaskStopException e) {
                throw e;
            }catch (TaskPauseException e) {
                throw e;
            }catch (Exception e) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(3);
                    if (e != null && e.getMessage() != null)
                        tmpTaskRecord.setErrorInfo(e.getMessage());
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw e;
            }
        }

    /**
     * Gets an UPLOAD_DIRECT token, checks that its token, policy and dateTime are non-empty, and
     * builds the direct-upload URL. It then hands the file to the platform adapter: files of
     * 102400 bytes or more use multipartUpload, smaller files use upload. For example, 102399
     * bytes goes to upload and 102400 goes to multipartUpload.
     */
    @SuppressWarnings({"unchecked"})
    private Object uploadByPlatForm(File file, String serviceName, String name, String path,
                                             IDataProcessListenerForAdapter listener, String taskID, String md5,
                                             ServiceConfig mServiceConfig, Map<String, Object> requestPropertyHashMap) throws Exception {
        // The token is requested for path + "/" + name; for example, path "/a" and name "b.jpg"
        // give "/a/b.jpg".
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_DIRECT, (path+"/"+name), null, "serviceName=" + serviceName);
        if (tokenInfo == null) {
            throw new Exception("tokenInfo must not be null");
        }
        if (tokenInfo.token == null || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }
        if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }
        if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }
        // Token and policy are inserted as they are; only dateTime is URL-encoded.
        String remoteUrl = "${ContentBaseUrl}upload/actions/direct?serviceName=" + serviceName
                + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + URLEncoder(tokenInfo.dateTime);

        // 将ContentBaseUrl的值替换
        if (remoteUrl.contains("${ContentBaseUrl}")) {
            // Replaces the placeholder with the global ContentBaseUrl argument; the literal above
            // always contains it.
            remoteUrl = remoteUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }
        Object object = null;
        // The builder's result is cast for the TOKEN type; any other adapter class would raise
        // ClassCastException.
        S3AdapterByToken mPlatformAdapter = (S3AdapterByToken) PlatformAdapterBuilder.builder(mServiceConfig.getPlatform(), PlatformAdapterBuilder.Type.TOKEN);
        if (file.length() >= 102400L) {
            // 分块上传
            object = mPlatformAdapter.multipartUpload(serviceName, remoteUrl, iGetToken, iNotify, listener, name, path, requestPropertyHashMap,
                    file, md5, taskID);
        } else {
            // 正常上传
            object = mPlatformAdapter.upload(serviceName, remoteUrl, iGetToken, iNotify, name, path, requestPropertyHashMap,
                    file, md5, taskID);
        }

        return object;
    }


    /**
     * Uploads the file in 102400-byte chunks through doUpload. It skips chunks the server reports
     * as present, refreshes the token when the server rejects it, and retries each chunk up to
     * three consecutive times. Returns the Dentry once the server replies with a dentry_id.
     */
    @SuppressWarnings({"unchecked"})
    private Object upload(String serviceName, File file, String name, String path,
                          IDataProcessListenerForAdapter p, String taskId, String md5, int scope) throws Exception {

        // Holds the exception thrown when retries run out; the latest caught error replaces this
        // default message.
        Exception e = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long tmpFileLength = file.length();
        int upCount = 0;
        Dentry dentry = null;
        // Ceiling division: 250000 bytes gives (250000+102399)/102400 = 3 chunks, the last one
        // 45200 bytes long. An empty file gives 0 chunks, the loop never runs, and null is
        // returned.
        int chunks = (int) ((tmpFileLength + 102400L - 1) / 102400L);
        int chunk = 0;

        Log.d(TAG, "开始获取分块的状态");
        Map<String, Object> uploadStatsMap = new HashMap<>();
        // 获取分块的状态,如果失败，一块一块的传
        try {
            // The status map is keyed by chunk index as a string. If this call fails, only the log
            // records it and every chunk is uploaded.
            Map<String, Object> tmpStatus = new UploadRestDAO().getUploadStatus(serviceName, name, path, chunks, iGetToken);
            if (tmpStatus != null && !tmpStatus.isEmpty()) {
                uploadStatsMap.putAll(tmpStatus); // tmpStatus包含的分块信息均为服务器端已经存在的分块
            }
        } catch (Exception ex) {
            Log.e(TAG, "获取分块的状态失败，异常信息：" + ex.getMessage());
        }

        // One UPLOAD_NORMAL token is reused for all chunks until the server reports an invalid
        // signature or an expired token.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, (path+"/"+name), null, "serviceName=" + serviceName);
        if (tokenInfo == null) {
            throw new Exception("tokenInfo must not be null");
        }

        if (tokenInfo.token == null || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }

        if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }

        if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }
        // lastUpFilePos moves forward only after an accepted chunk. upCount counts consecutive
        // failures of the current chunk and is reset on success or after a token refresh.
        while (lastUpFilePos < tmpFileLength) {
            // On the third consecutive failure the loop stops, and the exception held in e is
            // thrown after the loop.
            if (upCount >= 3) {
                //尝试次数大于等于三次，返回失败
                break;
            }
            // For example, at pos 204800 of a 250000-byte file, endPos 307200 is clamped to
            // 250000, giving a chunkSize of 45200.
            long endPos = lastUpFilePos + 102400L; // 100KB
            if (endPos > tmpFileLength) {
                endPos = tmpFileLength;
            }

            Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(file.getAbsolutePath(), "r");
            } catch (FileNotFoundException tmpEx) {
                Log.e(TAG, tmpEx.getMessage());
                e = tmpEx;
            }

            // Copies the slice from lastUpFilePos to endPos into a temporary file under the given
            // name. A null result is reported as lack of storage.
            File copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, endPos);
            try {
                // The source is closed right after copying; only the temporary copy is posted.
                wantUpLoadAcc.close();
            } catch (IOException tmpEx) {
                Log.e(TAG, tmpEx.getMessage());
                e = tmpEx;
            }
            Log.d(TAG,"拷贝分块文件");
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            // 检测上传任务是否被停止、暂停
            if (p != null && p.isStop()) {
                Log.d(TAG,"停止上传,删除临时文件 ");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6); // 进入停止状态
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskStopException("upload task is stop");
            }

            if (p != null && p.isPause()) {
                Log.d(TAG,"暂停上传");
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5); // 进入暂停状态
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // doUpload sends the File value as a file field and all other values as strings. pos
            // and chunkSize tell the server where this slice belongs.
            Map<String, Object> params = new HashMap<>();
            params.put("scope", scope);
            params.put("file", copyFile);
            params.put("md5", md5);
            params.put("name", name);
            params.put("path", path);
            params.put("chunks", String.valueOf(chunks));
            params.put("chunk", String.valueOf(chunk));
            params.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
            params.put("size", String.valueOf(tmpFileLength)); // file length
            params.put("pos", String.valueOf(lastUpFilePos)); // uploaded size

            boolean isOnNotifyProgress = true; //是否需要通知上传进度
            String tmpStrResult = null;
            // 判断分块是否被完整上传
            try {
                // For a chunk the server already has, its stored status text replaces a response
                // and no progress is reported. It must still pass the size/pos or dentry_id checks
                // below.
                if (uploadStatsMap.containsKey(String.valueOf(chunk))) {
                    tmpStrResult = uploadStatsMap.get(String.valueOf(chunk)).toString();
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传：" + tmpStrResult);
                    isOnNotifyProgress = false;
                } else {
                    tmpStrResult = doUpload(serviceName, params, upCount, tokenInfo);
                    isOnNotifyProgress = true;
                }
            } catch (Exception tmpEx) {
                Log.e(TAG, tmpEx.getMessage());

                // Only an invalid signature or an expired token triggers a new token and resets
                // upCount to 0, giving the chunk three fresh tries. Other errors leave
                // tmpStrResult null and count as a failed try below.
                if (tmpEx instanceof ResourceException) {
                    ResourceException tmpResEx = (ResourceException) tmpEx;
                    if (tmpResEx.getExtraErrorInfo() != null) {
                        if (tmpResEx.getExtraErrorInfo().getCode().equals("CS/SIGNATURE_INVALID") ||
                                tmpResEx.getExtraErrorInfo().getCode().equals("CS/TOKEN_EXPIRED")) {
                            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，重新获取token，原因:" + tmpResEx.getExtraErrorInfo().getCode());
                            tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, (path+"/"+name), null, "serviceName=" + serviceName);
                            if (tokenInfo == null) {
                                throw new Exception("tokenInfo must not be null");
                            }
                            if (tokenInfo.token == null || tokenInfo.token.equals("")) {
                                throw new Exception("token must not be null");
                            }
                            if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
                                throw new Exception("policy must not be null");
                            }
                            if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
                                throw new Exception("date must not be null");
                            }
                            upCount = 0;
                        }
                    }
                }

                e = tmpEx;
            }

            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传结果：" + tmpStrResult);

            // 判断上传结果是否成功
            try {
                // An empty response counts as one failed try and retries the same chunk; a new
                // copy is made on the next pass.
                if (TextUtils.isEmpty(tmpStrResult)) {
                    upCount++;
                    continue;
                }
                JSONObject tmpObj = new JSONObject(tmpStrResult);
                // A reply without dentry_id but containing "size" and "pos" means the chunk was
                // accepted; a reply with dentry_id means the whole file is complete.
                if (!tmpObj.has("dentry_id")) {
                    if (tmpStrResult.contains("size") && tmpStrResult.contains("pos")) {
                        // 分块上传传成功设置参数
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            tmpTaskRecord.setProcessedLength(endPos);
                            tmpTaskRecord.setTotalLength(tmpFileLength);
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }
                        if (p != null) {
                            if (isOnNotifyProgress)
                                p.onNotifyProgress(endPos, tmpFileLength);
                        }

                        // Advances to the next slice, resets the retry count and disposes of this
                        // chunk's copy.
                        lastUpFilePos = endPos;
                        chunk++;
                        upCount = 0;
                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                    } else {
                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        upCount++;
                    }
                } else {
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Unknown JSON fields are ignored, so extra fields in the server reply do
                        // not fail the parse.
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        dentry = objectMapper.readValue(tmpStrResult.toString(), Dentry.class);

                        if (dentry == null) {
                            continue;
                        }

                        // The local MD5 is written onto the returned INode when one is present.
                        if (dentry.getINode() != null)
                            dentry.getINode().setMd5(md5);

                        // 完整文件上传成功
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            tmpTaskRecord.setStatus(2);
                            tmpTaskRecord.setProcessedLength(endPos);
                            tmpTaskRecord.setTotalLength(tmpFileLength);
                            tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                            tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }

                        boolean bNotify = true;
                        if (iNotify != null) {
                            bNotify = iNotify.toNotify();
                        }
                        // Final progress is reported even when the last chunk was skipped as
                        // already uploaded.
                        if (p != null) {
                            p.onNotifyProgress(endPos, tmpFileLength);
                        }
                        Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        if (!bNotify) {
                            throw new Exception("上传失败：通知业务服务器返回失败");
                        }
                        return dentry;
                    } catch (IOException exFile) {
                        Log.e(TAG, exFile.getMessage());
                        dentry = null;
                        return dentry;
                    } finally {
                        iGetFile.dealWithAfterUpLoad(copyFile);
                    }
                }
            } catch (JSONException exJson) {
                Log.e(TAG, exJson.getMessage());
                e = exJson;
                upCount++;
            }
        }

        // After three failed tries the held exception is thrown; a loop that ends normally returns
        // dentry, which may be null.
        if (upCount >= 3) {
            throw e;
        }

        return dentry;
    }


    @Override
    public final Object onPostExecute(Object postResult) {
        return postResult;
    }

    /**
     * URL-encodes the token date for use in a query string.
     */
    private String URLEncoder(String _operateTime) {
        return Utils.urlEncode(_operateTime);
    }

    /**
     * Posts one chunk as form fields to the upload endpoint, signed with the token, policy and
     * encoded date. Connect timeout is 10 s and read timeout 60 s. Returns the response body. A
     * ResourceException is reported through LogUtil with the attempt count, then rethrown so
     * upload can inspect its error code.
     */
    private String doUpload(String serviceName, Map<String, Object> mMapParam, int upCount, TokenInfo tokenInfo) throws Exception {
        String doUploadUrl = "${ContentBaseUrl}upload?serviceName=" + serviceName
                + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + URLEncoder(tokenInfo.dateTime);
        ClientResource cr = new ClientResource(doUploadUrl);
        cr.setConnectionTimeout(10000);
        cr.setReadTimeout(60000);

        String uploadResult = null;
        if (mMapParam != null) {
            for (Map.Entry<String, Object> entry : mMapParam.entrySet()) {
                if (entry.getValue() instanceof File) {
                    cr.addField(entry.getKey(), (File) entry.getValue());
                } else {
                    cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        try {
            uploadResult = cr.post();
        } catch (ResourceException tmpException) {
            Log.e(TAG, "upload, message=" + tmpException.getMessage());
            // 发送上报日志
            try {
                // A failure while sending the error log is ignored so that the original
                // ResourceException is still rethrown.
                LogUtil.sendErrorLog(cr.getURI(), String.valueOf(mMapParam), cr.getHeader(), null, upCount, "failure", Log.getStackTraceString(tmpException), tokenInfo.token, tokenInfo.policy, URLEncoder(tokenInfo.dateTime));
            } catch (Exception tmpE) {

            }
            throw tmpException;
        }

        return uploadResult;
    }

}
