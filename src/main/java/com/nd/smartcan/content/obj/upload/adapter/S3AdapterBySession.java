/*
 * Uploads a local file to S3-style storage using signed values issued by the server, in three
 * targets: a new entry by name and path, or an overwrite of an existing entry by dentry id or by
 * path. Each target can be sent as a single PUT or as a resumable multipart upload in 102,400-byte
 * chunks. Every path asks the inherited token helpers for Date, Authorization, Url and Host values
 * and hands them to the inherited mS3UpLoader, then asks the dentries/actions/valid endpoint for
 * the resulting Dentry. On success the TaskRecord is updated through TaskOrmDao, and the optional
 * INotify must answer true or an exception is thrown. Multipart progress (upload id, init token,
 * part etags) is kept in shared preferences under a key derived from the md5 and destination, so a
 * later call resumes at the first chunk without a saved etag.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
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
 * S3接口上传适配器
 */
public class S3AdapterBySession extends PlatformAdapterBySession {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = S3AdapterBySession.class.getSimpleName();

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and construction does nothing beyond
     * the superclass constructor.
     */
    public S3AdapterBySession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Single-request upload of a new file by name and path. One upload token is fetched. If that
     * token response already describes a qualifying entry, the method returns it without sending
     * any bytes. Otherwise the whole file is PUT with the signed values and the valid endpoint is
     * polled up to three times. Every route that yields no Dentry ends in the generic exception at
     * the bottom.
     */
    @Override
    public Dentry upload(String serviceName, String remoteUrl, UUID session, INotify iNotify, String name, String path,
                         Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId)
            throws Exception {
        // The md5 and the byte length go into the token request. The raw JSON string is kept
        // because it may be read two ways: as a Dentry for the shortcut check, and as an
        // S3UpLoadToken for the real upload.
        String mUploadTokenStr = getUploadToken(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);
        S3UpLoadToken mUpLoadToken;
        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(mUploadTokenStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A dentry_id field marks the shortcut case. The response is mapped to a Dentry, and only
        // a type of 2 together with a valid value other than -1 ends the method here. Any other
        // Dentry falls through to the normal upload.
        if (jsonResult.has("dentry_id")) {
            Dentry dentry = null;
            try {
                dentry = JsonUtils.json2pojo(mUploadTokenStr, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
			if (dentry != null && dentry.getType() == 2 && dentry.getValid() != -1) {
				// Every queryByTaskId call in this class passes 1 as the second argument. A
				// missing record only skips the bookkeeping; the upload result is still returned.
				TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
				if (tmpTaskRecord != null) {
					// Status 2 is the value written on every successful return in this class.
					// Processed and total length are both set to the file size, so the stored
					// progress reads as complete.
					tmpTaskRecord.setStatus(2);
					tmpTaskRecord.setProcessedLength(localFile.length());
					tmpTaskRecord.setTotalLength(localFile.length());
					tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
					tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
					TaskOrmDao.updateData(tmpTaskRecord);
				}
				// Without an INotify, notification counts as successful. A false answer throws
				// after the task record has already been updated to the finished state.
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
            // Reached when there was no dentry_id or the Dentry failed the checks above. A
            // ResourceException while parsing is printed and leaves mUpLoadToken null.
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            mUpLoadToken = null;
        }
        // The same four keys, Date, Authorization, Url and Host, are assembled from the token's
        // upload params before every storage call in this class.
        Map<String, Object> uploadData = new HashMap<String, Object>();
        uploadData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        uploadData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        uploadData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        uploadData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());

        // Only the exact string "success" lets the method go on to validation. Any other result
        // skips the loop and reaches the thrown exception.
        String result = mS3UpLoader.putObject(uploadData, localFile);
        if (result.equals("success")) {
            // Up to three validation attempts, with no delay between them. A ResourceException is
            // logged and the next attempt follows; a null Dentry also just moves on.
            for (int i = 0; i < 3; i++) {
                Dentry dentry = null;
                try {
					// The query carries the service name, the dentry id issued with the upload
					// token, and the session UUID in its standard string form.
					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="+serviceName + "&dentryId=" + mUpLoadToken.mDentryId
							+ "&session=" + session);
					cr.setConnectionTimeout(10 * 1000);
					cr.setReadTimeout(60 * 1000);
					dentry = cr.put(Dentry.class);
				}
				catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

                // The first non-null Dentry wins. The task record receives the full length, status
                // 2, the dentry id and the Dentry serialised to JSON, and only after that is
                // INotify consulted.
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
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
        // Reached when putObject did not answer "success" or all three validation attempts
        // produced no Dentry. The exception is logged before being thrown.
        Exception exception = new Exception("上传失败");
        Log.e(TAG, Log.getStackTraceString(exception));
        throw exception;
    }

    /**
     * Resumable chunked upload of a new file by name and path. The phases run in this order: load
     * or create the saved S3UploadStatus, get an upload id (cached or newly initiated), send each
     * chunk not yet recorded with its own part token, complete the upload with all etags, clear
     * the saved state, then validate. Unlike upload, when every validation attempt fails it
     * returns null instead of throwing.
     */
    @Override
    public Dentry multipartUpload(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener, String name, String
            path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        //分包的最大长度
        int maxUploadLength = 100 * 1024;
        // This default error is thrown when retries run out. A FileNotFoundException or
        // IOException from opening or closing the source replaces it, so the error thrown can be
        // the last I/O failure seen instead.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        //尝试次数
        int retryTime = 0;
        // Ceiling division. A 250,000-byte file gives (250000 + 102399) / 102400 = 3 chunks,
        // covering 0–102400, 102400–204800 and 204800–250000. An empty file gives 0 chunks, skips
        // the loop entirely and completes with an empty etag list.
        int chunks = (int) ((fileLength + maxUploadLength - 1) / maxUploadLength);
        int chunk = 0;
        S3UpLoadToken mUpLoadTokenInit = null;
        // The resume key is MD5 of md5, chunk count, path, name and chunk size joined as text,
        // followed by "_" and the name. For example, md5 "abc", 3 chunks, path "/a" and name
        // "f.txt" hash the text "abc3/af.txt102400". The same content sent to the same place with
        // the same chunk size therefore finds the state saved by an earlier run.
        String key = MD5.getMD5(md5 + chunks + path + name + maxUploadLength) + "_" + name;
        String mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        S3UploadStatus mS3UploadStatus = null;
        // A null or empty stored value means there is nothing to resume. Completion and the
        // cleanup branches below write "" to this key, which lands here on the next call.
        if (mPlatformStatusJson == null || mPlatformStatusJson.equals("")) {
            mS3UploadStatus = new S3UploadStatus();
        } else {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }
        String uploadId = "";
        // A null init token means no multipart upload exists for this key yet, so a new one is
        // initiated. Otherwise the cached token and upload id are reused and no initiate call is
        // made.
        if (mS3UploadStatus.getInit_token() == null) {
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            // Up to three attempts to fetch and parse the initiate token; the loop breaks on the
            // first parse that succeeds.
            for (int i = 0; i < 3; i++) {
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadToken(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(mInitiateMultipartUploadToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is the same shortcut as in upload. A response that already describes a
                // type-2 entry with valid not -1 ends the method before any chunk is read, and no
                // multipart state is saved.
                if (jsonResult.has("dentry_id")) {
                    Dentry dentry = null;
                    try {
                        dentry = JsonUtils.json2pojo(mInitiateMultipartUploadToken, Dentry.class);
                    } catch (IOException e) {
                    }
					if (dentry != null && dentry.getType() == 2 && dentry.getValid() != -1) {
						TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
						if (tmpTaskRecord != null) {
							tmpTaskRecord.setStatus(2);
							tmpTaskRecord.setProcessedLength(fileLength);
							tmpTaskRecord.setTotalLength(fileLength);
							tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
							tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
							TaskOrmDao.updateData(tmpTaskRecord);
						}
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
                // A ResourceException moves on to the next attempt. After three failures
                // mUpLoadTokenInit is still null and the check below throws.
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
                    continue;
                }
            }
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }
            // The storage service's upload id must accompany every part upload and the completion
            // call.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);

            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            // The id and init token are saved before any chunk is sent, so an interruption during
            // the first chunk still resumes the same multipart upload.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            // Resumed path. The object name used in the part and completion token requests comes
            // from this cached init token.
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();

            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
        }
        // This also guards the cached branch: an empty stored id wipes the saved state, so the
        // next call initiates a new upload.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }
        // etags holds one entry per finished chunk, in chunk order, and its size counts the chunks
        // already on the server. The same list object sits inside mS3UploadStatus, so each save
        // below writes the current list.
        ArrayList<String> etags = null;
        if (mS3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }
        // The loop ends when the whole file is covered, or after three consecutive failed attempts
        // at the same chunk. retryTime resets whenever a chunk succeeds or is skipped.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            // The last chunk is clamped to the file end. For a 250,000-byte file the third chunk's
            // 204800 + 102400 = 307200 becomes 250000.
            long endPos = lastUpFilePos + maxUploadLength;
            if (endPos > fileLength) {
                endPos = fileLength;
            }

            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);

            RandomAccessFile wantUpLoadAcc = null;
            try {
                // The source file is reopened for every chunk and closed right after the chunk
                // copy is made.
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            // mIGetFile is asked for a separate file holding the range from lastUpFilePos to
            // endPos, named from name; for the first chunk that range is 0 to 102400. A null
            // result is reported as a lack of local storage.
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
            // Stop and pause are checked once per chunk, after the copy exists. Stop writes status
            // 6 and passes the copy to dealWithAfterUpLoad before throwing. Pause writes status 5
            // and throws; the saved preferences state is left as it was, so a later call can
            // resume.
            if (listener != null && listener.isStop()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }
            if (listener != null && listener.isPause()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // Resume skip: 0-based chunk k is already uploaded when k + 1 <= etags.size(). With
            // two saved etags, chunks 0 and 1 are skipped and sending starts at chunk 2. The copy
            // made for a skipped chunk is still handed to dealWithAfterUpLoad.
            if ((chunk + 1) <= etags.size()) {
                lastUpFilePos = endPos;
                chunk = chunk + 1;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
                continue;
            }

            Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();

            // The part token request is JSON text with a 1-based chunkNum, so chunk 0 is requested
            // as chunkNum 1. That number matches the position its etag will take in the list.
            String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() +
                    "\",\"chunkNum\":" + (chunk + 1) + "}";

            S3UpLoadToken mUpLoadToken = null;
            // Each chunk gets its own freshly signed token, with up to three attempts to fetch and
            // parse it.
            for (int i = 0; i < 3; i++) {
                String multipartUploadPartToken = getMultipartUploadPartToken(remoteUrl, name, path, multipartUploadPartTokenParams, requestPropertyHashMap);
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
                    continue;
                }
            }
            if (mUpLoadToken == null) {
                throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
            }
            // A non-empty result is taken as the part's etag. A null or empty result counts as one
            // failed attempt.
            String result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);

            Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);

            // On success, progress is written to the record and sent to the listener as endPos out
            // of fileLength. The etag is then appended and the status saved before the position
            // advances, so once the save is done a resumed run will not resend this chunk.
            if (!TextUtils.isEmpty(result)) {
                //通知上传进度
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(endPos);
                    tmpTaskRecord.setTotalLength(fileLength);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                if (listener != null) {
                    listener.onNotifyProgress(endPos, fileLength);
                }
                etags.add(result);
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                lastUpFilePos = endPos;
                chunk = chunk + 1;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
            } else {
                // On failure, lastUpFilePos and chunk stay unchanged, so the next pass copies and
                // sends the same chunk again.
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                retryTime++;
            }
        }
        // Three consecutive failures on one chunk leave the saved state untouched, so a later call
        // resumes at that chunk.
        if (retryTime >= 3) {
            throw exception;
        }

        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();

        // The completion token request carries only the upload id and object name; the etag list
        // is passed to completeMultipartUpload directly.
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";

        S3UpLoadToken mUpLoadToken = null;
        for (int i = 0; i < 3; i++) {
            String completeMultipartUploadToken = getCompleteMultipartUploadToken(remoteUrl, name, path, completeMultipartUploadTokenParams, requestPropertyHashMap);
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
                continue;
            }
        }
        // If no completion token can be obtained, or completion throws, the saved state is
        // cleared. The next call then starts a new multipart upload instead of resuming this one.
        if (mUpLoadToken == null) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }
        try {
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception e) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw e;
        }
        // State is cleared before validation, so even if validation fails the next call starts
        // from scratch.
        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
        // Validation uses the dentry id from the init token, which is the cached one when
        // resuming. After three attempts without a Dentry, the loop falls through to return null.
        for (int i = 0; i < 3; i++) {
            Dentry dentry = null;
            try {
				// 获取上传结果
				ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="+serviceName + "&dentryId=" + mUpLoadTokenInit.mDentryId
						+ "&session=" + session);
				cr.setConnectionTimeout(10 * 1000);
				cr.setReadTimeout(60 * 1000);
				dentry = cr.put(Dentry.class);
			}
			catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            if (dentry != null) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(fileLength);
                    tmpTaskRecord.setTotalLength(fileLength);
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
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
        // Here null, not an exception, signals that no validation attempt produced a Dentry.
        return null;
    }

