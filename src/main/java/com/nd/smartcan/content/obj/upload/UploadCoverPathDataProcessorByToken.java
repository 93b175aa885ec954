/*
 * Uploads a local file, whose path arrives as requestData, to the content service using tokens
 * from an injected IGetToken, and tracks the upload in a persisted TaskRecord. processData checks
 * the form fields and writes the record, then reads the service config. If the "direct" strategy
 * has uploadDirect equal to 1, uploadByPlatForm hands the file to a platform adapter; otherwise
 * upload sends it in 100 KB chunks through doUpload. The chunk loop first asks the server which
 * chunks it already holds and skips them, gets a new token on signature or expiry errors, and
 * obeys the listener's stop and pause flags between chunks. Any failure other than stop or pause
 * sets the record's status to 3 and is rethrown.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据处理器
 */
public class UploadCoverPathDataProcessorByToken implements IDataProcessor {

	private static final String TAG = UploadCoverPathDataProcessorByToken.class.getSimpleName();
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
	/**
	 * Supplies the tokens for both upload paths and is also passed to the adapter and the
	 * chunk-status lookup. Both paths call it without a null check, so it must be non-null.
	 */
	private IGetToken iGetToken;
	/**
	 * Called once the final chunk has been accepted; a false answer turns the finished upload into
	 * an exception. It may be null on the chunked path.
	 */
	private INotify iNotify;
	/**
	 * Decides whether a file may be uploaded, copies byte ranges into temporary chunk files and
	 * disposes of them after each attempt.
	 */
	private IGetFile iGetFile = new GetFileImpl();
	/**
	 * Builds the task id from the remote url and the local path; that id is the key for every
	 * later record lookup.
	 */
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
	/**
	 * Copied onto each task record this processor creates.
	 */
	private String tag;

	public UploadCoverPathDataProcessorByToken(String tag, IGetToken iGetToken, INotify iNotify) {
		this.tag = tag;
		this.iGetToken = iGetToken;
		this.iNotify = iNotify;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public final Object onPreExecute() {
		return null;
	}

	@SuppressWarnings("null")
	@Override
	public final Object processData(String url, String requestData, IDataProcessListenerForAdapter dataProcessListenerForAdapter,
			Object lastResult, Map<String, Object> formDataMap, Object processDataResult) throws Exception {
		String serviceName = null;
		String name = null;
		String path = null;
		int scope = 0;
		// When the map is present, name and path must be non-empty. scope defaults to 0 and
		// serviceName to null when absent.
		if (formDataMap != null) {
			name = formDataMap.get("name").toString();
			if (name == null || name.equals("")) {
				throw new Exception("name must not be null");
			}
			path = (String) formDataMap.get("path").toString();
			if (path == null || path.equals("")) {
				throw new Exception("path must not be null");
			}
			if (formDataMap.get("scope") != null) {
				// A non-numeric scope throws NumberFormatException here, before any task record is
				// written.
				scope = Integer.parseInt(formDataMap.get("scope").toString());
			}
			if (formDataMap.get("serviceName") != null)
				serviceName = formDataMap.get("serviceName").toString();

		}
		File localFile = new File(requestData);
		Log.d(TAG, "检查是否要上传文件" + requestData);
		// The permission check runs before hashing and record creation, so a rejected file leaves
		// no task record behind.
		if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile)) {
			throw new Exception("file is not allow to upload");
		}
		String md5 = Md5.getFileMD5(localFile);
		Log.d(TAG, "获取要上传的文件的MD5:" + md5);
		// 以MD5为sign保存任务记录
		String taskId = keyGenerator.generate(url, requestData, false);
		TaskRecord taskRecord = new TaskRecord();
		taskRecord.setTaskId(taskId);
		// Type 1 is the value that every later queryByTaskId(taskId, 1) in this class uses to find
		// this record again.
		taskRecord.setTaskType(1);
		taskRecord.setServiceName(serviceName);
		taskRecord.setDentryId("");
		taskRecord.setScope(scope);
		taskRecord.setRemotePath(url);
		taskRecord.setLocalFilePath(requestData);
		taskRecord.setLocalTmpFilePath("");
		taskRecord.setSignType("md5");
		taskRecord.setSign(md5);
		// Lengths start at zero; the chunked path fills processedLength and totalLength as each
		// chunk is accepted.
		taskRecord.setTotalLength(0);
		taskRecord.setProcessedLength(0);
		taskRecord.setThumbSize(0);
		taskRecord.setTag(tag);
		// The record starts at status 1. Later code writes 2 on completion, 3 on error, 5 on pause
		// and 6 on stop.
		taskRecord.setStatus(1);
		taskRecord.setAuthType(2);
		taskRecord.setErrorInfo("");
		taskRecord.setLastModify(System.currentTimeMillis());
		TaskOrmDao.createOrUpdate(taskRecord);
		
