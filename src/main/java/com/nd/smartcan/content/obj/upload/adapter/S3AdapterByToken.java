/*
 * Uploads a local file through an S3-style uploader using signed request values fetched per step,
 * then asks the content service to confirm the resulting dentry, records the outcome in the local
 * task table and runs the caller's notify callback. Three single-shot methods (new file by name
 * and path, overwrite by dentry id, overwrite by path) fetch one token, send the whole file with
 * putObject and then confirm. Three multipart methods cut the file into 102400-byte parts and keep
 * a fixed order: initiate to get an upload id, send each missing part and collect its etag,
 * complete with the etag list, then confirm. Multipart progress (upload id, initiating token,
 * etags) is saved in SharedPreferences under a key derived from the file's md5, part count, target
 * and part size, so a paused or interrupted run resumes after the parts already sent. Each path
 * that returns a dentry first writes the full length, dentry id, dentry JSON and status 2 into the
 * task record.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:S3上传适配类</p>
 */
public class S3AdapterByToken extends PlatformAdapterByToken {
    private static final String TAG = S3AdapterByToken.class.getSimpleName();
    /**
     * 分块上传每块大小:100K
     */
    private static final int UPLOAD_SHARD_MAXLENGTH = 1024 * 100;

    public S3AdapterByToken() {
        // The branch never runs, because Boolean.FALSE unboxes to false, so constructing the
        // adapter prints nothing and has no side effect here.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Single-shot upload of a new file named by name and path. It asks for an upload token for the
     * file's md5 and length; if the response already describes a usable dentry, that dentry is
     * returned without sending any bytes. Otherwise the whole file is sent with the token's Date,
     * Authorization, Url and Host values and the dentry is confirmed through the valid endpoint.
     * The method throws "上传失败" when putObject does not report "success" or when no confirmation
     * arrives within three tries.
     */
    @Override
    public Dentry upload(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify, String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {


        // The token response is JSON that is read twice: first as a raw JSONObject to test for
        // dentry_id, then as a typed object, a Dentry or an S3UpLoadToken depending on that test.
        String mUploadTokenStr = getUploadToken(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);//获得token

        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(mUploadTokenStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Dentry dentry;
        // The code treats a top-level dentry_id key as a response that carries a Dentry rather
        // than upload parameters.
        if (jsonResult.has("dentry_id")) {
            dentry = null;
            try {
                dentry = JsonUtils.json2pojo(mUploadTokenStr, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only a Dentry with type 2 and valid other than -1 ends the upload here; any other
            // dentry, or a parse that left it null, falls through to the normal path below, which
            // reads the same string again as S3UpLoadToken.
            if (dentry != null && dentry.getType() == 2 && !(dentry.getValid() == -1)) {
                /**
                 * 更新本地数据库状态
                 */
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);

                // A missing task record only skips the database write; notification and the return
                // still happen.
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setProcessedLength(localFile.length());
                    tmpTaskRecord.setTotalLength(localFile.length());
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    // Processed and total length are both set to the full file length, and the
                    // dentry is stored both by id and as a JSON snapshot.
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                /*
                 以下内容执行内容提供出的回调函数
                  */
                boolean notifyResult = true;
                if (iNotify != null) {
                    notifyResult = iNotify.toNotify();
                }
                // notifyResult starts as true, so a null iNotify counts as success; a false from
                // toNotify raises an exception even though the task record has already been
                // written.
                if (!notifyResult) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                }
                // Returning here means putObject and the valid call are never made for this file.
                return dentry;
            }
        }

       /* 以下内容执行单个文件的上传
        */
        S3UpLoadToken mUpLoadToken = null;
        try {
            // From here the token string is read as S3UpLoadToken: its mUpLoadParams supply the
            // four request values and its mDentryId names the dentry to confirm afterwards.
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        // The four keys are filled straight from the token's upload parameters; each multipart
        // step below builds its own map with the same four keys.
        Map<String, Object> uploadData = new HashMap<String, Object>();
        uploadData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        uploadData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        uploadData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        uploadData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());

        // putObject sends the whole file in one request; only the exact string "success" continues
        // to confirmation, any other value goes straight to the final "上传失败" exception.
        String result = mS3UpLoader.putObject(uploadData, localFile);
        if (result.equals("success")) {
            // One VALID token is fetched before the retry loop and reused by all three attempts;
            // its request string carries serviceName and the dentry id taken from the upload
            // token.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null, mUpLoadToken.mDentryId.toString(), "serviceName=" + serviceName + "&dentryId=" + mUpLoadToken.mDentryId);

            // Up to three confirmation attempts; an attempt with a null or empty token is skipped
            // by continue, and when no attempt yields a dentry the loop ends and the method
            // throws.
            for (int i = 0; i < 3; i++) {
                if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.token)) {
                    continue;
                }

                try {
                    // The URL begins with the ${ContentBaseUrl} placeholder exactly as written and
                    // appends serviceName, dentry id, token and policy without encoding; only
                    // dateTime passes through Utils.urlEncode.
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + serviceName + "&dentryId=" + mUpLoadToken.mDentryId + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);
                    // put parses the response body into a Dentry; a ResourceException resets
                    // dentry to null and is logged, so the loop moves on to its next attempt.
                    dentry = cr.put(Dentry.class);
                } catch (ResourceException e) {
                    dentry = null;
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

                // A non-null dentry from the valid call is the success signal; the record then
                // gets the same full-length, status 2 bookkeeping as the early-return path above.
                if (dentry != null) {
                    /**
                     * 更新本地数据库状态
                     */
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    /*
                     以下内容执行内容提供出的回调函数
                      */
                    boolean notifyResult = true;
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }

                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }

                    return dentry;
                }
            }
        }
        throw new Exception("上传失败");
    }

    /**
     * Chunked upload of a new file by name and path that can resume across calls. It loads any
     * saved S3UploadStatus for this file, initiates a multipart upload only when none was saved,
     * copies each 102400-byte range to a temporary file and sends the parts not yet listed in
     * etags, then completes the upload and confirms the dentry. Stop and pause are checked once
     * per part, after the copy and before sending. When all three confirmation attempts fail it
     * returns null instead of throwing.
     */
    @Override
    public Dentry multipartUpload(final String serviceName, final String remoteUrl, final IGetToken iGetToken, final INotify iNotify, final IDataProcessListenerForAdapter listener, final String name, final String
            path, final Map<String, Object> requestPropertyHashMap, final File localFile, final String md5, final String taskId) throws Exception {

        int maxUploadLength = UPLOAD_SHARD_MAXLENGTH;
        // This is the exception thrown after three failures of one part; it starts as a generic
        // message but is replaced by any FileNotFoundException or IOException met while opening or
        // closing the source file.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        int retryTime = 0;
        // Ceiling division: for a 250000-byte file, (250000 + 102399) / 102400 = 3 parts, the last
        // holding 45200 bytes; a zero-length file gives 0. chunks only feeds the cache key, the
        // loop below stops on the byte position.
        int chunks = (int) ((fileLength + maxUploadLength - 1) / maxUploadLength);
        // chunk is the zero-based index of the current part and counts parts passed so far; chunk
        // + 1 is the part number sent to the server.
        int chunk = 0;

        S3UpLoadToken mUpLoadTokenInit = null;
        String mPlatformStatusJson;
        /*
         * 从缓存中获取分片设置信息，若为空则根据类型重新生成，若有则进行解析生成分片设置对象
         */
          /* 校验键值 */
        String key = MD5.getMD5(md5 + chunks + path + name + maxUploadLength) + "_" + name;
        // The key hashes md5, part count, path, name and part size together and appends "_" +
        // name, so a different md5, size or target yields a new key and a fresh multipart upload
        // rather than reuse of saved etags.
        mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        /* 设置对象解析 */
        S3UploadStatus mS3UploadStatus;
        // An absent entry, or one blanked to "" by an earlier run, starts a new S3UploadStatus
        // that the steps below fill in and save.
        if (mPlatformStatusJson == null || mPlatformStatusJson.equals("")) {
            mS3UploadStatus = new S3UploadStatus();
        } else {
            // A ResourceException from parsing a saved entry is not caught in this method and
            // leaves it.
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }

        /*
         * 分块上传初始化
         */
        /* 初始化分块上传参数map集合 */
        String uploadId;

        // A saved init token means an earlier run already initiated this multipart upload, so its
        // upload id and object name are reused and initiation is skipped.
        if (mS3UploadStatus.getInit_token() == null) {
            /* 请求上传的Token初始化 */
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            // Up to three token requests; the first response that parses into S3UpLoadToken and
            // yields the four values ends the loop with break.
            for (int i = 0; i < 3; i++) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadToken(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);//获得token
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(mInitiateMultipartUploadToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Dentry dentry;
                // Same early return as in upload: a dentry_id response whose Dentry has type 2 and
                // valid other than -1 is returned at once, with no part sent and no multipart
                // state saved.
                if (jsonResult.has("dentry_id")) {
                    dentry = null;
                    try {
                        dentry = JsonUtils.json2pojo(mInitiateMultipartUploadToken, Dentry.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (dentry != null && dentry.getType() == 2 && !(dentry.getValid() == -1)) {
                        /**
                         * 更新本地数据库状态
                         */
                        TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);

                        if (tmpTaskRecord != null) {
                            tmpTaskRecord.setStatus(2);
                            tmpTaskRecord.setProcessedLength(fileLength);
                            tmpTaskRecord.setTotalLength(fileLength);
                            tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                            tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(tmpTaskRecord);
                        }
                        /*
                         以下内容执行内容提供出的回调函数
                          */
                        boolean notifyResult = true;
                        if (iNotify != null) {
                            notifyResult = iNotify.toNotify();
                        }
                        if (!notifyResult) {
                            throw new Exception("上传失败：通知业务服务器返回失败");
                        }
                        return dentry;
                    }
                }

                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken, S3UpLoadToken.class);
                    uploadInitData.put("Date", mUpLoadTokenInit.mUpLoadParams.getmUploadDate());
                    uploadInitData.put("Authorization", mUpLoadTokenInit.mUpLoadParams.getmUploadToken());
                    uploadInitData.put("Url", mUpLoadTokenInit.mUpLoadParams.getmUploadUrl());
                    uploadInitData.put("Host", mUpLoadTokenInit.mUpLoadParams.getmUploadHost());
                    // break runs only after parsing and all four puts succeed; a ResourceException
                    // is logged and the loop reaches its next iteration without an explicit
                    // continue.
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

            }
            // Null here means no attempt produced a parsed token, so the method cannot initiate.
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取异常");
            }
            /* 初始化分块上传 */
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            // The upload id from initiateMultipartUpload must accompany every part token, every
            // part upload and the completion request below.
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            // The upload id and the initiating token are saved together before any part is sent,
            // because the token's object name and dentry id are needed again for part tokens,
            // completion and confirmation, also in a later resumed call.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            /* 保存分块上传参数 */
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            // On resume the object name and dentry id come from the saved token, not from a new
            // request.
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }
        // Covers a resumed entry holding an init token but no usable upload id; the entry is
        // blanked so the next call initiates again.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }
        /*
         * 分块上传
         */
        ArrayList<String> etags;
        // A fresh run starts with an empty etags list and saves it at once; a resumed run takes
        // the saved list, whose length tells how many leading parts were already sent.
        if (mS3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }
        // Each pass handles one part: endPos is lastUpFilePos + 102400 capped at fileLength, so
        // 250000 bytes give ranges 0–102400, 102400–204800 and 204800–250000. The loop ends when
        // the file is covered or after three consecutive failures of one part, since every success
        // or skip resets retryTime; for an empty file it never runs and completion gets an empty
        // etag list.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            /*
            从文件中读取数据：范围从lastUpFilePos到endPos
             */
            long endPos = (lastUpFilePos + maxUploadLength) > fileLength ? fileLength : lastUpFilePos + maxUploadLength;
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            //从文件中读取数据
            RandomAccessFile wantUpLoadAcc = null;
            try {
                // The source file is opened read-only for every part and closed right after its
                // range is copied, so no handle is held during the network calls or across a
                // pause.
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            // The range lastUpFilePos to endPos is copied to a temporary file named from name; a
            // null result ends the upload with the storage-space exception below.
            File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, endPos);

            try {
                wantUpLoadAcc.close();
            } catch (IOException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            Log.d(TAG, "拷贝获取上传的文件");
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }
            /* 2.判断是否需要停止或者暂停任务 */
            if (listener != null && listener.isStop()) {
                /* 2.1停止的话根据taskID更新任务状态 */
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                // Stop writes status 6, deletes the temporary part and throws; the saved multipart
                // entry is left in SharedPreferences.
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                /* 2.2删除临时文件 */
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            } else if (listener != null && listener.isPause()) {
                // Pause writes status 5 and throws before this part is sent; the saved upload id
                // and etags stay, so the next call for the same file resumes at this part.
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                 /*
                2)暂停时设置状态为暂停,但是不删除文件
                */
                throw new TaskPauseException("upload task is pause");
            }
            /*
            判断该分块是否已经上传：
            1.获取etag列表，
            2.若当前分块已经存在，则更新lastUpFilePos、chunk、retryTime并删除本次临时文件
            3.若不存在则进行分块上传，根据返回etag结果判断是否上传成功:若成功则更新lastUpFilePos、chunk、retryTime，并添加此次返回etag到etags，更新SharedPreferences并删除本次临时文件；
            否则删除本次临时文件,并更新retryTime
             */
            if (chunk + 1 <= etags.size()) {
                /*
                分块已上传：偏移到下一块；并删除临时文件
                 */
                lastUpFilePos = endPos;
                // etags holds one entry per part already sent, in order, so a part is skipped
                // while chunk + 1 <= etags.size(). Example: resuming with 2 saved etags, parts 1
                // and 2 are copied and discarded, and part 3 is the first one sent.
                chunk++;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
            } else {
                /* 请求上传的Token初始化 */
                Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();
                /* 从云端获取预上传块的Token */
                String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":" + (chunk + 1) + "}";
                // The part token request names the upload id, the object name from the init token
                // and the one-based part number, for example chunkNum 3 when chunk is 2.
                S3UpLoadToken mUpLoadToken = null;
                // Three tries for a part token: continue after a ResourceException, break after
                // the first success.
                for (int i = 0; i < 3; i++) {
                    String multipartUploadPartToken = getMultipartUploadPartToken(remoteUrl, name, path, multipartUploadPartTokenParams, requestPropertyHashMap);//获得token

                    try {
                        mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);

                        multipartUploadPartData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                        multipartUploadPartData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                        multipartUploadPartData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                        multipartUploadPartData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                        continue;
                    }
                    break;
                }
                /*
                分片上传数据Token异常
                 */
                if (mUpLoadToken == null) {
                    // Null after the loop means all three token requests failed; this throws at
                    // once and does not count toward retryTime.
                    throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                }

                // multipartUploadPartByFile returns the part's etag; a null or empty string is
                // taken as a failed part.
                String result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                /*
                上传成功
                 */
                    /*
                    数据库更新与通知
                     */
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    // On success the record's processed length becomes endPos, for example 204800
                    // of 250000 after part 2, and the listener receives the same pair.
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(endPos);
                        tmpTaskRecord.setTotalLength(fileLength);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
                    if (listener != null) {
                        listener.onNotifyProgress(endPos, fileLength);
                    }
                    /*
                    设置偏移量到下一块；
                    更新偏移量信息，chunk计数，etag信息，缓存信息等
                     */
                    etags.add(result);
                    // State is saved right after the etag is added; if the process ends before
                    // this write, the part is simply sent again on the next run.
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
                    // Advancing lastUpFilePos to endPos and chunk by one keeps the byte position
                    // and the part number in step with etags.size().
                    lastUpFilePos = endPos;
                    chunk++;
                    retryTime = 0;
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                } else {
                    /*
                    上传失败的话，更新retryTime+1，最多尝试3次
                     */
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                    // A failed part keeps its position and is copied again next pass; three
                    // failures in a row leave the loop with retryTime at 3.
                    retryTime++;
                }
            }
        }
         /*
        分块上传尝试次数超出3次则返回失败
         */
        if (retryTime >= 3) {
            // Reached only through the retry limit; a loop that ended because lastUpFilePos
            // reached fileLength has retryTime below 3.
            throw exception;
        }
         /*
        完成分块上传
         */
        /* 请求上传的Token初始化 */
        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();
        /* 完成上传时从云端获取的Token */
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";
        // The completion token request carries only the upload id and the object name, with no
        // part number.
        S3UpLoadToken mUpLoadToken = null;
        for (int i = 0; i < 3; i++) {
            String completeMultipartUploadToken = getCompleteMultipartUploadToken(remoteUrl, name, path, completeMultipartUploadTokenParams, requestPropertyHashMap);//获得token

            try {
                mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUploadToken, S3UpLoadToken.class);

                uploadCompleteData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                uploadCompleteData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                uploadCompleteData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                uploadCompleteData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
            } catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                continue;
            }
            break;
        }
    /*
    分片上传数据Token异常
    */
        if (mUpLoadToken == null) {
            // Blanking the saved entry here means the next call initiates a new multipart upload
            // and sends every part again.
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }

        /* 完成分块上传 */
        try {
            // The etags go to completeMultipartUpload in part order, as the loop collected them;
            // any exception also blanks the saved entry before being rethrown.
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception e) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw e;
        }

        // Completion succeeded, so the resume entry is blanked; a failed confirmation after this
        // point does not restore it.
        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
        // Confirmation uses the dentry id from the init token, which on a resumed run is the one
        // saved before any part was sent.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null, mUpLoadTokenInit.mDentryId.toString(), "serviceName=" + serviceName + "&dentryId=" + mUpLoadTokenInit.mDentryId);

        Dentry dentry;
        // Three confirmation attempts reuse the one VALID token; when it is null or empty no
        // request is made and the attempt leaves dentry null.
        for (int i = 0; i < 3; i++) {
            dentry = null;
            if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                try {
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + serviceName + "&dentryId=" + mUpLoadTokenInit.mDentryId + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);
                    dentry = cr.put(Dentry.class);
                } catch (ResourceException e) {
                    dentry = null;
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // A confirmed dentry sets processed and total length to fileLength and status 2, then
            // notify runs and can still turn the result into an exception.
            if (dentry != null) {
                /**
                 * 更新本地数据库状态
                 */
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);

                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(fileLength);
                    tmpTaskRecord.setTotalLength(fileLength);
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                /*
                 以下内容执行内容提供出的回调函数
                  */
                boolean notifyResult = true;
                if (iNotify != null) {
                    notifyResult = iNotify.toNotify();
                }

                if (!notifyResult) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                }

                return dentry;
            }
        }

        // Reached when no confirmation attempt produced a dentry; completion has already
        // succeeded, but the caller gets null rather than an exception.
        return null;
    }

    /**
     * Single-shot overwrite of an existing dentry by id. UUID.fromString throws
     * IllegalArgumentException for a malformed dentryId before the token is requested. There is no
     * dentry_id early return: the whole file is sent with putObject and then confirmed, and
     * anything short of "success" plus a confirmed dentry ends in "上传失败".
     */
    @Override
    public Dentry uploadCoverById(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify, String dentryId, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        /* 从服务器接口获取上传参数 */

        String mUploadTokenStr = getUploadTokenById(remoteUrl, UUID.fromString(dentryId), md5, localFile.length(), requestPropertyHashMap);

        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        // The same four upload values as in upload, taken from the token fetched by dentry id.
        Map<String, Object> uploadData = new HashMap<String, Object>();
        uploadData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        uploadData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        uploadData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        uploadData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
        /*
         *执行一次上传操作
         */
        String result = mS3UpLoader.putObject(uploadData, localFile);
        // Only the exact string "success" from putObject leads to confirmation; any other result
        // skips to the exception at the end.
        if (result.equals("success")) {
            // The VALID token is requested with the caller's dentryId and reused by all three
            // attempts.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null, dentryId, "serviceName=" + serviceName + "&dentryId=" + dentryId);

            for (int i = 0; i < 3; i++) {
                Dentry dentry = null;
                // A null or empty token makes the attempt send nothing, so dentry stays null and
                // the loop goes on.
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                    try {
                        ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + serviceName + "&dentryId=" + mUpLoadToken.mDentryId + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        cr.setConnectionTimeout(10000);
                        cr.setReadTimeout(60000);
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                // On a confirmed dentry the record gets full length and status 2 and notify runs,
                // the same order as in upload: database first, callback second.
                if (dentry != null) {
                    /**
                     * 更新本地数据库状态
                     */
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    /*
                     以下内容执行内容提供出的回调函数
                      */
                    boolean notifyResult = true;
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }

                    return dentry;
                }
            }
        }
        throw new Exception("上传失败");
    }

    /**
     * Chunked overwrite of an existing dentry by id, in the same initiate, part, complete and
     * confirm order as multipartUpload. It differs in three ways: the cache key and temporary part
     * names use dentryId in place of path and name, each token request goes through a ById helper
     * with UUID.fromString(dentryId), and initiation has no dentry_id early return.
     */
    @Override
    public Dentry multipartUploadCoverById(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify, IDataProcessListenerForAdapter listener, String dentryId, Map<String, Object>
            requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        int maxUploadLength = UPLOAD_SHARD_MAXLENGTH;
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        int retryTime = 0;
        // Same ceiling division as multipartUpload: 250000 bytes give 3 parts; the count only
        // enters the cache key.
        int chunks = (int) ((fileLength + maxUploadLength - 1) / maxUploadLength);
        int chunk = 0;

        S3UpLoadToken mUpLoadTokenInit = null;
        String mPlatformStatusJson;
        /*
         * 从缓存中获取分片设置信息，若为空则根据类型重新生成，若有则进行解析生成分片设置对象
         */
        /* 校验键值 */
        String key = MD5.getMD5(md5 + chunks + dentryId + maxUploadLength) + "_" + dentryId;
        // The key is the MD5 of md5 + chunks + dentryId + 102400 followed by "_" and the dentry
        // id, so repeated overwrites of one dentry with the same content and size share one resume
        // entry.
        mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        /* 设置对象解析 */
        S3UploadStatus mS3UploadStatus;
        if (mPlatformStatusJson == null || mPlatformStatusJson.equals("")) {
            mS3UploadStatus = new S3UploadStatus();
        } else {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }

        /*
         * 分块上传初始化
         */
        /* 初始化分块上传参数map集合 */
        String uploadId;
        // Initiation runs only when no init token was saved; otherwise the saved upload id is
        // reused.
        if (mS3UploadStatus.getInit_token() == null) {
            /* 请求上传的Token初始化 */
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            // Up to three initiation token requests; each response is read directly as
            // S3UpLoadToken, and the first full parse ends the loop.
            for (int i = 0; i < 3; i++) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadTokenById(remoteUrl, UUID.fromString(dentryId), md5, localFile.length(), requestPropertyHashMap);
                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken, S3UpLoadToken.class);

                    uploadInitData.put("Date", mUpLoadTokenInit.mUpLoadParams.getmUploadDate());
                    uploadInitData.put("Authorization", mUpLoadTokenInit.mUpLoadParams.getmUploadToken());
                    uploadInitData.put("Url", mUpLoadTokenInit.mUpLoadParams.getmUploadUrl());
                    uploadInitData.put("Host", mUpLoadTokenInit.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

            }
            // Null means every initiation token request failed to parse, so there is nothing to
            // initiate with.
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取异常");
            }
            /* 初始化分块上传 */
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            /* 保存分块上传参数 */
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            // A resumed run reuses the saved init token, whose object name goes into every part
            // and completion request.
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }
        // An empty upload id blanks the entry so the next call initiates from scratch.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }

        /*
         * 分块上传
         */
        ArrayList<String> etags;
        // A fresh run saves an empty etags list; a resumed run's list length counts the parts
        // already acknowledged.
        if (mS3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }
        // The part loop matches multipartUpload: 102400-byte ranges, stop and pause checked per
        // part, saved etags skipped, and three consecutive failures of one part end it.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            /*
            从文件中读取数据：范围从lastUpFilePos到endPos
             */
            long endPos = (lastUpFilePos + maxUploadLength) > fileLength ? fileLength : lastUpFilePos + maxUploadLength;
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            //从文件中读取数据
            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            // Temporary part files here are named from dentryId rather than from a file name.
            File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId, wantUpLoadAcc, lastUpFilePos, endPos);

            try {
                wantUpLoadAcc.close();
            } catch (IOException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            Log.d(TAG, "拷贝获取上传的文件");
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }
            /* 2.判断是否需要停止或者暂停任务 */
            if (listener != null && listener.isStop()) {
                /* 2.1停止的话根据taskID更新任务状态 */
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    // Stop writes status 6, removes the temporary part and throws, keeping the
                    // saved resume entry.
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                /* 2.2删除临时文件 */
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            } else if (listener != null && listener.isPause()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    // Pause writes status 5 and throws; the saved state lets the next call resume
                    // at this part number.
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                 /*
                2)暂停时设置状态为暂停,但是不删除文件
                */
                throw new TaskPauseException("upload task is pause");
            }
            /*
            判断该分块是否已经上传：
            1.获取etag列表，
            2.若当前分块已经存在，则更新lastUpFilePos、chunk、retryTime并删除本次临时文件
            3.若不存在则进行分块上传，根据返回etag结果判断是否上传成功:若成功则更新lastUpFilePos、chunk、retryTime，并添加此次返回etag到etags，更新SharedPreferences并删除本次临时文件；
            否则删除本次临时文件,并更新retryTime
             */
            if (chunk + 1 <= etags.size()) {
                /*
                分块已上传：偏移到下一块；并删除临时文件
                 */
                lastUpFilePos = endPos;
                // Skipping an already acknowledged part still advances position and count so the
                // next part number stays correct.
                chunk++;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
            } else {
                /* 请求上传的Token初始化 */
                Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();
                /* 从云端获取预上传块的Token */
                String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":" + (chunk + 1) + "}";
                S3UpLoadToken mUpLoadToken = null;
                for (int i = 0; i < 3; i++) {
                    // Part tokens are requested by dentry id, with the same JSON of upload id,
                    // object name and part number.
                    String multipartUploadPartToken = getMultipartUploadPartTokenById(remoteUrl, UUID.fromString(dentryId), multipartUploadPartTokenParams, requestPropertyHashMap);//获得token

                    try {
                        mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);

                        multipartUploadPartData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                        multipartUploadPartData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                        multipartUploadPartData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                        multipartUploadPartData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                        continue;
                    }
                    break;
                }
                /*
                分片上传数据Token异常
                 */
                if (mUpLoadToken == null) {
                    // Three failed part-token requests throw immediately; retryTime is not
                    // involved.
                    throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                }

                String result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);
                // A non-empty etag marks the part as accepted; an empty result counts as one
                // failed try.
                if (!TextUtils.isEmpty(result)) {
                /*
                上传成功
                 */
                    /*
                    数据库更新与通知
                     */
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(endPos);
                        tmpTaskRecord.setTotalLength(fileLength);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
                    if (listener != null) {
                        listener.onNotifyProgress(endPos, fileLength);
                    }
                    /*
                    设置偏移量到下一块；
                    更新偏移量信息，chunk计数，etag信息，缓存信息等
                     */
                    etags.add(result);
                    // Saving after each accepted part lets a paused or stopped run resume at the
                    // next part number.
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
                    lastUpFilePos = endPos;
                    chunk++;
                    retryTime = 0;
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                } else {
                    /*
                    上传失败的话，更新retryTime+1，最多尝试3次
                     */
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                    // Three failed uploads of the same part end the loop with retryTime at 3.
                    retryTime++;
                }
            }
        }
         /*
        分块上传尝试次数超出3次则返回失败
         */
        if (retryTime >= 3) {
            // Thrown only after the retry limit; the message is the generic one unless a file open
            // or close error replaced it.
            throw exception;
        }
         /*
        完成分块上传
         */
        /* 请求上传的Token初始化 */
        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();
        /* 完成上传时从云端获取的Token */
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";
        S3UpLoadToken mUpLoadToken = null;
        for (int i = 0; i < 3; i++) {
            // Completion tokens are requested by dentry id with the upload id and object name
            // only.
            String completeMultipartUploadToken = getCompleteMultipartUploadTokenById(remoteUrl, UUID.fromString(dentryId), completeMultipartUploadTokenParams, requestPropertyHashMap);//获得token

            try {
                mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUploadToken, S3UpLoadToken.class);

                uploadCompleteData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                uploadCompleteData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                uploadCompleteData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                uploadCompleteData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
            } catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                continue;
            }
            break;
        }
    /*
    分片上传数据Token异常
    */
        if (mUpLoadToken == null) {
            // A failed completion token blanks the resume entry, so the next call starts a new
            // multipart upload.
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }

        /* 完成分块上传 */

        try {
            // Parts are completed with etags in upload order; a failure blanks the entry and
            // rethrows.
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception e) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw e;
        }

        // After completion the resume entry is blanked whatever confirmation returns.
        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
        // Both the VALID token request and the valid URL use the caller's dentryId here.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null, dentryId, "serviceName=" + serviceName + "&dentryId=" + dentryId);

        for (int i = 0; i < 3; i++) {
            Dentry dentry = null;
            // Without a usable token no request is sent and the attempt yields nothing.
            if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                try {
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + serviceName + "&dentryId=" + dentryId + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);
                    dentry = cr.put(Dentry.class);
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // A confirmed dentry writes full length, status 2, dentry id and JSON before notify
            // runs.
            if (dentry != null) {
                /**
                 * 更新本地数据库状态
                 */
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(fileLength);
                    tmpTaskRecord.setTotalLength(fileLength);
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                /*
                 以下内容执行内容提供出的回调函数
                  */
                boolean notifyResult = true;
                if (iNotify != null) {
                    notifyResult = iNotify.toNotify();
                }

                if (!notifyResult) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                }

                return dentry;
            }
        }
        // Returns null when no confirmation succeeds, as multipartUpload does.
        return null;
    }

    /**
     * Single-shot overwrite addressed by name and path: the token comes from getUploadTokenByPath,
     * the whole file is sent, then the dentry named by the token's mDentryId is confirmed. Like
     * uploadCoverById it has no dentry_id early return and throws "上传失败" unless putObject reports
     * "success" and a confirmation returns a dentry.
     */
    @Override
    public Dentry uploadCoverByPath(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify, String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        String mUploadTokenStr = getUploadTokenByPath(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);

        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        // The four upload values come from the token's upload parameters, as in the other
        // single-shot methods.
        Map<String, Object> uploadData = new HashMap<String, Object>();
        uploadData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        uploadData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        uploadData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        uploadData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
        /*
         *执行一次上传操作
         */
        String result = mS3UpLoader.putObject(uploadData, localFile);
        // Any result other than "success" skips confirmation and ends in the exception at the end.
        if (result.equals("success")) {
            // Both the VALID token request and the valid URL use the dentry id from the upload
            // token, because this method receives no dentry id from the caller.
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null, mUpLoadToken.mDentryId.toString(), "serviceName=" + serviceName + "&dentryId=" + mUpLoadToken.mDentryId.toString());
            for (int i = 0; i < 3; i++) {
                Dentry dentry = null;
                // A null or empty token makes the attempt send nothing, leaving dentry null.
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                    try {
                        ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + serviceName + "&dentryId=" + mUpLoadToken.mDentryId.toString() + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                        cr.setConnectionTimeout(10000);
                        cr.setReadTimeout(60000);
                        dentry = cr.put(Dentry.class);
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                // A confirmed dentry gets full length and status 2 in the record before notify
                // decides the final outcome.
                if (dentry != null) {
                    /**
                     * 更新本地数据库状态
                     */
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }

                    /*
                     以下内容执行内容提供出的回调函数
                      */
                    boolean notifyResult = true;
                    if (iNotify != null) {
                        notifyResult = iNotify.toNotify();
                    }
                    if (!notifyResult) {
                        throw new Exception("上传失败：通知业务服务器返回失败");
                    }
                    return dentry;
                }
            }
        }

        throw new Exception("上传失败");
    }

    /**
     * Chunked overwrite addressed by name and path, with the same stages as multipartUpload but
     * with ByPath token helpers and no dentry_id early return. The cache key hashes md5, part
     * count, path and part size and appends "_" + path, so name is not part of it, while temporary
     * part files are still named from name.
     */
    @Override
    public Dentry multipartUploadCoverByPath(String serviceName, String remoteUrl, IGetToken iGetToken, INotify iNotify, IDataProcessListenerForAdapter listener, String name, String
            path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        int maxUploadLength = UPLOAD_SHARD_MAXLENGTH;
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        int retryTime = 0;
        // Same ceiling division as the other multipart methods: 250000 bytes give 3 parts.
        int chunks = (int) ((fileLength + maxUploadLength - 1) / maxUploadLength);
        int chunk = 0;

        S3UpLoadToken mUpLoadTokenInit = null;
        String mPlatformStatusJson;
        /*
         * 从缓存中获取分片设置信息，若为空则根据类型重新生成，若有则进行解析生成分片设置对象
         */
          /* 校验键值 */
        String key = MD5.getMD5(md5 + chunks + path + maxUploadLength) + "_" + path;
        // The key here leaves out name, so two uploads to the same path with the same md5 and size
        // share one resume entry.
        mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        /* 设置对象解析 */
        S3UploadStatus mS3UploadStatus;
        if (mPlatformStatusJson == null || mPlatformStatusJson.equals("")) {
            mS3UploadStatus = new S3UploadStatus();
        } else {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }

        /*
         * 分块上传初始化
         */
        /* 初始化分块上传参数map集合 */
        String uploadId;

        // Initiation runs only without a saved init token; the token comes from
        // getInitiateMultipartUploadTokenByPath with the file's md5 and length.
        if (mS3UploadStatus.getInit_token() == null) {
            /* 请求上传的Token初始化 */
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            for (int i = 0; i < 3; i++) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadTokenByPath(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);//获得token

                try {
                    mUpLoadTokenInit = ClientResourceUtils.stringToObj(mInitiateMultipartUploadToken, S3UpLoadToken.class);

                    uploadInitData.put("Date", mUpLoadTokenInit.mUpLoadParams.getmUploadDate());
                    uploadInitData.put("Authorization", mUpLoadTokenInit.mUpLoadParams.getmUploadToken());
                    uploadInitData.put("Url", mUpLoadTokenInit.mUpLoadParams.getmUploadUrl());
                    uploadInitData.put("Host", mUpLoadTokenInit.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

            }
            // Null means no initiation token request produced a parsed token.
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取异常");
            }
            /* 初始化分块上传 */
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            // Upload id and init token are saved together before any part is sent, so a later call
            // can resume with them.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            /* 保存分块上传参数 */
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            // A resumed run takes object name and dentry id from the saved init token.
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }
        // An empty upload id blanks the entry and forces a new initiation on the next call.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }
        /*
         * 分块上传
         */
        ArrayList<String> etags;
        // A fresh run saves an empty etags list; a resumed run counts its saved etags as already
        // sent parts.
        if (mS3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }
        // Same part loop as multipartUpload: capped 102400-byte ranges, per-part stop and pause
        // checks, skip of saved parts and a limit of three consecutive failures.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            /*
            从文件中读取数据：范围从lastUpFilePos到endPos
             */
            long endPos = (lastUpFilePos + maxUploadLength) > fileLength ? fileLength : lastUpFilePos + maxUploadLength;
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            //从文件中读取数据
            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            // Temporary part files are named from name even though the cache key uses path.
            File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, wantUpLoadAcc, lastUpFilePos, endPos);

            try {
                wantUpLoadAcc.close();
            } catch (IOException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            Log.d(TAG, "拷贝获取上传的文件");
            if (copyFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }
            /* 2.判断是否需要停止或者暂停任务 */
            if (listener != null && listener.isStop()) {
                /* 2.1停止的话根据taskID更新任务状态 */
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    // Stop writes status 6, deletes the temporary part and throws, leaving the
                    // resume entry saved.
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                /* 2.2删除临时文件 */
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            } else if (listener != null && listener.isPause()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    // Pause writes status 5 and throws; the saved state resumes at this part on
                    // the next call.
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                 /*
                2)暂停时设置状态为暂停,但是不删除文件
                */
                throw new TaskPauseException("upload task is pause");
            }
            /*
            判断该分块是否已经上传：
            1.获取etag列表，
            2.若当前分块已经存在，则更新lastUpFilePos、chunk、retryTime并删除本次临时文件
            3.若不存在则进行分块上传，根据返回etag结果判断是否上传成功:若成功则更新lastUpFilePos、chunk、retryTime，并添加此次返回etag到etags，更新SharedPreferences并删除本次临时文件；
            否则删除本次临时文件,并更新retryTime
             */
            if (chunk + 1 <= etags.size()) {
                /*
                分块已上传：偏移到下一块；并删除临时文件
                 */
                lastUpFilePos = endPos;
                // Skipping an acknowledged part still advances the byte position and part count.
                chunk++;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
            } else {
                /* 请求上传的Token初始化 */
                Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();
                /* 从云端获取预上传块的Token */
                String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":" + (chunk + 1) + "}";
                S3UpLoadToken mUpLoadToken = null;
                for (int i = 0; i < 3; i++) {
                    // Part tokens come from getMultipartUploadPartTokenByPath with upload id,
                    // object name and one-based part number.
                    String multipartUploadPartToken = getMultipartUploadPartTokenByPath(remoteUrl, name, path, multipartUploadPartTokenParams, requestPropertyHashMap);//获得token
                    try {
                        mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);

                        multipartUploadPartData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                        multipartUploadPartData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                        multipartUploadPartData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                        multipartUploadPartData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
                    } catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                        continue;
                    }
                    break;
                }
                /*
                分片上传数据Token异常
                 */
                if (mUpLoadToken == null) {
                    // Three failed part-token requests throw at once, outside the retryTime count.
                    throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                }

                String result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);
                // A non-empty etag counts as an accepted part; an empty result is one failed try.
                if (!TextUtils.isEmpty(result)) {
                /*
                上传成功
                 */
                    /*
                    数据库更新与通知
                     */
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(endPos);
                        tmpTaskRecord.setTotalLength(fileLength);
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
                    if (listener != null) {
                        listener.onNotifyProgress(endPos, fileLength);
                    }
                    /*
                    设置偏移量到下一块；
                    更新偏移量信息，chunk计数，etag信息，缓存信息等
                     */
                    etags.add(result);
                    // Saving after each accepted part lets an interrupted run resume at the next
                    // part number.
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
                    lastUpFilePos = endPos;
                    chunk++;
                    retryTime = 0;
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                } else {
                    /*
                    上传失败的话，更新retryTime+1，最多尝试3次
                     */
                    mIGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                    // Three consecutive failures of the same part end the loop with retryTime at
                    // 3.
                    retryTime++;
                }
            }
        }
         /*
        分块上传尝试次数超出3次则返回失败
         */
        if (retryTime >= 3) {
            // Thrown only after the retry limit, with the generic message unless a file open or
            // close error replaced it.
            throw exception;
        }
         /*
        完成分块上传
         */
        /* 请求上传的Token初始化 */
        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();
        /* 完成上传时从云端获取的Token */
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";
        S3UpLoadToken mUpLoadToken = null;
        for (int i = 0; i < 3; i++) {
            // The completion token is requested by name and path with the upload id and object
            // name.
            String completeMultipartUploadToken = getCompleteMultipartUploadTokenByPath(remoteUrl, name, path, completeMultipartUploadTokenParams, requestPropertyHashMap);

            try {
                mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUploadToken, S3UpLoadToken.class);

                uploadCompleteData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                uploadCompleteData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                uploadCompleteData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                uploadCompleteData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
            } catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                continue;
            }
            break;
        }
    /*
    分片上传数据Token异常
    */
        if (mUpLoadToken == null) {
            // A failed completion token blanks the resume entry, so the next call starts over with
            // a new upload id.
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }

        /* 完成分块上传 */

        try {
            // Completion gets the etags in part order; any failure blanks the entry before the
            // exception is rethrown.
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception e) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw e;
        }

        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
        // Confirmation uses the init token's dentry id, which on a resumed run is the one saved
        // before any part was sent.
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.VALID, null, mUpLoadTokenInit.mDentryId.toString(), "serviceName=" + serviceName + "&dentryId=" + mUpLoadTokenInit.mDentryId.toString());

        Dentry dentry;
        for (int i = 0; i < 3; i++) {
            dentry = null;
            // Without a usable token the attempt sends no request and dentry stays null.
            if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                try {
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + serviceName + "&dentryId=" + mUpLoadTokenInit.mDentryId.toString() + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);
                    dentry = cr.put(Dentry.class);
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // A confirmed dentry writes full length, status 2, dentry id and JSON, then notify
            // runs.
            if (dentry != null) {
                /**
                 * 更新本地数据库状态
                 */
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);

                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(fileLength);
                    tmpTaskRecord.setTotalLength(fileLength);
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                /*
                 以下内容执行内容提供出的回调函数
                  */
                boolean notifyResult = true;
                if (iNotify != null) {
                    notifyResult = iNotify.toNotify();
                }

                if (!notifyResult) {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                }

                return dentry;
            }
        }

        // Returns null when all three confirmation attempts fail, although completion has already
        // succeeded.
        return null;
    }
}
