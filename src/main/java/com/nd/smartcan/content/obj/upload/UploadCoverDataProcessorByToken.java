/*
 * Uploads one local file to the content service as a token-authorised upload and returns the
 * resulting dentry, persisting progress in a TaskRecord as it goes. processData validates the
 * file, computes its MD5, stores a task record, then asks the service config whether direct upload
 * is enabled. If it is, the work goes to a platform adapter through uploadByPlatForm; otherwise
 * upload sends the file in 102400-byte chunks through doUpload, resuming from chunk state reported
 * by the server. Stop and pause exceptions pass through untouched, while any other failure marks
 * the record with status 3 and is rethrown.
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
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过token的形式，上传云盘文件，图片同步操作，图片的ID不做改变
 */
public class UploadCoverDataProcessorByToken implements IDataProcessor {

    private static final String TAG = UploadCoverDataProcessorByToken.class.getSimpleName();
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

    /**
     * Supplies tokens for the direct and normal upload flows, the chunk-status query, and the
     * adapter calls.
     */
    private IGetToken iGetToken;
    /**
     * Consulted once the whole file is stored; a false answer turns the finished upload into a
     * failure.
     */
    private INotify iNotify;
    /**
     * Decides whether a file may be uploaded at all, and creates and disposes of the per-chunk
     * temporary copies.
     */
    private IGetFile iGetFile = new GetFileImpl();
    /**
     * Derives the task id from the dentry id and local path, so the same pair maps to the same
     * TaskRecord.
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    /**
     * Copied into every TaskRecord this processor creates.
     */
    private String tag;

    /**
     * All three collaborators are stored as given; iNotify may be null, because the code checks it
     * before use.
     */
    public UploadCoverDataProcessorByToken(String tag, IGetToken iGetToken, INotify iNotify) {
        this.tag = tag;
        this.iGetToken = iGetToken;
        this.iNotify = iNotify;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs no preparation before processData, so it returns null.
     */
    @Override
    public final Object onPreExecute() {
        return null;
    }

    /**
     * paramsMap may be null or lack keys: dentryId and serviceName then stay null, and scope stays
     * 0.
     */
    @Override
    public final Object processData(final String remotePath, String localFilePath, IDataProcessListenerForAdapter iDataProcessListenerForAdapter,
                                    Object extraData, Map<String, Object> paramsMap, Object timeConsume) throws Exception {
        String dentryId = null;
        int scope = 0;
        String serviceName = null;

        if (paramsMap != null) {
            if (paramsMap.get("dentryId") != null) {
                dentryId = paramsMap.get("dentryId").toString();
            }
            if (paramsMap.get("scope") != null) {
                // scope must be an integer string such as "1"; any other text makes parseInt throw
                // before a task record exists.
                scope = Integer.parseInt(paramsMap.get("scope").toString());
            }
            if (paramsMap.get("serviceName") != null){
                serviceName = paramsMap.get("serviceName").toString();
            }
        }

        final File localFile = new File(localFilePath);
        Log.d(TAG, "检查是否要上传文件" + localFilePath);
        // Rejected files fail before the MD5 or task record is made, so nothing is persisted for
        // them.
        if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile)) {
            throw new Exception("file is not allow to upload");
        }

        // 获取MD5
        String md5 = Md5.getFileMD5(localFile);
        Log.d(TAG, "获取要上传的文件的MD5:" + md5);

        // The false argument and the key format belong to DefaultKeyGenerator; this method only
        // uses the result as the record key.
        String taskId = keyGenerator.generate(dentryId, localFilePath, false);
        // 创建任务记录文件
        TaskRecord taskRecord = new TaskRecord();
        taskRecord.setTaskId(taskId);
        taskRecord.setTaskType(1);
        taskRecord.setServiceName(serviceName);
        taskRecord.setDentryId(dentryId);
        taskRecord.setScope(scope);
        taskRecord.setRemotePath("");
        taskRecord.setLocalFilePath(localFilePath);
        taskRecord.setLocalTmpFilePath("");
        taskRecord.setSignType("md5");
        taskRecord.setSign(md5);
        taskRecord.setTotalLength(0);
        taskRecord.setProcessedLength(0);
        taskRecord.setThumbSize(0);
        taskRecord.setTag(tag);
        taskRecord.setStatus(1);
        taskRecord.setAuthType(2);
        taskRecord.setErrorInfo("");
        taskRecord.setLastModify(System.currentTimeMillis());
        // The record is written before any network call, so the failure, stop and pause handlers
        // below can always find it by taskId.
        TaskOrmDao.createOrUpdate(taskRecord);