		UploadRestDAO dao = new UploadRestDAO();
		// The per-service config decides between the direct upload and the chunked upload below.
		ServiceConfig mServiceConfig = dao.getServiceConfig(serviceName);

		if (mServiceConfig != null) {
			Map<String, Object> strategies = mServiceConfig.getStrategies();
			// The direct path applies only when strategies holds a "direct" map whose uploadDirect
			// parses to 1. A null config, a missing key or any other value falls through to the
			// chunked upload.
			if (strategies != null && strategies.containsKey("direct")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> uploadStrategy = (Map<String, Object>) strategies.get("direct");
				if (uploadStrategy != null
						&& Integer.parseInt(uploadStrategy.get("uploadDirect").toString()) == 1) {
					try {
						processDataResult = uploadByPlatForm(localFile, serviceName, name, path,
								dataProcessListenerForAdapter, taskId, md5, mServiceConfig,
								formDataMap);
						return processDataResult;
					} catch (TaskStopException e) {
						throw e;
					} catch (TaskPauseException e) {
						throw e;
					} catch (Exception e) {
						// The record is reloaded rather than reusing taskRecord, so progress the
						// upload already saved is kept when status 3 is written.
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

		// Chunked upload, used whenever direct upload is not configured.
		try {
			processDataResult = upload(localFile, serviceName, name, path, dataProcessListenerForAdapter, taskId,
					md5, scope);
			return processDataResult;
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

	@Override
	public final Object onPostExecute(Object result) {
		return result;
	}

	private Object uploadByPlatForm(File file, String serviceName, String name, String path,
			IDataProcessListenerForAdapter dataProcessListenerForAdapter, String taskId, String md5,
			ServiceConfig mServiceConfig, Map<String, Object> formDataMap) throws Exception {
		// A direct-upload token is requested for the remote file path (path + "/" + name). The
		// token, policy and dateTime must all be non-empty or the upload fails before contacting
		// the server.
		TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_DIRECT, path + "/" + name, null,
				"serviceName=" + serviceName);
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
		StringBuffer sb = new StringBuffer();
		sb.append("${ContentBaseUrl}upload/actions/direct?");
		sb.append("serviceName=").append(serviceName);
		sb.append("&token=").append(tokenInfo.token);
		sb.append("&policy=").append(tokenInfo.policy);
		// Only dateTime is URL-encoded; token and policy are appended as received.
		sb.append("&date=").append(Utils.urlEncode(tokenInfo.dateTime));
		String url = sb.toString();
		// The placeholder is replaced with the ContentBaseUrl argument from the global HTTP
		// config, giving the absolute direct-upload URL.
		if (url.contains("${ContentBaseUrl}")) {
			url = url.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
		}
		PlatformAdapterBuilder pBuilder = new PlatformAdapterBuilder();
		// The builder's result is cast to S3AdapterByToken, so for this platform it must return
		// that type or a ClassCastException is thrown.
		S3AdapterByToken mPlatformAdapter = (S3AdapterByToken) pBuilder.builder(
				mServiceConfig.getPlatform(), PlatformAdapterBuilder.Type.TOKEN);
		// Files of 102400 bytes or more use the multipart call, which also receives the progress
		// listener. For example, a 102399-byte file goes through the single-request call, which
		// gets no listener.
		if (file.length() >= 102400L) {
			return mPlatformAdapter.multipartUploadCoverByPath(serviceName, url, iGetToken, iNotify,
					dataProcessListenerForAdapter, name, path, formDataMap, file, md5, taskId);
		} else {
			return mPlatformAdapter.uploadCoverByPath(serviceName, url, iGetToken, iNotify, name, path,
					formDataMap, file, md5, taskId);
		}
	}

	private Object upload(File file, String serviceName, String name, String path,
			IDataProcessListenerForAdapter dataProcessListenerForAdapter, String taskId, String md5,
			int scope) throws Exception {
		// Default error thrown when three consecutive attempts fail without any other exception
		// being captured.
		Exception tmpE = new Exception("尝试次数超过三次，返回失败");
		long lastUpFilePos = 0;
		long fileSize = file.length();
		int retryTime = 0;
		int chunkSize = 102400; // 100KB
		// Ceiling division: a 250000-byte file gives (250000 + 102399) / 102400 = 3 chunks. An
		// empty file gives 0 chunks, the loop never runs, and null is returned.
		int chunks = (int) ((fileSize + chunkSize - 1) / chunkSize);
		int chunk = 0;

		// 检查上传状态
		Log.d(TAG, "开始获取分块的状态");
		// Maps chunk index strings to the server's earlier result for that chunk. A failed lookup
		// is only logged, leaving the map empty so every chunk is uploaded.
		Map<String, Object> uploadStatsMap = new HashMap<String, Object>();
		try {
			UploadRestDAO dao = new UploadRestDAO();
			Map<String, Object> tempStatus = dao.getUploadStatus(serviceName, name, path, chunks,
					iGetToken);
			if (tempStatus != null && !tempStatus.isEmpty()) {
				uploadStatsMap.putAll(tempStatus);
			}
		} catch (Exception e) {
			Log.e(TAG, "获取分块的状态失败，异常信息：" + e.getMessage());
		}
		Object processDataResult = null;

		// One token is fetched before the loop and reused for every chunk until the server rejects
		// it.
		TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, path + "/" + name, null,
				"serviceName=" + serviceName);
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
		// The loop ends when every byte has been accepted or after three consecutive failures.
		// retryTime resets after each accepted chunk and after a token refresh.
		while (lastUpFilePos < fileSize && retryTime < 3) {
			// The last chunk is clipped to the file end. For 250000 bytes, the third chunk starts
			// at 204800, endPos 307200 is clamped to 250000, and chunkSize is sent as 45200.
			long endPos = lastUpFilePos + chunkSize;
			if (endPos > fileSize) {
				endPos = fileSize;
			}
			Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
			RandomAccessFile wantUpLoadAcc = null;
			try {
				wantUpLoadAcc = new RandomAccessFile(file.getAbsolutePath(), "r");
			} catch (FileNotFoundException e2) {
				Log.e(TAG, e2.getMessage());
				tmpE = e2;
			}
			// Copies bytes from lastUpFilePos up to endPos into a temporary file; a null result is
			// treated as lack of local storage.
			File wantUpLoadTmpFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(),
					name, wantUpLoadAcc, lastUpFilePos, endPos);
			try {
				wantUpLoadAcc.close();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				tmpE = e;
			}
			Log.d(TAG, "拷贝分块文件");
			if (wantUpLoadTmpFile == null) {
				throw new Exception("分包失败，本地存储空间不足");
			} else if (dataProcessListenerForAdapter != null
					&& dataProcessListenerForAdapter.isStop()) {
				Log.d(TAG, "停止上传,删除临时文件 ");
				TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
				if (tmpTaskRecord != null) {
					tmpTaskRecord.setStatus(6);
					TaskOrmDao.updateData(tmpTaskRecord);
				}
				iGetFile.dealWithAfterUpLoad(wantUpLoadTmpFile);
				throw new TaskStopException("upload task is stop");
			} else if (dataProcessListenerForAdapter != null
					&& dataProcessListenerForAdapter.isPause()) {
				// Pause stores status 5 and ends the task through TaskPauseException, which
				// processData also rethrows untouched.
				Log.d(TAG, "暂停上传");
				TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
				if (tmpTaskRecord != null) {
					tmpTaskRecord.setStatus(5);
					TaskOrmDao.updateData(tmpTaskRecord);
				}
				throw new TaskPauseException("upload task is pause");
			} else {
				// pos is the chunk's start offset and chunkSize its real byte count; chunks and
				// size describe the whole file.
				Map<String, Object> postDataMap = new HashMap<String, Object>();
				postDataMap.put("scope", scope);
				postDataMap.put("file", wantUpLoadTmpFile);
				postDataMap.put("filePath", path + "/" + name);
				postDataMap.put("chunks", String.valueOf(chunks));
				postDataMap.put("chunk", String.valueOf(chunk));
				postDataMap.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
				postDataMap.put("size", String.valueOf(fileSize));
				postDataMap.put("pos", String.valueOf(lastUpFilePos));
				String result = null;
				boolean isOnNotifyProgress = true;
				try {
					// A chunk the server already holds reuses its stored result without a request
					// and reports no progress. The result still goes through the parsing below, so
					// the position advances.
					if (uploadStatsMap.containsKey(String.valueOf(chunk))) {
						result = uploadStatsMap.get(String.valueOf(chunk)).toString();
						Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传："
								+ result);
						isOnNotifyProgress = false;
					} else {
						result = doUpload(serviceName, postDataMap, retryTime, tokenInfo);
						isOnNotifyProgress = true;
					}

				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					// Only the CS/SIGNATURE_INVALID and CS/TOKEN_EXPIRED codes fetch a new token
					// and reset retryTime. Any failure leaves result null, so the empty-result
					// branch below counts it as a retry.
					if (e instanceof ResourceException
							&& ((ResourceException) e).getExtraErrorInfo() != null
							&& (((ResourceException) e).getExtraErrorInfo().getCode().equals("CS/SIGNATURE_INVALID") 
								|| ((ResourceException) e).getExtraErrorInfo().getCode().equals("CS/TOKEN_EXPIRED"))) {
						Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，重新获取token" + "，" + "原因:"
								+ ((ResourceException) e).getExtraErrorInfo().getCode());
						tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL,
								path + "/" + name, null, "serviceName=" + serviceName);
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
						retryTime = 0;
					}
					tmpE = e;
				}
				// 服务端返回空数据或者解析失败都认为传输失败
				Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传结果：" + result);
				try {
					// An empty result repeats the same chunk, making a fresh copy on the next
					// pass.
					if (TextUtils.isEmpty(result)) {
						retryTime++;
						continue;
					} else {
						JSONObject json = new JSONObject(result);
						// A response without dentry_id whose raw text contains both "size" and
						// "pos" counts as an accepted chunk. Progress is saved and reported, and
						// the loop moves to the next byte range.
						if (!json.has("dentry_id")) {
							if (result.contains("size") && result.contains("pos")) {
								TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
								if (tmpTaskRecord != null) {
									tmpTaskRecord.setProcessedLength(endPos);
									tmpTaskRecord.setTotalLength(fileSize);
									TaskOrmDao.updateData(tmpTaskRecord);
								}
								if (dataProcessListenerForAdapter != null && isOnNotifyProgress) {
									dataProcessListenerForAdapter.onNotifyProgress(endPos, fileSize);
								}
								lastUpFilePos = endPos;
								chunk++;
								retryTime = 0;
								iGetFile.dealWithAfterUpLoad(wantUpLoadTmpFile);
								Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，"
										+ "并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
							} else {
								// 传输失败的清除上次上传的临时文件
								iGetFile.dealWithAfterUpLoad(wantUpLoadTmpFile);
								Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，尝试重新上传...同时"
										+ "删除第{" + String.valueOf(chunk) + "}分块的临时文件");
								retryTime++;
								continue;
							}
						} else {
							// dentry_id means the server has the whole file. The response is read
							// into a Dentry, with unknown fields ignored, and the local MD5 is set
							// on its inode.
							try {
								ObjectMapper mObjectMapper = new ObjectMapper();
								mObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
								Dentry d;
								d = mObjectMapper.readValue(result.toString(), Dentry.class);
								if (d == null) {
									continue;
								} else {
									if (d.getINode() != null) {
										d.getINode().setMd5(md5);
									}
									TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
									if (tmpTaskRecord != null) {
										// Status 2 marks completion; the record also keeps the
										// dentry id and the Dentry serialized as JSON.
										tmpTaskRecord.setStatus(2);
										tmpTaskRecord.setProcessedLength(endPos);
										tmpTaskRecord.setTotalLength(fileSize);
										tmpTaskRecord.setDentryId(d.getDentryId().toString());
										tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(d));
										TaskOrmDao.updateData(tmpTaskRecord);
									}
									boolean notifyResult = true;
									if (iNotify != null) {
										notifyResult = iNotify.toNotify();
									}
									if (dataProcessListenerForAdapter != null) {
										dataProcessListenerForAdapter.onNotifyProgress(endPos,
												fileSize);
									}
									Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
									// Progress has already been reported as complete, but a false
									// notify result throws, and processData then stores status 3.
									if (!notifyResult) {
										throw new Exception("上传失败：通知业务服务器返回失败");
									} else {
										return d;
									}
								}
							} catch (IOException e) {
								Log.e(TAG, e.getMessage());
								return null;
							} finally {
								iGetFile.dealWithAfterUpLoad(wantUpLoadTmpFile);
							}
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
					tmpE = e;
					retryTime++;
				}
			}
		}
		// After three failures the last captured exception is thrown. Otherwise the loop ended
		// without a dentry_id response, and null is returned.
		if (retryTime >= 3) {
			throw tmpE;
		} else {
			return processDataResult;
		}

	}

	private String doUpload(String serviceName, Map<String, Object> dataMap, int retryTime,
			TokenInfo tokenInfo) throws Exception {
		// Builds the chunk-upload URL from serviceName and the token fields; only dateTime is
		// URL-encoded.
		StringBuffer sb = new StringBuffer();
		sb.append("${ContentBaseUrl}upload?");
		sb.append("serviceName=").append(serviceName);
		sb.append("&token=").append(tokenInfo.token);
		sb.append("&policy=").append(tokenInfo.policy);
		sb.append("&date=").append(Utils.urlEncode(tokenInfo.dateTime));
		ClientResource cr = new ClientResource(sb.toString());
		// The connection times out after 10 seconds and the read after 60 seconds, per chunk
		// request.
		cr.setConnectionTimeout(10000);
		cr.setReadTimeout(60000);
		if (dataMap != null) {
			Iterator<Entry<String, Object>> it = dataMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = (Entry<String, Object>) it.next();
				// File values become file parts of the form; every other value is sent as its
				// String.valueOf text.
				if (entry.getValue() instanceof File) {
					cr.addField(entry.getKey(), (File) entry.getValue());
				} else {
					cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		try {
			// The response body is returned as text for upload to parse.
			return (String) cr.post();
		} catch (ResourceException e) {
			Log.e(TAG, "upload, message=" + e.getMessage());
			try {
				// Sends an error log with the request URI, form data, headers, retry count and
				// token fields. Any failure while logging is swallowed, so the original
				// ResourceException is the one rethrown.
				LogUtil.sendErrorLog(cr.getURI(), String.valueOf(dataMap), cr.getHeader(),
						null, retryTime,
						"failure", Log.getStackTraceString(e), tokenInfo.token, tokenInfo.policy, Utils.urlEncode(tokenInfo.dateTime));
			} catch (Exception ex) {

			}
			throw e;
		}
	}
}
