/*
 * Uploads a local file to a remote URL, first trying a quick upload by MD5 and otherwise sending
 * the file in chunks. processData reads options from an ExtraUploadParam and tries the quick path.
 * It then has GetFileImpl cut each byte range into a temporary file and posts it through upload,
 * moving to the next range only when the reply shows chunk progress. Chunk replies the Dentry
 * already holds for the session are reused rather than sent again. A reply with dentry_id ends the
 * loop, and three failed attempts in a row on one chunk rethrow the last recorded exception.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传接口实现，支持快速上传与分块上传
 */
public class ContentDataProcessor implements IDataProcessor {
    /**
     * Chunk size of 1 MiB, used unless ExtraUploadParam supplies a positive maxUploadLength.
     */
    private static final int DEFAULT_MAX_UPLOAD_LENGTH = 1024 * 1024;
    /**
     * Connection and read timeouts in milliseconds, replaced only by positive values from
     * ExtraUploadParam.
     */
    private static final int DEFAULT_MAX_CONNECT_TIME = 10000;
    private static final int DEFAULT_MAX_READ_TIME = 60000;

    /**
     *  Socket缓冲区大小
     */
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 32 * 1024;
    /**
     * Failed attempts allowed in a row on a single chunk; the counter resets each time the server
     * accepts a chunk.
     */
    private static final int MAX_RETRY_TIME = 3;
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    /**
     * Makes the temporary per-chunk copies and deletes each one after its attempt.
     */
    private GetFileImpl mIGetFile = new GetFileImpl();
    private IUpLoadFileStrategy mIUpLoadFileStrategy = new UpLoadFileStrategyImp();
    private Context mContext;
    private static final String TAG = ContentDataProcessor.class.getSimpleName();
    /**
     * session and dentry are null when the one-argument constructor is used, which skips the
     * lookup of chunks already uploaded.
     */
    private UUID session;
    private Dentry dentry;

    public ContentDataProcessor(Context mContext) {
        super();

        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
        this.mContext = mContext;
    }

    public ContentDataProcessor(Context mContext, UUID session, Dentry dentry) {
        super();
        this.mContext = mContext;
        this.session = session;
        this.dentry = dentry;
    }