    /**
     * Single-request overwrite of the entry named by dentryId. UUID.fromString throws
     * IllegalArgumentException when dentryId is not in UUID form. This method has no dentry_id
     * shortcut: the token always drives a PUT of the whole file, followed by up to three
     * validation attempts.
     */
    @Override
    public Dentry uploadCoverById(String serviceName, String remoteUrl, UUID session, INotify iNotify, String dentryId, Map<String, Object>
            requestPropertyHashMap, File localFile, String md5, String taskId)
            throws Exception {
        String mUploadTokenStr = getUploadTokenById(remoteUrl, UUID.fromString(dentryId), md5, localFile.length(), requestPropertyHashMap);
        S3UpLoadToken mUpLoadToken;
        try {
            // A ResourceException while parsing is printed and leaves mUpLoadToken null.
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            mUpLoadToken = null;
        }
        // Same four signed values as every other storage call in this class.
        Map<String, Object> uploadData = new HashMap<String, Object>();
        uploadData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        uploadData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        uploadData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        uploadData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());

        String result = mS3UpLoader.putObject(uploadData, localFile);
        // Any result other than exactly "success" skips validation and reaches the final throw.
        if (result.equals("success")) {
            for (int i = 0; i < 3; i++) {
                Dentry dentry = null;
                try {
					// The dentry id checked here comes from the token response, not straight from
					// the dentryId argument.
					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="+serviceName + "&dentryId=" + mUpLoadToken.mDentryId
							+ "&session=" + session);
					cr.setConnectionTimeout(10 * 1000);
					cr.setReadTimeout(60 * 1000);
					dentry = cr.put(Dentry.class);
				}
				catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

                // The first non-null Dentry finishes the task with status 2 and full length, then
                // INotify decides between returning and throwing.
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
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
        // Reached when the PUT did not succeed or none of the three validation attempts returned a
        // Dentry.
        throw new Exception("上传失败");
    }