        // 从云盘后台获取云盘管理员配置策略
        UploadRestDAO mDao = new UploadRestDAO();
        // A null config, or one with no "direct" strategy, falls through to the chunked stream
        // upload.
        ServiceConfig mServiceConfig = mDao.getServiceConfig(serviceName);
        //获取到直传标志，走直传流程，否则转换成普通文件流上传流程
        if (mServiceConfig != null) {
            Map<String, Object> strategies = mServiceConfig.getStrategies();
            if (strategies != null && strategies.containsKey("direct")) {
                Map<String, Object> direct = (Map<String, Object>) strategies.get("direct");
                // Only an uploadDirect value that parses to exactly 1 picks the direct path; for
                // example 0 or 2 uses the chunked flow.
                if (direct != null && Integer.parseInt(direct.get("uploadDirect").toString()) == 1) {
                    try {
                        return this.uploadByPlatForm(localFile, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, mServiceConfig, paramsMap);
                    } catch (TaskStopException e) {
                        throw e;
                    } catch (TaskPauseException e) {
                        throw e;
                    } catch (Exception e) {
                        // Any other failure re-reads the record and marks it status 3, keeping the
                        // exception message when one exists, before rethrowing.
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

        // Same stop, pause and failure handling as the direct path, applied to the chunked upload.
        try {
            // 原有的流上传流程
            return this.upload(serviceName, localFile, dentryId, iDataProcessListenerForAdapter, taskId, md5, scope);
        } catch (TaskStopException e) {
            throw e;
        } catch (TaskPauseException e) {
            throw e;
        } catch (Exception e) {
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
     * Passes the dentry from processData through unchanged.
     */
    @Override
    public final Object onPostExecute(Object result) {
        return result;
    }

    /**
     * 通过直传的方式，上传(图片同步、普通图片同步)
     *
     * @param mSrcFile       要上传的本地文件
     * @param serviceName    业务服务名
     * @param dentryId       目录项ID
     * @param taskId         任务ID
     * @return 上传结果
     * @throws Exception
     */
    private Object uploadByPlatForm(File mSrcFile, String serviceName, String dentryId,
                                    IDataProcessListenerForAdapter iDataProcessListenerForAdapter,
                                    String taskId, String md5, ServiceConfig mServiceConfig,
                                    final Map<String, Object> paramsMap) throws Exception {
        Object dentry = null;

        // Uses the UPLOAD_DIRECT token type, unlike the chunked flow, and passes the service name
        // as an extra "serviceName=" string.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_DIRECT, null, dentryId, "serviceName=" + serviceName);

        // Token, policy and date must all be non-empty, since each goes into the request URL
        // below.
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

        // Only the date is URL-encoded; the token and policy are appended exactly as received.
        String remoteUrl = "${ContentBaseUrl}upload/actions/direct" + "?serviceName="
                + serviceName + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy
                + "&date=" + Utils.urlEncode(tokenInfo.dateTime);

        // The base-URL placeholder is swapped for the globally configured ContentBaseUrl argument
        // before the adapter receives the URL.
        if (remoteUrl.contains("${ContentBaseUrl}")) {
            remoteUrl = remoteUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }

        // S3 Adapter 对象
        PlatformAdapterBuilder platformAdapterBuilder = new PlatformAdapterBuilder();
        // The builder picks the adapter from the configured platform; the cast means any adapter
        // other than S3AdapterByToken throws ClassCastException here.
        S3AdapterByToken mPlatformAdapter = (S3AdapterByToken) platformAdapterBuilder.builder(mServiceConfig.getPlatform(), PlatformAdapterBuilder.Type.TOKEN);

        // Files of 102400 bytes or more use the multipart call, which also takes the progress
        // listener; smaller files go in one request with no progress callbacks.
        if (mSrcFile.length() >= 102400L) {
            final Object obj = mPlatformAdapter.multipartUploadCoverById(serviceName, remoteUrl, iGetToken, iNotify,
                    iDataProcessListenerForAdapter, dentryId, paramsMap, mSrcFile, md5, taskId);

            dentry = obj;
        } else {
            final Object obj = mPlatformAdapter.uploadCoverById(serviceName, remoteUrl, iGetToken, iNotify, dentryId, paramsMap, mSrcFile, md5, taskId);

            dentry = obj;
        }

        return dentry;
    }

    /**
     * 普通文件的上传流程
     *
     * @return dentry信息
     */
    private Object upload(String serviceName, File localFile, String dentryId, IDataProcessListenerForAdapter listener, String taskId, String md5, int scope) throws Exception {
        //本地文件的指针位置
        long lastUpFilePos = 0;
        //本地文件的总长度
        long sumFileLength = localFile.length();
        //重试次数
        int tryTime = 0;
        //标志位，标识有没有上传文件块的状态
        boolean flag = false;
        //上传操作的结果
        Dentry dentry = null;
        //文件分块需要的上传块数
        int chunks = (int) ((sumFileLength + 102400L - 1) / 102400L);
        //当前正在上传第几块
        int curentChunk = 0;
        //默认的异常信息
        Exception errorException = new Exception("\u5c1d\u8bd5\u6b21\u6570\u8d85\u8fc7\u4e09\u6b21\uff0c\u8fd4\u56de\u5931\u8d25");

        // Before anything is sent, the server is asked which chunks it already holds, so an
        // interrupted upload can resume.
        Log.d(TAG, "开始获取分块的状态");
        /*
         * 获取当前文件现在上传到第几个文件块
         */
        Map<String, Object> uploadStatsMap = new HashMap<String, Object>();
        try {
            // A failed status query is only logged; uploadStatsMap stays empty and every chunk is
            // sent again.
            Map<String, Object> tempStatus = new UploadRestDAO().getUploadStatusById(serviceName, dentryId, chunks, iGetToken);
            if (tempStatus != null && !tempStatus.isEmpty()) {
                uploadStatsMap.putAll(tempStatus);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取分块的状态失败，异常信息：" + e.getMessage());
        }

        // One UPLOAD_NORMAL token serves the whole loop and is replaced only when the server
        // rejects its signature or reports it expired.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, null, dentryId, "serviceName=" + serviceName);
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

        // Each pass handles the chunk starting at lastUpFilePos, which moves forward only after a
        // chunk is accepted. For a 250000-byte file, chunks is 3 and the ranges are 0–102400,
        // 102400–204800 and 204800–250000. An empty file runs no pass and returns null.
        while (lastUpFilePos < sumFileLength) {
            // tryTime counts consecutive failed passes on the current chunk; the third one ends
            // the loop and errorException is thrown afterwards.
            if (tryTime >= 3) {
                flag = false;
                break;
            }

            //本轮上传的终点
            long endPos = lastUpFilePos + 102400L;
            if (endPos > sumFileLength) {
                endPos = sumFileLength;
            }
            Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            RandomAccessFile wantUpLoadAcc = null;
            try {
                // If the file can't be opened, a null handle goes to getCopyFileWithName, and a
                // null copy then aborts the upload below.
                wantUpLoadAcc = new RandomAccessFile(localFile.getAbsolutePath(), "r");
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
                errorException = e;
            }

            //接下来分块上传
            File copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId, wantUpLoadAcc, lastUpFilePos, endPos);
            // The handle is closed as soon as the chunk is copied, since later steps work only on
            // the copy.
            try {
                if (wantUpLoadAcc != null) {
                    wantUpLoadAcc.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                errorException = e;
            }
            Log.d(TAG, "拷贝分块文件");
            if (copyFile == null) {
                throw new Exception("\u5206\u5305\u5931\u8d25\uff0c\u672c\u5730\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
            }
            //检查上传任务的状态
            if (listener != null && listener.isStop()) {
                Log.d(TAG, "停止上传,删除临时文件 ");
                //修改数据库状态信息
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskStopException("upload task is stop");
            }
            if (listener != null && listener.isPause()) {
                Log.d(TAG, "暂停上传");
                //修改数据库数据
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }
            //准备上传分块数据
            Map<String, Object> params = new HashMap<String, Object>();
            // Every value except the File is sent as a string form field; chunk is the zero-based
            // index and pos is the byte offset, for example chunk 2 with pos 204800.
            params.put("scope", scope);
            params.put("file", copyFile);
            params.put("dentryId", dentryId);
            params.put("chunks", String.valueOf(chunks));
            params.put("chunk", String.valueOf(curentChunk));
            params.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
            params.put("size", String.valueOf(sumFileLength));
            params.put("pos", String.valueOf(lastUpFilePos));
            String result = null;
            boolean isNeedCallBack = true;
            try {
                //判断当前这块已经上传过没有，没有就正常上传，上传过就不需要上传
                if (uploadStatsMap.containsKey(String.valueOf(curentChunk))) {
                    result = uploadStatsMap.get(String.valueOf(curentChunk)).toString();
                    isNeedCallBack = false;
                    Log.d(TAG, "第{" + String.valueOf(curentChunk) + "}分块已经上传服务端，无需再次上传：" + result);
                } else {
                    result = doUpload(serviceName, params, tryTime, tokenInfo);
                    isNeedCallBack = true;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                // Only the codes CS/SIGNATURE_INVALID and CS/TOKEN_EXPIRED trigger a new token.
                // Resetting tryTime to 0 lets the chunk be retried, and because result stays null
                // the count becomes 1 below.
                if (e instanceof ResourceException && ((ResourceException) e).getExtraErrorInfo() != null && (((ResourceException) e).getExtraErrorInfo().getCode().equals("CS/SIGNATURE_INVALID") || ((ResourceException) e).getExtraErrorInfo().getCode().equals("CS/TOKEN_EXPIRED"))) {
                    Log.d(TAG, "第{" + String.valueOf(curentChunk) + "}分块上传失败，重新获取token，原因:" + ((ResourceException) e).getExtraErrorInfo().getCode());
                    //重新获取token
                    tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, null, dentryId, "serviceName=" + serviceName);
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
                    tryTime = 0;
                }
                // Kept so that, if retries run out, the most recent cause is thrown instead of the
                // default exception.
                errorException = e;
            }
            Log.d(TAG, "第{" + String.valueOf(curentChunk) + "}分块上传结果：" + result);
            try {
                // An empty result, including one left by a failed request, counts as a failed try
                // and repeats the same chunk.
                if (TextUtils.isEmpty(result)) {
                    tryTime++;
                    continue;
                }

                Log.d(TAG, "result=" + result);
                JSONObject mJsonObject = new JSONObject(result);
                // A response without dentry_id is an intermediate chunk acknowledgement; only the
                // final chunk's response carries the stored dentry.
                if (!mJsonObject.has("dentry_id")) {
                    // The acknowledgement is recognised by the raw text containing both "size" and
                    // "pos"; anything else disposes of the copy and retries the same chunk.
                    if (result.contains("size") && result.contains("pos")) {
                        //更新数据库
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            // Progress is stored as the chunk's end offset, so after the first of
                            // three chunks the record holds 102400 of 250000.
                            tmpTaskRecord.setProcessedLength(endPos);
                            tmpTaskRecord.setTotalLength(sumFileLength);
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }
                        //执行回调
                        if (listener != null && isNeedCallBack) {
                            listener.onNotifyProgress(endPos, sumFileLength);
                        }
                        // Progress advances and the retry count resets only here, so each chunk
                        // gets its own three attempts.
                        lastUpFilePos = endPos;
                        curentChunk++;
                        tryTime = 0;

                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(curentChunk) + "}分块上传成功，并删除第{" + String.valueOf(curentChunk) + "}分块的临时文件");
                    } else {
                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(curentChunk) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(curentChunk) + "}分块的临时文件");
                        tryTime++;
                        continue;
                    }

                } else {
                    //解析返回到的Dentry信息
                    try {
                        // Unknown response fields are ignored so that extra server properties
                        // don't fail the parse into Dentry.
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        dentry = objectMapper.readValue(result.toString(), Dentry.class);
                        if (dentry == null) {
                            // A null parse result retries the loop; the finally block still
                            // disposes of this chunk's copy first.
                            continue;
                        }

                        if (dentry.getINode() != null) {
                            // The locally computed MD5 is written into the returned inode.
                            dentry.getINode().setMd5(md5);
                        }

                        // Status 2 is recorded together with the dentry id and its JSON before the
                        // notifier runs.
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (tmpTaskRecord != null) {
                            tmpTaskRecord.setStatus(2);
                            tmpTaskRecord.setProcessedLength(endPos);
                            tmpTaskRecord.setTotalLength(sumFileLength);
                            tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                            tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }
                        //执行回调函数
                        boolean flagNotify = true;
                        if (iNotify != null) {
                            flagNotify = iNotify.toNotify();
                        }

                        if (listener != null) {
                            listener.onNotifyProgress(endPos, sumFileLength);
                        }

                        //上传完成，分块临时文件在finally中删除
                        Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(curentChunk) + "}分块的临时文件");

                        // A false notifier result throws after the record was marked complete;
                        // processData's catch then changes the status to 3.
                        if (!flagNotify) {
                            throw new Exception("\u4e0a\u4f20\u5931\u8d25\uff1a\u901a\u77e5\u4e1a\u52a1\u670d\u52a1\u5668\u8fd4\u56de\u5931\u8d25");
                        }

                        flag = true;
                        //直接返回成功信息
                        return dentry;
                    } catch (IOException e) {
                        // An unreadable dentry response sets dentry to null and leaves the loop
                        // through the break below, so the method returns null without throwing.
                        Log.e(TAG, e.getMessage());
                        dentry = null;
                    } finally {
                        iGetFile.dealWithAfterUpLoad(copyFile);
                    }
                    //退出循环
                    break;
                }
            } catch (JSONException e) {
                // A response that isn't valid JSON counts as a failed try of the same chunk.
                Log.e(TAG, e.getMessage());
                errorException = e;
                tryTime++;
            }
        }

        // flag is set only just before the success return, so after the loop it is false.
        // Exhausted retries throw; an early break or an empty file returns the current dentry,
        // which is then null.
        if (flag) {
            return dentry;
        } else if (tryTime >= 3) {
            throw errorException;
        }

        return dentry;
    }

    /**
     * 文件分块的时候，上传本地文件
     *
     * @param serviceName 业务服务名
     * @param params      其他参数
     * @param retryTime   重试次数
     * @param tokenInfo   上传凭证
     * @return 服务端返回结果
     */
    private String doUpload(String serviceName, Map<String, Object> params, int retryTime, TokenInfo tokenInfo) throws Exception {
        // The ${ContentBaseUrl} placeholder is passed to ClientResource unchanged here, unlike in
        // uploadByPlatForm.
        StringBuilder remoteUrl = new StringBuilder("${ContentBaseUrl}upload").append("?serviceName=").append(serviceName).append("&token=").append(tokenInfo.token).append("&policy=").append(tokenInfo.policy).append("&date=").append(Utils.urlEncode(tokenInfo.dateTime));

        ClientResource cr = new ClientResource(remoteUrl.toString());
        // Waits up to 10000 for the connection and 60000 for the response, in the units
        // ClientResource uses.
        cr.setConnectionTimeout(10000);
        cr.setReadTimeout(60000);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // File values become file parts and all other values are sent as their
                // String.valueOf text, so the numeric scope is sent as text too.
                if (entry.getValue() instanceof File) {
                    cr.addField(entry.getKey(), (File) entry.getValue());
                } else {
                    cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }

        String result;
        try {
            result = cr.post();
        } catch (ResourceException e) {
            Log.e(TAG, "upload, message=" + e.getMessage());
            // Failures of the error-log call itself are swallowed so that the original
            // ResourceException is the one rethrown to upload, which checks its error code for
            // token expiry.
            try {
                LogUtil.sendErrorLog(cr.getURI(), String.valueOf(params), cr.getHeader(), null,
                        retryTime, "failure", Log.getStackTraceString(e), tokenInfo.token, tokenInfo.policy, Utils.urlEncode(tokenInfo.dateTime));
            } catch (Exception ex) {
            }
            throw e;
        }

        return result;
    }
}