    /**
     * Returns the server reply string, false when the upload strategy declines the file, or ""
     * when the listener reports stop or pause.
     */
    @Override
    public final Object processData(String remoteurl, String localUrl, IDataProcessListenerForAdapter listener,
                                    Object extra, Map<String, Object> requestMap, Object lastDealwith) throws Exception {
        int chunk = 0;
        long lastUpFilePos = 0;
        int chunks = 0;
        Map<String, Object> uploadstatus = new HashMap<String, Object>();
        int maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
        int connectTimeout = DEFAULT_MAX_CONNECT_TIME;
        int readTimeout = DEFAULT_MAX_READ_TIME;
        // Each override applies only when positive, so zero or negative fields keep the defaults.
        if (extra != null && extra instanceof ExtraUploadParam) {
            ExtraUploadParam extraUploadParam = (ExtraUploadParam) extra;
            if (extraUploadParam.maxUploadLength > 0) {
                maxUploadLength = extraUploadParam.maxUploadLength;
            }
            if (extraUploadParam.maxConnectTime > 0) {
                connectTimeout = extraUploadParam.maxConnectTime;
            }
            if (extraUploadParam.readTime > 0) {
                readTimeout = extraUploadParam.readTime;
            }
        }

        //判断是否使用快速上传
        if (requestMap != null) {
            String md5 = (String) requestMap.get("md5");
            if (!TextUtils.isEmpty(md5)) {
                // String.replace swaps every occurrence of "upload", so a URL ending in "/upload"
                // is turned into one ending in "/dentries/actions/quick".
                String quickUploadUrl = remoteurl.replace("upload", "dentries/actions/quick");
                ClientResource quickUploadResource = new ClientResource(quickUploadUrl);
                quickUploadResource.setConnectionTimeout(connectTimeout);
                quickUploadResource.setReadTimeout(readTimeout);
                for (Map.Entry<String, Object> entry : requestMap.entrySet()) {
                    quickUploadResource.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
                // A successful quick upload returns its reply at once; a ResourceException is only
                // logged, and control falls through to the chunked upload.
                try {
                    return quickUploadResource.post();
                } catch (ResourceException e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        }

        File wantUpLoadFile = new File(localUrl);
        String name = "";
        // The name defaults to the local file name, and a non-empty "name" in requestMap overrides
        // it.
        if (wantUpLoadFile.exists()) {
            name = wantUpLoadFile.getName();
        }
        if (requestMap != null) {
            String tempname = (String) requestMap.get("name");
            if (!TextUtils.isEmpty(tempname)) {
                name = tempname;
            }
        }
        String result = "";
        int upLoadCount = 0;
        // Thrown when retries run out and no more specific error has been recorded; later failures
        // replace it.
        Exception exception = new DaoException(1000, "尝试次数超过三次，返回失败");
        Log.d(TAG, "检查是否要上传文件" + localUrl);
        if (mIUpLoadFileStrategy.isShouldUpLoad(mContext, wantUpLoadFile)) {
            long upfileDataSize = wantUpLoadFile.length();
            File geneFile = null;
            // Chunk count is rounded up, so a 2.5 MiB file with 1 MiB chunks gives 3 chunks. An
            // empty file gives 0 chunks.
            chunks = (int) ((upfileDataSize + maxUploadLength - 1) / maxUploadLength);
            try {
                if (dentry != null) {
                    // The status map is keyed by chunk index as a string. If the lookup fails, the
                    // error is only logged, and every chunk is sent.
                    Map<String, Object> tempStatus = dentry.uploadStatus(chunks, session);
                    if (tempStatus != null && (!tempStatus.isEmpty())) {
                        uploadstatus.putAll(tempStatus);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // An empty file never enters the loop, so "" is returned without any request.
            while (lastUpFilePos < upfileDataSize && upLoadCount < MAX_RETRY_TIME) {
                // For a 2.5 MiB file with 1 MiB chunks, the third pass starts at 2 MiB and its end
                // is clamped to 2.5 MiB.
                long nextEndPos = lastUpFilePos + maxUploadLength;
                if (nextEndPos > upfileDataSize) {
                    nextEndPos = upfileDataSize;
                }
                Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + nextEndPos);
                RandomAccessFile wantUpLoadAcc = null;
                try {
                    // If the file cannot be opened, a null handle is passed on, and a null copy
                    // leads to the exception below.
                    wantUpLoadAcc = new RandomAccessFile(localUrl, "r");
                } catch (FileNotFoundException e) {
                    Log.e(TAG, e.getMessage());
                    exception = e;
                }
                // The source handle is closed right after the copy, whether or not the copy
                // succeeded.
                geneFile = mIGetFile.getCopyFileWithName(mContext, name, wantUpLoadAcc, lastUpFilePos, nextEndPos);
                if (wantUpLoadAcc != null) {
                    try {
                        wantUpLoadAcc.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        exception = e;
                    }
                }
                Log.d(TAG, "拷贝获取上传的文件");
                if (geneFile != null) {
                    // Stop and pause are checked once per chunk, after the copy. Stop deletes the
                    // temporary copy, pause leaves it, and both return "".
                    if (listener.isStop()) {
                        mIGetFile.dealWithAfterUpLoad(geneFile);
                        Log.d(TAG, "停止上传,删除临时文件 ");
                        return "";
                    } else if (listener.isPause()) {
                        //暂停上传
                        return "";
                    }
                    // A new map is built for each chunk so requestMap is not altered; the chunk
                    // fields overwrite any keys of the same name.
                    Map<String, Object> map = new HashMap<String, Object>();
                    if (requestMap != null) {
                        map.putAll(requestMap);
                    }
                    map.put("file", geneFile);
                    map.put("chunks", String.valueOf(chunks));
                    map.put("chunk", String.valueOf(chunk));
                    map.put("chunkSize", String.valueOf(nextEndPos - lastUpFilePos));
                    map.put("size", String.valueOf(upfileDataSize));
                    map.put("pos", String.valueOf(lastUpFilePos));
                    try {
                        // A chunk the Dentry already has is not sent again; its stored value is
                        // used as the reply.
                        if (uploadstatus.containsKey(String.valueOf(chunk))) {
                            result = uploadstatus.get(String.valueOf(chunk)).toString();
                            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传：" + result);
                        } else {
                            // upLoadCount goes in as the retry number reported in the error log.
                            result = upload(remoteurl, map, connectTimeout, readTimeout, upLoadCount);
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage());
                        // A null result counts as a failed attempt in the block below.
                        result = null;
                        exception = e;
                    }
                } else {
                    /**
                     *  复制时本地存储空间不足，拷贝文件不存在，也认为上传下载失败，
                     *  本地存储空间不足时出现这种情况，所以中断本次上传
                     */
                    throw new Exception("分包失败，本地存储空间不足");
                }
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传结果：" + result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        //表示完成一个文件上传
                        JSONObject jsonObject = new JSONObject(result);
                        // dentry_id in the reply means the whole file is on the server. The loop
                        // exits, and this reply becomes the result.
                        boolean fileUploadFinish = jsonObject.has("dentry_id");
                        if (fileUploadFinish) {
                            listener.onNotifyProgress(nextEndPos, upfileDataSize);
                            mIGetFile.dealWithAfterUpLoad(geneFile);
                            Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                            break;
                        } else if (result != null && (result.contains("size") && result.contains("pos"))) {
                            //表示完成一个分块文件上传
                            listener.onNotifyProgress(nextEndPos, upfileDataSize);
                            upLoadCount = 0;
                            lastUpFilePos = nextEndPos;
                            chunk = chunk + 1;
                            mIGetFile.dealWithAfterUpLoad(geneFile);
                            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        } else {
                            //表示发生异常，上传失败(继续循环)
                            mIGetFile.dealWithAfterUpLoad(geneFile);
                            // Any other JSON reply is a failed attempt; the same range is copied
                            // and sent again on the next pass.
                            upLoadCount = upLoadCount + 1;
                            Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        }
                    } else {
                        // An empty or null reply is a failed attempt.
                        upLoadCount = upLoadCount + 1;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON counts as a failed attempt.
                    Log.e(TAG, e.getMessage());
                    exception = e;
                    upLoadCount = upLoadCount + 1;
                }
            }
            // Rethrows the last recorded error, or the default DaoException when none replaced it.
            if (upLoadCount >= MAX_RETRY_TIME) {
                throw exception;
            }
        } else {
            return false;
        }
        // If the last range is accepted without a dentry_id, that chunk reply is returned.
        return result;
    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    /**
     * Returns processData's result unchanged.
     */
    @Override
    public final Object onPostExecute(Object object) {
        return object;
    }

    /**
     * File values are sent as file fields and all others as strings. A ResourceException is
     * logged, reported through LogUtil with the retry count and session, and rethrown as a
     * DaoException.
     */
    private String upload(String upLoadFileServerUrl, Map<String, Object> map, int connectTime, int readTimeout, int retry)
            throws DaoException {
        ClientResource childNodeResource = new ClientResource(upLoadFileServerUrl);
        childNodeResource.setConnectionTimeout(connectTime);
        childNodeResource.setReadTimeout(readTimeout);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof File) {
                    childNodeResource.addField(entry.getKey(), (File) entry.getValue());
                } else {
                    childNodeResource.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        try {
            return childNodeResource.post();
        } catch (ResourceException e) {
            Log.e(TAG, "upload, message=" + e.getMessage());
            LogUtil.sendErrorLog(childNodeResource.getURI(), String.valueOf(map), childNodeResource.getHeader(), null, retry,
                    FAILURE, Log.getStackTraceString(e), session);
            throw new DaoException(e);
        }
    }

}