    /**
     * Chunked, resumable overwrite of the entry named by dentryId. It runs the same phases as
     * multipartUpload but uses the id-based token helpers. There is no dentry_id shortcut during
     * initiation, and the initiate, part and completion token requests all parse dentryId with
     * UUID.fromString.
     */
    @Override
    public Dentry multipartUploadCoverById(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener, String dentryId, Map<String, Object>
            requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        //分包的最大长度
        int maxUploadLength = 100 * 1024;
        // Replaced by the last FileNotFoundException or IOException from handling the source file,
        // if any occurs, before retries run out.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        //尝试次数
        int retryTime = 0;
        // Same ceiling division as multipartUpload. A 102,401-byte file gives (102401 + 102399) /
        // 102400 = 2 chunks, the second holding one byte.
        int chunks = (int) ((fileLength + maxUploadLength - 1) / maxUploadLength);
        int chunk = 0;
        S3UpLoadToken mUpLoadTokenInit = null;

        // The key hashes md5, chunk count, dentryId and chunk size, then appends "_" and the
        // dentryId. Name and path play no part, so two runs overwriting the same entry with the
        // same content share saved state.
        String key = MD5.getMD5(md5 + chunks + dentryId + maxUploadLength) + "_" + dentryId;
        String mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        S3UploadStatus mS3UploadStatus = null;
        if (mPlatformStatusJson == null || mPlatformStatusJson.equals("")) {
            mS3UploadStatus = new S3UploadStatus();
        } else {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }
        String uploadId = "";
        // A null init token means no saved multipart upload for this key, so a new one is
        // initiated.
        if (mS3UploadStatus.getInit_token() == null) {
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            for (int i = 0; i < 3; i++) {
                // Each attempt requests a new initiate token; the retry only covers a response
                // that fails to parse.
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
                    continue;
                }
            }
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }
            // The upload id returned here is saved with the init token before any chunk is read.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);

            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            // Saving now lets an interruption in the first chunk resume the same upload id.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();

            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);

        }
        // An empty id, cached or fresh, clears the key and throws.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }
        ArrayList<String> etags = null;
        // A fresh etag list is stored immediately, so the saved JSON always holds a list once
        // chunking starts.
        if (mS3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }
        // Each successful or skipped chunk resets retryTime; three consecutive failures at one
        // chunk end the loop.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            long endPos = lastUpFilePos + maxUploadLength;
            if (endPos > fileLength) {
                endPos = fileLength;
            }

            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);

            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            // The chunk copy is named from dentryId, since this variant has no file name.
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
            // A stop request writes status 6 and hands the copy to dealWithAfterUpLoad; a pause
            // request below writes status 5 and keeps the saved state for resuming.
            if (listener != null && listener.isStop()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }
            if (listener != null && listener.isPause()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // Chunks already covered by saved etags are only stepped over. For example, with three
            // saved etags the first new part is chunkNum 4.
            if ((chunk + 1) <= etags.size()) {
                lastUpFilePos = endPos;
                chunk = chunk + 1;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
                continue;
            }

            Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();

            // For the third chunk (chunk == 2) this JSON carries chunkNum 3.
            String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() +
                    "\",\"chunkNum\":" + (chunk + 1) + "}";

            S3UpLoadToken mUpLoadToken = null;
            for (int i = 0; i < 3; i++) {
                // Part tokens come from the id-based helper, again parsing dentryId as a UUID on
                // each attempt.
                String multipartUploadPartToken = getMultipartUploadPartTokenById(remoteUrl, UUID.fromString(dentryId), multipartUploadPartTokenParams,
                        requestPropertyHashMap);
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
                    continue;
                }
            }
            if (mUpLoadToken == null) {
                throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
            }
            // A non-empty result is the part's etag; an empty one counts as a failed attempt.
            String result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);

            Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);

            // Progress, etag append and state save all happen before chunk advances, keeping
            // etags.size() equal to the count of chunks done.
            if (!TextUtils.isEmpty(result)) {
                //通知上传进度
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(endPos);
                    tmpTaskRecord.setTotalLength(fileLength);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                if (listener != null) {
                    listener.onNotifyProgress(endPos, fileLength);
                }
                etags.add(result);
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                lastUpFilePos = endPos;
                chunk = chunk + 1;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
            } else {
                // The failed chunk's copy is handed back and the same range is copied again on the
                // next pass.
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                retryTime++;
            }
        }
        // The saved state is kept, so a later call resumes at the failing chunk.
        if (retryTime >= 3) {
            throw exception;
        }

        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();

        // The object name comes from the init token, cached or fresh.
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";

        S3UpLoadToken mUpLoadToken = null;
        for (int i = 0; i < 3; i++) {
            String completeMultipartUploadToken = getCompleteMultipartUploadTokenById(remoteUrl, UUID.fromString(dentryId), completeMultipartUploadTokenParams,
                    requestPropertyHashMap);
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
                continue;
            }
        }
        // No completion token after three attempts clears the saved state before throwing.
        if (mUpLoadToken == null) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }
        try {
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception e) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw e;
        }
        // Cleared before validation, whatever validation returns.
        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
        // Three validation attempts using the init token's dentry id; a ResourceException is
        // logged and the next attempt follows.
        for (int i = 0; i < 3; i++) {
            Dentry dentry = null;
            try {
				// 获取上传结果
				ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="+serviceName + "&dentryId=" + mUpLoadTokenInit.mDentryId
						+ "&session=" + session);
				cr.setConnectionTimeout(10 * 1000);
				cr.setReadTimeout(60 * 1000);
				dentry = cr.put(Dentry.class);
			}
			catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            // A Dentry finishes the task record with status 2 and the full length before INotify
            // is asked.
            if (dentry != null) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(fileLength);
                    tmpTaskRecord.setTotalLength(fileLength);
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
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
        // Null is returned after three validation attempts without a Dentry.
        return null;
    }

    /**
     * Single-request overwrite addressed by name and path. It follows uploadCoverById step for
     * step but gets its token from the by-path helper, and it has no dentry_id shortcut.
     */
    @Override
    public Dentry uploadCoverByPath(String serviceName, String remoteUrl, UUID session, INotify iNotify, String name, String path, Map<String, Object>
            requestPropertyHashMap, File localFile, String md5, String taskId)
            throws Exception {
        // The token request carries name, path, md5 and the byte length.
        String mUploadTokenStr = getUploadTokenByPath(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);
        S3UpLoadToken mUpLoadToken;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(mUploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            mUpLoadToken = null;
        }
        Map<String, Object> uploadData = new HashMap<String, Object>();
        uploadData.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        uploadData.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        uploadData.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        uploadData.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());

        // Only the exact string "success" leads on to validation.
        String result = mS3UpLoader.putObject(uploadData, localFile);
        if (result.equals("success")) {
            for (int i = 0; i < 3; i++) {
                Dentry dentry = null;
                try {
					// The dentry id comes from the upload token response.
					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="+serviceName + "&dentryId=" + mUpLoadToken.mDentryId
							+ "&session=" + session);
					cr.setConnectionTimeout(10 * 1000);
					cr.setReadTimeout(60 * 1000);
					dentry = cr.put(Dentry.class);
				}
				catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
                // The first non-null Dentry updates the task record and passes through INotify
                // before being returned.
                if (dentry != null) {
                    TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (tmpTaskRecord != null) {
                        tmpTaskRecord.setProcessedLength(localFile.length());
                        tmpTaskRecord.setTotalLength(localFile.length());
                        tmpTaskRecord.setStatus(2);
                        tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                        tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(tmpTaskRecord);
                    }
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
        // Reached when the PUT failed or all three validation attempts came back empty.
        throw new Exception("上传失败");
    }

    /**
     * Chunked, resumable overwrite addressed by name and path. It runs the same phases as
     * multipartUpload with the by-path token helpers, and has no dentry_id shortcut during
     * initiation.
     */
    @Override
    public Dentry multipartUploadCoverByPath(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener, String
            name, String path, Map<String, Object>
                                                     requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception {
        //分包的最大长度
        int maxUploadLength = 100 * 1024;
        // Replaced by the last I/O exception from opening or closing the source, if one occurs,
        // before retries are exhausted.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = localFile.length();
        //尝试次数
        int retryTime = 0;
        int chunks = (int) ((fileLength + maxUploadLength - 1) / maxUploadLength);
        int chunk = 0;
        S3UpLoadToken mUpLoadTokenInit = null;

        // The key hashes md5, chunk count, path and chunk size, then appends "_" and the path.
        // Name is left out, so the same content overwriting the same path shares saved state
        // whatever the name.
        String key = MD5.getMD5(md5 + chunks + path + maxUploadLength) + "_" + path;
        String mPlatformStatusJson = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(key);
        S3UploadStatus mS3UploadStatus = null;
        if (mPlatformStatusJson == null || mPlatformStatusJson.equals("")) {
            mS3UploadStatus = new S3UploadStatus();
        } else {
            mS3UploadStatus = ClientResourceUtils.stringToObj(mPlatformStatusJson, S3UploadStatus.class);
        }
        String uploadId = "";
        // No cached init token means a new multipart upload is initiated; otherwise the cached id
        // and token are reused.
        if (mS3UploadStatus.getInit_token() == null) {
            Map<String, Object> uploadInitData = new HashMap<String, Object>();
            for (int i = 0; i < 3; i++) {
                // Up to three attempts to fetch and parse the initiate token for this path.
                String mInitiateMultipartUploadToken = getInitiateMultipartUploadTokenByPath(remoteUrl, name, path, md5, localFile.length(), requestPropertyHashMap);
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
                    continue;
                }
            }
            if (mUpLoadTokenInit == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }
            // The upload id must be non-empty before any state is saved.
            uploadId = mS3UpLoader.initiateMultipartUpload(uploadInitData);

            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);

            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }
            // The id and token are saved before the first chunk, so the upload can be resumed from
            // the start.
            mS3UploadStatus.setUpload_id(uploadId);
            mS3UploadStatus.setInit_token(mUpLoadTokenInit);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            mUpLoadTokenInit = mS3UploadStatus.getInit_token();
            uploadId = mS3UploadStatus.getUpload_id();

            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);

        }
        // An empty id wipes the saved state, so the next call initiates again.
        if (TextUtils.isEmpty(uploadId)) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("初始化分块上传失败");
        }
        ArrayList<String> etags = null;
        // The etag list's size marks how many leading chunks are already done.
        if (mS3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            mS3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));
        } else {
            etags = mS3UploadStatus.getEtags();
        }
        // Stops at the file end or after three consecutive failures at the same chunk.
        while (lastUpFilePos < fileLength && retryTime < 3) {
            long endPos = lastUpFilePos + maxUploadLength;
            if (endPos > fileLength) {
                endPos = fileLength;
            }

            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);

            RandomAccessFile wantUpLoadAcc = null;
            try {
                wantUpLoadAcc = new RandomAccessFile(localFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                exception = e;
            }
            // The chunk copy is named from name here, unlike the by-id variant.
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
            // A stop request writes status 6 and hands the chunk copy to dealWithAfterUpLoad
            // before throwing.
            if (listener != null && listener.isStop()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                throw new TaskStopException("upload task is stop");
            }
            // A pause request writes status 5 and throws, leaving the saved state for the next
            // call.
            if (listener != null && listener.isPause()) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setStatus(5);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                throw new TaskPauseException("upload task is pause");
            }

            // Chunks whose 1-based number does not exceed etags.size() are skipped without
            // requesting a token.
            if ((chunk + 1) <= etags.size()) {
                lastUpFilePos = endPos;
                chunk = chunk + 1;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传");
                continue;
            }
            Map<String, Object> multipartUploadPartData = new HashMap<String, Object>();

            // chunkNum is chunk + 1; for example chunk 0 is requested as 1.
            String multipartUploadPartTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() +
                    "\",\"chunkNum\":" + (chunk + 1) + "}";

            S3UpLoadToken mUpLoadToken = null;
            for (int i = 0; i < 3; i++) {
                // Part tokens come from the by-path helper, retried up to three times on parse
                // failure.
                String multipartUploadPartToken = getMultipartUploadPartTokenByPath(remoteUrl, name, path, multipartUploadPartTokenParams, requestPropertyHashMap);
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
                    continue;
                }
            }
            if (mUpLoadToken == null) {
                throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
            }
            // The returned string, when non-empty, becomes this chunk's etag.
            String result = mS3UpLoader.multipartUploadPartByFile(multipartUploadPartData, uploadId, copyFile);

            Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传结果：" + result);

            // The etag is appended and the state saved before the position moves, so a resumed run
            // will not resend a chunk whose save completed.
            if (!TextUtils.isEmpty(result)) {
                //通知上传进度
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(endPos);
                    tmpTaskRecord.setTotalLength(fileLength);
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
                if (listener != null) {
                    listener.onNotifyProgress(endPos, fileLength);
                }
                etags.add(result);
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, ClientResourceUtils.turnObjectToJsonParams(mS3UploadStatus));

                lastUpFilePos = endPos;
                chunk = chunk + 1;
                retryTime = 0;
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
            } else {
                // The failed chunk is retried from the same offsets on the next pass.
                mIGetFile.dealWithAfterUpLoad(copyFile);
                Log.d(TAG, "第{" + String.valueOf(chunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk + 1) + "}分块的临时文件");
                retryTime++;
            }
        }
        // On three consecutive failures the state survives, so a later call resumes from this
        // chunk.
        if (retryTime >= 3) {
            throw exception;
        }

        Map<String, Object> uploadCompleteData = new HashMap<String, Object>();

        // Only the upload id and object name go into the completion token request.
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + mUpLoadTokenInit.mUpLoadParams.getmObjectName() + "\"}";

        S3UpLoadToken mUpLoadToken = null;
        for (int i = 0; i < 3; i++) {
            String completeMultipartUploadToken = getCompleteMultipartUploadTokenByPath(remoteUrl, name, path, completeMultipartUploadTokenParams,
                    requestPropertyHashMap);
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
                continue;
            }
        }
        // A missing completion token clears the key before throwing.
        if (mUpLoadToken == null) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }
        // If completion fails, the key is cleared and the same exception is rethrown.
        try {
            mS3UpLoader.completeMultipartUpload(uploadCompleteData, uploadId, etags);
        } catch (Exception e) {
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
            throw e;
        }
        // Cleared before validation, so the next call starts a new upload whatever validation
        // returns.
        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(key, "");
        // Up to three attempts against the valid endpoint, using the dentry id from the init
        // token.
        for (int i = 0; i < 3; i++) {
            Dentry dentry = null;
            try {
				// 获取上传结果
				ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="+serviceName + "&dentryId=" + mUpLoadTokenInit.mDentryId
						+ "&session=" + session);
				cr.setConnectionTimeout(10 * 1000);
				cr.setReadTimeout(60 * 1000);
				dentry = cr.put(Dentry.class);
			}
			catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            // A Dentry finishes the task record with status 2 and the full length, and INotify
            // then decides between returning and throwing.
            if (dentry != null) {
                TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (tmpTaskRecord != null) {
                    tmpTaskRecord.setProcessedLength(fileLength);
                    tmpTaskRecord.setTotalLength(fileLength);
                    tmpTaskRecord.setStatus(2);
                    tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
                    tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                    TaskOrmDao.updateData(tmpTaskRecord);
                }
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
        // Null when all three validation attempts produced no Dentry.
        return null;
    }
}
