/*
 * Uploads a file to S3-style storage in one of two ways, each driven by signed tokens fetched from
 * the token service at remoteUrl. upload() requests one token, sends the whole file with
 * putObject, and then confirms the upload with up to three PUT calls to a dentries validation
 * endpoint. multipartUpload() splits the file into chunks of maxUploadLength bytes. It fetches a
 * separate token for the initiate step, for each part it sends and for the complete step, and
 * hands each one to the IUpLoader. Its progress (upload id, init token and part etags in chunk
 * order) is saved as JSON in SharedPreferences under a key derived from the file and chunk
 * settings. A stopped, paused or retry-exhausted run therefore resumes at the first chunk that has
 * no saved etag.
 */
package com.nd.smartcan.content.upload.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.content.upload.ExtraUploadParam;
import com.nd.smartcan.content.upload.GetFileImpl;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;

/**
 * S3存储平台
 *
 */
@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class S3PlatFormAdapter extends PlatformAdapter {

    // Performs the storage calls (putObject, initiate, part upload, complete) from the Date,
    // Authorization, Url and Host values taken from each token; it also supplies the tokenParams
    // for the single and initiate token requests.
    private IUpLoader mS3UpLoader;

    // Copies a byte range of the source file into a temporary chunk file, and deletes such a copy
    // through dealWithAfterUpLoad once the chunk is handled.
    private GetFileImpl mIGetFile;

    // Attempt limit shared by every retry loop here: token parsing, the validation call in
    // upload(), and consecutive failures of one chunk.
    private final static int MAX_RETRY_TIME = 3;

    // Default chunk size of 5 MB (5,242,880 bytes); an ExtraUploadParam with a positive
    // maxUploadLength replaces it.
    private final static int DEFAULT_MAX_UPLOAD_LENGTH = 5 * 1024 * 1024;

    private final static String TAG = S3PlatFormAdapter.class.getSimpleName();

    // Connect timeout in milliseconds (10 s), used for every token and validation request.
    private final static int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;

    // Read timeout in milliseconds (60 s), applied to the same requests as the connect timeout.
    private final static int DEFAULT_MAX_READ_TIME = 60 * 1000;

    /**
     * 初始化S3上传器和临时文件工具
     */
    public S3PlatFormAdapter() {
        mS3UpLoader = new UpLoaderImpl();
        mIGetFile = new GetFileImpl();
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // The token request carries the MD5 and length of the whole file, so the file is read in full
    // for hashing before any bytes are sent. A token that fails to parse is only logged, and
    // putObject then runs with an empty header map.
    @Override
    public Dentry upload(UUID session, Dentry mDentry, String remoteUrl, Map<String, Object> requestPropertyHashMap, File mUpLoadFile) throws Exception {
        //获取上传Token
        String mUploadTokenStr = getUploadToken(remoteUrl, mDentry.getName(), mDentry.getPath(), Md5.getFileMD5(mUpLoadFile), mUpLoadFile.length(), requestPropertyHashMap, session);
        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        Map<String, Object> uploadData = new HashMap<String, Object>();
        // The four entries are filled only when both the token and its upload params parsed;
        // besides the file, they are all the input putObject gets.
        if (mUpLoadToken != null && mUpLoadToken.mUpLoadParams != null) {
            uploadData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
            uploadData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
            uploadData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
            uploadData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
        }
        //上传至Content
        String result = mS3UpLoader.putObject(uploadData, mUpLoadFile);
        // Only the exact string "success" counts; any other result skips validation and falls
        // through to the failure exception below.
        if (result.equals("success")) {
            //执行上传成功后的操作
            for (int i = 0; i < MAX_RETRY_TIME; i++) {
                // Missing or empty path and dentry id from the token leave empty query values; the
                // path is URL-encoded, while the id is sent as it is.
                String path_ = "";
                String dentryid_ = "";
                if (mUpLoadToken != null && mUpLoadToken.mPath != null && !mUpLoadToken.mPath.equals("")) {
                    path_ = Utils.urlEncode(mUpLoadToken.mPath);
                }
                if (mUpLoadToken != null && mUpLoadToken.mDentryId != null && !mUpLoadToken.mDentryId.equals("")) {
                    dentryid_ = mUpLoadToken.mDentryId.toString();
                }

                String validUrl = "${ContentBaseUrl}dentries/actions/valid?session=" + session + "&path=" + path_ + "&dentryid=" + dentryid_;
                ClientResource cr = new ClientResource(validUrl);
                cr.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
                cr.setReadTimeout(DEFAULT_MAX_READ_TIME);
                try {
                    Dentry dentry = cr.put(Dentry.class);
                    if (dentry != null) {
                        return dentry;
                    }
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                        // The failure is also reported with the request headers and stack trace,
                        // tagged with the session.
                        LogUtil.sendErrorLog(validUrl, null, cr.getHeader(), null, 0, "failure", Log.getStackTraceString(e), session);
                    }
                }
            }
        }
        // Reached when putObject did not return "success" or when all three validation attempts
        // failed.
        Exception exception;
        exception = new Exception("上传失败");
        Log.e(TAG, Log.getStackTraceString(exception));
        throw exception;
    }

    /**
     * 获取上传usl
     *
     * @param getUploadTokenUrl         获取Token的url
     * @param name                      文件名
     * @param md5                       md5
     * @param size                      文件大小
     * @param requestPropertyHashMap    请求参数表
     */
    private String getUploadToken(String getUploadTokenUrl, String name, String path, String md5, long size, Map<String, Object> requestPropertyHashMap, UUID session) throws Exception {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        // With zero retries the network layer makes one attempt, and any retrying is left to the
        // caller.
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);
        // Caller properties go in first, so the fixed keys below overwrite entries of the same
        // name; for example, a caller "name" is replaced by the Dentry name.
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        if (requestPropertyHashMap != null) {
            mParamsMap.putAll(requestPropertyHashMap);
        }
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        mParamsMap.put("md5", md5);
        mParamsMap.put("size", size);
        // Token parameters for argument 0 are used only by this single-upload request; the
        // initiate request passes 1.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(0));
        TypedMultipart multipart = new TypedMultipart();
        for (String key : mParamsMap.keySet()) {
            // Each value becomes a text part through toString, so numbers such as size are sent as
            // decimal strings.
            multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
        }
        networkRequest.output(multipart);
        HttpResponse response;
        try {
            response = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            if (e != null) {
                // A PerformException is logged, reported with the request headers, and rethrown as
                // the same checked exception.
                Log.e(TAG, Log.getStackTraceString(e));
                LogUtil.sendErrorLog(getUploadTokenUrl, null, networkRequest.getHeaders(), null, 0, "failure", Log.getStackTraceString(e), session);
                throw  e;
            } else {
                throw new Exception();
            }
        }
        // Like the multipart token helpers, this one rethrows request failures, so upload()
        // fails before any data is sent.
        return ClientResourceUtils.readFromInputStream(response);
    }

    /**
     * 获取初始化分块上传usl
     *
     * @param getUploadTokenUrl         获取Token的url
     * @param name                      文件名
     * @param md5                       md5
     * @param size                      文件大小
     * @param requestPropertyHashMap    请求参数表
     */
    private String getInitiateMultipartUploadToken(String getUploadTokenUrl, String name, String path, String md5, long size, Map<String, Object> requestPropertyHashMap, UUID session) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);
        // Same request shape as getUploadToken, plus direct=1 and chunkType=1, with tokenParams
        // taken from getTokenParams(1).
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        if (requestPropertyHashMap != null) {
            mParamsMap.putAll(requestPropertyHashMap);
        }
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        mParamsMap.put("md5", md5);
        mParamsMap.put("size", size);
        mParamsMap.put("direct", 1);
        mParamsMap.put("chunkType", 1);
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(1));
        TypedMultipart multipart = new TypedMultipart();
        for (String key : mParamsMap.keySet()) {
            multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
        }
        networkRequest.output(multipart);
        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
                LogUtil.sendErrorLog(getUploadTokenUrl, null, networkRequest.getHeaders(), null, 0, "failure", Log.getStackTraceString(e), session);
            }
            // Unlike getUploadToken, a request failure is wrapped in an unchecked
            // RuntimeException; the caller's retry loop catches only ResourceException, so this
            // ends multipartUpload at once.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    }

    /**
     * 获取分块上传的usl
     *
     * @param getUploadTokenUrl 获取Token的url
     * @param name              文件名
     * @param tokenParams       {"uploadId":"0671c0ff-c025-4e67-9493-ccda3b110286","objectName":"d87ff2c7-de0f-42a2-bcc2-3ff3fccd192c","chunkNum":1}
     */
    private String getMultipartUploadPartToken(String getUploadTokenUrl, String name, String path, String tokenParams, Map<String, Object> requestPropertyHashMap, UUID session) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);
        // Sends no md5 or size; the part is identified by tokenParams (uploadId, objectName and a
        // 1-based chunkNum), together with direct=1 and chunkType=2.
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        if (requestPropertyHashMap != null) {
            mParamsMap.putAll(requestPropertyHashMap);
        }
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        mParamsMap.put("direct", 1);
        mParamsMap.put("chunkType", 2);
        mParamsMap.put("tokenParams", tokenParams);
        TypedMultipart multipart = new TypedMultipart();
        for (String key : mParamsMap.keySet()) {
            multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
        }
        networkRequest.output(multipart);
        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
                LogUtil.sendErrorLog(getUploadTokenUrl, null, networkRequest.getHeaders(), null, 0, "failure", Log.getStackTraceString(e), session);
            }
            // Wrapped as a RuntimeException, a request failure escapes the per-part token loop
            // instead of counting as one of its tries.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    }

    /***
     * 获取完成分块上传的usl
     *
     * @param getUploadTokenUrl 获取Token的url
     * @param name              文件名
     * @param tokenParams       {"uploadId":"0671c0ff-c025-4e67-9493-ccda3b110286","objectName":"d87ff2c7-de0f-42a2-bcc2-3ff3fccd192c"}
     */
    private String getCompleteMultipartUploadToken(String getUploadTokenUrl, String name, String path, String tokenParams, Map<String, Object> requestPropertyHashMap, UUID session) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);
        networkRequest.resetUrl(getUploadTokenUrl);
        networkRequest.method(1);
        // Sends chunkType=3 with a tokenParams that holds only uploadId and objectName; unlike the
        // initiate and part requests, it adds no direct entry.
        HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
        if (requestPropertyHashMap != null) {
            mParamsMap.putAll(requestPropertyHashMap);
        }
        mParamsMap.put("name", name);
        mParamsMap.put("path", path);
        mParamsMap.put("chunkType", 3);
        mParamsMap.put("tokenParams", tokenParams);
        TypedMultipart multipart = new TypedMultipart();
        for (String key : mParamsMap.keySet()) {
            multipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
        }
        networkRequest.output(multipart);
        HttpResponse response = null;
        try {
            response = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
                LogUtil.sendErrorLog(getUploadTokenUrl, null, networkRequest.getHeaders(), null, 0, "failure", Log.getStackTraceString(e), session);
            }
            // As with the other multipart token helpers, a request failure surfaces as a
            // RuntimeException and ends the upload without a retry.
            throw new RuntimeException(e);
        }
        return ClientResourceUtils.readFromInputStream(response);
    }

    /**
     * 多块上传文件
     *
     * @param listener                    回调借口
     * @param mDentry                      新文件
     * @param remoteUrl                  获取上传Token的url
     * @param requestPropertyHashMap     请求的Params体
     * @param mUpLoadFile                上传的文件
     */
    @Override
    public Dentry multipartUpload(Context mContext, IDataProcessListenerForAdapter listener,
                           UUID session, Dentry mDentry, String remoteUrl,
                           Object extra, Map<String, Object> requestPropertyHashMap, File mUpLoadFile) throws Exception {

        // Chunk size starts at the 5 MB default and is replaced below only by a positive
        // ExtraUploadParam.maxUploadLength.
        int maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
        // Name given to the temporary chunk copies: the file's own name, overridden by a non-empty
        // "name" request property; it stays empty when the file is missing and no name is given.
        String name = "";
        if (mUpLoadFile.exists()) {
            name = mUpLoadFile.getName();
        }
        if (requestPropertyHashMap != null) {
            String tmpName = (String) requestPropertyHashMap.get("name");
            if (!TextUtils.isEmpty(tmpName)) {
                name = tmpName;
            }
        }

        if (extra != null && extra instanceof ExtraUploadParam) {
            ExtraUploadParam param = (ExtraUploadParam) extra;
            if (param.maxUploadLength > 0) {
                maxUploadLength = param.maxUploadLength;
            }
        }

        // Default error thrown when one chunk fails three times in a row; a failed file open or
        // close replaces it before that throw.
        Exception exception = new DaoException(1000, "尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;//用于记录文件块上传开始标记
        long endPos;//文件块上传结束标记
        long fileLength = mUpLoadFile.length();
        int retryTime = 0;//重试次数
        int chunk = 0;//文件块号

        S3UpLoadToken mUpLoadTokenInit = null;
        //跟上传文件的部分参数配合创建一个key
        int chunks = (int) ((fileLength + maxUploadLength - 1) / maxUploadLength);
        String fileMd5Str = Md5.getFileMD5(mUpLoadFile);
        // The key combines the content hash, chunk count, Dentry path and name, and chunk size, so
        // a changed file, destination or chunk size finds no saved state and starts fresh.
        String key = MD5.getMD5(fileMd5Str + chunks + mDentry.getPath() + mDentry.getName() + maxUploadLength) + "_" + mDentry.getName();
        //从缓存中获取上传状态
        String mPlatformStatusJson = new SharedPreferencesUtil(mContext).getString(key);
        //生成MAP
        S3PlatformUploadStatus mS3PlatformUploadStatus;
        // A null or empty string means nothing is saved; finished and abandoned runs store an
        // empty string under the key to clear it.
        if (mPlatformStatusJson == null || mPlatformStatusJson.equals("")) {
            mS3PlatformUploadStatus = new S3PlatformUploadStatus();
        } else {
            mS3PlatformUploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3PlatformUploadStatus.class);
        }

        //获取Upload_id
        String uploadId = "";
        //从map中如果能获取到Upload_id，则不重新申请
        if (mS3PlatformUploadStatus.getInit_token() == null) {
            //若未获取到，则申请获取
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            //循环获取init_token
            for (int i = 0; i < MAX_RETRY_TIME; i++) {
                //获取初始化分块上传Token
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadToken(remoteUrl, mDentry.getName(), mDentry.getPath(), fileMd5Str, mUpLoadFile.length(), requestPropertyHashMap, session);
                // Up to three tries, but only a ResourceException from parsing leads to another
                // request; a request failure escapes as the helper's RuntimeException.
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
            // Still null here means every parse attempt failed, so the call ends before anything
            // is saved.
            if (mUpLoadTokenInit == null) {
                exception = new Exception("初始化分块上传的Token信息获取");
                Log.e(TAG, Log.getStackTraceString(exception));
                throw exception;
            }

            //初始化分块上传
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
            // An empty id ends the call; nothing has been saved in this branch yet, so the next
            // call asks for a new init token.
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                exception = new Exception("初始化分块上传失败");
                Log.e(TAG, Log.getStackTraceString(exception));
                throw exception;
            }
            //将接口返回结果填充map
            mS3PlatformUploadStatus.setUpload_id(uploadId);
            mS3PlatformUploadStatus.setInit_token(mUpLoadTokenInit);
            // Upload id and init token are saved together before any part is sent, so a later call
            // skips initiation and continues the same multipart upload.
            new SharedPreferencesUtil(mContext).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3PlatformUploadStatus));
        } else {
            // On a resumed run, the cached init token still supplies the object name for part
            // requests and the dentry ids set at the end.
            mUpLoadTokenInit = mS3PlatformUploadStatus.getInit_token();
            uploadId = mS3PlatformUploadStatus.getUpload_id();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }

        // This also guards the cached branch: saved state with an init token but an empty upload
        // id is cleared, so the next call starts over.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(mContext).putString(key, "");
            exception = new Exception("初始化分块上传失败");
            if (exception != null) {
                Log.e(TAG, Log.getStackTraceString(exception));
            }
            throw exception;
        }

        ArrayList<String> etags;
        //从MAP中获取已上传的分块的信息
        if (mS3PlatformUploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            mS3PlatformUploadStatus.setEtags(etags);
            // New state gets an empty etag list that is saved right away; below, the status is
            // saved again after each etag is added.
            new SharedPreferencesUtil(mContext).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3PlatformUploadStatus));
        } else {
            etags = mS3PlatformUploadStatus.getEtags();
        }

        //循环处理上传每一块文件
        while (lastUpFilePos < fileLength && retryTime < MAX_RETRY_TIME) {
            // A chunk ends maxUploadLength bytes later or at end of file; with 12 MB and 5 MB
            // chunks, the third pass has lastUpFilePos at 10 MB and endPos clamped to 12 MB.
            endPos = lastUpFilePos + maxUploadLength;
            if (endPos > fileLength) {
                endPos = fileLength;
            }
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);

            //读取要上传的分块
            RandomAccessFile wantUpLoadAcc = null;
            try {
                // The file is reopened on every pass; if the open fails, the exception is recorded
                // and the copy step receives a null reader.
                wantUpLoadAcc = new RandomAccessFile(mUpLoadFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            // The copy is made before the skip check below, so chunks that are already uploaded
            // are also copied and then deleted.
            File copyFile = mIGetFile.getCopyFileWithName(mContext, name, wantUpLoadAcc, lastUpFilePos, endPos);

            if (wantUpLoadAcc != null) {
                try {
                    // The reader is closed as soon as the copy step returns; a close failure is
                    // only recorded in exception.
                    wantUpLoadAcc.close();
                } catch (IOException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                    exception = e;
                }
            }
            Log.d(TAG, "拷贝获取上传的文件");
            // A null copy ends the call at once, with no retry, and leaves the saved state for a
            // later resume.
            if (copyFile == null) {
                exception = new Exception("分包失败，本地存储空间不足");
                if (exception != null) {
                    Log.e(TAG, Log.getStackTraceString(exception));
                }
                throw exception;
            }

            // Stop and pause are checked once per chunk, before any network call for it. Both
            // return null and keep the saved state, so a later call with the same file and
            // settings resumes. Only stop deletes the current chunk copy.
            if (listener.isStop()) {
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                mDentry = null;
                return mDentry;
            }

            if (listener.isPause()) {
                mDentry = null;
                return mDentry;
            }

            //若已在接口缓存，则跳过本次循环
            if (chunk + 1 <= etags.size()) {
                // Chunk index i counts as done when the saved list holds at least i+1 etags; with
                // 2 saved etags, chunks 0 and 1 are skipped and uploading resumes at chunk 2. No
                // progress is reported for skipped chunks.
                lastUpFilePos = endPos;
                chunk++;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
                continue;
            }

            Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();
            // chunkNum is 1-based, so chunk index 2 is sent as chunkNum 3; the JSON is built by
            // concatenating the upload id and the init token's object name.
            String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\""
                    + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":" + (chunk + 1) + "}";
            S3UpLoadToken mUpLoadToken = null;
            //循环获取upload_part_Token
            for (int i = 0; i < MAX_RETRY_TIME; i++) {
                //获取上传分块Token
                String multipartUploadPartToken = getMultipartUploadPartToken(remoteUrl, mDentry.getName(), mDentry.getPath(),
                        multipartUploadPartTokenParams, requestPropertyHashMap, session);
                // A fresh part token is requested on every pass, including each retry of a chunk
                // that failed to upload.
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(multipartUploadPartToken, S3UpLoadToken.class);
                    multipartUploadPartData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                    multipartUploadPartData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                    multipartUploadPartData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                    multipartUploadPartData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // After three failed parses the call fails; the etags saved so far remain, so a later
            // call resumes at this chunk.
            if (mUpLoadToken == null) {
                exception = new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                Log.e(TAG, Log.getStackTraceString(exception));
                throw exception;
            }

            //上传分块到服务端
            String result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);
            Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);
            // A non-empty result is taken as the part's etag. It is appended in chunk order, which
            // is the order completeMultipartUpload receives, and the status is saved at once so a
            // later run keeps this part.
            if (!TextUtils.isEmpty(result)) {
                // Progress reports the end offset of the chunk just uploaded against the total
                // file length.
                listener.onNotifyProgress(endPos, fileLength);
                etags.add(result);
                //记录etag到Map中
                new SharedPreferencesUtil(mContext).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3PlatformUploadStatus));
                lastUpFilePos = endPos;
                chunk++;
                // retryTime counts only consecutive failures of the current chunk, so it resets
                // after each success and each skip.
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
            } else {
                // On failure the copy is deleted, and the next pass copies the same range again;
                // the third consecutive failure ends the loop.
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                retryTime++;
            }
        }
        // Reached only when the loop stopped on retries. It throws the last recorded exception and
        // keeps the saved state, so the next call resumes at the failed chunk.
        if (retryTime >= MAX_RETRY_TIME) {
            throw exception;
        }
        //完成分块上传
        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();
        // The complete request names the same upload id and object name as the part requests,
        // without a chunkNum.
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId
                + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";
        S3UpLoadToken mUpLoadToken = null;
        //循环获取complete_Token
        for (int i = 0; i < MAX_RETRY_TIME; i++) {
            //获取完成分块上传Token
            String completeMultipartUploadToken = getCompleteMultipartUploadToken(remoteUrl, mDentry.getName(), mDentry.getPath(),
                    completeMultipartUploadTokenParams, requestPropertyHashMap, session);
            try {
                mUpLoadToken = ClientResourceUtils.stringToObj(completeMultipartUploadToken, S3UpLoadToken.class);
                uploadCompleteData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                uploadCompleteData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                uploadCompleteData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                uploadCompleteData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
                break;
            } catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        // Failing to get the complete token clears the saved state, so the next call starts a new
        // multipart upload instead of resuming.
        if (mUpLoadToken == null) {
            new SharedPreferencesUtil(mContext).putString(key, "");
            exception = new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
            if (exception != null) {
                Log.e(TAG, Log.getStackTraceString(exception));
            }
            throw exception;
        }

        try {
            // The upload id and every etag, in chunk order, are passed together; any failure
            // clears the saved state and is rethrown.
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception e) {
            new SharedPreferencesUtil(mContext).putString(key, "");
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
                throw e;
            } else {
                throw new Exception();
            }
        }
        // Success also clears the saved state, so a later upload of the same file with the same
        // settings starts fresh.
        new SharedPreferencesUtil(mContext).putString(key, "");
        //设置Dentry
        mDentry.setDentryId(mUpLoadTokenInit.mDentryId);
        mDentry.setParentId(mUpLoadTokenInit.mParentId);
        return mDentry;
    }

}
