/*
 * Uploads a local file to replace the content of an existing dentry and records the task's
 * progress in a local database. processData reads serviceName, dentryId and scope from the request
 * map, checks that the file may be uploaded, computes its MD5, builds a task id and a session, and
 * writes a TaskRecord with status 1. The service's config then picks the route: with the "direct"
 * strategy and uploadDirect equal to 1 it hands off to a session-based platform adapter, otherwise
 * upload sends 100 KB chunks through doUpload. Status codes written to the record are 2 on
 * success, 3 on failure, 5 on pause and 6 on stop.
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

public class UploadCoverDataProcessorBySession implements IDataProcessor{

	private final static String TAG = UploadCoverDataProcessorBySession.class.getSimpleName();
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

	/**
	 * Decides whether a file may be uploaded, cuts each chunk into a temporary copy, and handles
	 * that copy after every attempt.
	 */
	private IGetFile iGetFile = new GetFileImpl();

	/**
	 * Supplies the UUID session that goes into every upload URL; it is read once per processData
	 * call.
	 */
	private IGetSession iGetSession ;
	/**
	 * Copied into each TaskRecord this processor writes.
	 */
	private String tag;
	/**
	 * Builds the task id that keys the database record from the dentryId and the local path.
	 */
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
	/**
	 * Called once the server reports the whole file as stored; a false result turns that success
	 * into a failure. It is also passed to the platform adapter.
	 */
	private INotify iNotify ;
	public UploadCoverDataProcessorBySession(String tag,IGetSession iGetSession,INotify iNotify) {
        this.tag = tag;
        this.iGetSession = iGetSession;
        this.iNotify = iNotify;
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only refers to the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
	public final Object onPreExecute() {
		return null;
	}

	/**
	 * Returns whatever the chosen upload route returns. Stop and pause exceptions pass through
	 * unchanged. Any other failure sets the record to status 3, stores the error message if there
	 * is one, and rethrows.
	 */
	@Override
	public final Object processData(String remotePath, String localFilePath, IDataProcessListenerForAdapter iDealAdapter, Object extra,
                                    Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception {
		String serviceName = null;
		String dentryId = null;
		int scope = 0;
		// With a null map, serviceName and dentryId stay null and scope stays 0, and the method
		// goes on with those values.
		if(requestPropertyHashMap != null){
			serviceName= requestPropertyHashMap.get("serviceName").toString();
			if(serviceName == null || serviceName.equals("")){
				throw new Exception("serviceName must not be null");
			}

			dentryId= requestPropertyHashMap.get("dentryId").toString();
			if(dentryId == null || dentryId.equals("")){
				throw new Exception("dentryId must not be null");
			}

			// Scope is optional and defaults to 0. It is parsed from its string form, so a value
			// of "2" gives 2, and a non-numeric value throws NumberFormatException.
			if(requestPropertyHashMap.get("scope") != null){
				scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
			}

		}
		final File localFile = new File(localFilePath);
		
		Log.d(TAG, "检查是否要上传文件" + localFilePath);
		//检测要上传文件的合法性
		boolean isAllow = iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile);
		// A rejected file aborts before any database record is written.
		if(false == isAllow){
			throw new Exception("file is not allow to upload");
		}

		// The MD5 covers the whole file. It is stored as the record's sign and later set on the
		// returned dentry's inode.
		String md5 = Md5.getFileMD5(localFile);
		Log.d(TAG, "获取要上传的文件的MD5:" + md5);

		// Every later queryByTaskId(taskId, 1) lookup uses this id; the 1 matches the task type
		// set below.
		String taskId = keyGenerator.generate(dentryId, localFilePath, false);
		final UUID  session = iGetSession.getSession();
		if(session == null || session.equals("")){
			throw new Exception("session must not be null");
		}

		//记录任务到数据库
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
		// The lengths stay 0 until a server response for a chunk updates them.
		taskRecord.setTotalLength(0);
		taskRecord.setProcessedLength(0);
		taskRecord.setThumbSize(0);
		taskRecord.setTag(tag);
		taskRecord.setStatus(1);
		taskRecord.setAuthType(1);
		taskRecord.setErrorInfo("");
		taskRecord.setLastModify(System.currentTimeMillis());

		// The record is written before any network work, so the failure, stop and pause handlers
		// can find it by task id.
		TaskOrmDao.createOrUpdate(taskRecord);


		UploadRestDAO mUploadRestDao = new UploadRestDAO();
		// The config is fetched on every call. A null config, no "direct" entry, or any
		// uploadDirect value other than 1 falls through to the chunked upload.
		ServiceConfig mServiceConfig = mUploadRestDao.getServiceConfig(serviceName);

		if(mServiceConfig != null){
			Map<String, Object> strategies = mServiceConfig.getStrategies();
			if(strategies != null && strategies.containsKey("direct")){
				Map<String, Object> direct = (Map<String, Object>) strategies.get("direct");
				if(direct != null && Integer.parseInt(direct.get("uploadDirect").toString()) == 1){
					try {
						return uploadByPlatForm(session, localFile, serviceName, dentryId, iDealAdapter, taskId, md5, mServiceConfig, requestPropertyHashMap);
					} catch (TaskStopException e) {
						throw e;
					} catch (TaskPauseException e) {
						throw e;
					} catch (Exception e) {
						// The record is reloaded rather than reusing taskRecord, so lengths
						// written during the upload are kept when the status is set to 3.
						TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
						if(tmpTaskRecord != null){
							tmpTaskRecord.setStatus(3);
							if(e != null && e.getMessage() != null){
								tmpTaskRecord.setErrorInfo(e.getMessage());
							}
							TaskOrmDao.updateData(tmpTaskRecord);
						}
						throw e;
					}
				}
			}
		}

		// The chunked route gets the same handling: stop and pause pass through, and other
		// failures mark status 3.
		try {
			return upload(session, localFile, serviceName, dentryId, iDealAdapter, taskId, md5, scope);
		} catch (TaskStopException e) {
			throw e;
		} catch (TaskPauseException e) {
			throw e;
		} catch (Exception e) {
			TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
			if(tmpTaskRecord != null){
				tmpTaskRecord.setStatus(3);
				if(e != null && e.getMessage() != null){
					tmpTaskRecord.setErrorInfo(e.getMessage());
				}
				TaskOrmDao.updateData(tmpTaskRecord);
			}
			throw e;
		}

	}

	/**
	 * 根据dentryId 上传文件
	 */
	private final Object processDataById(String remotePath, String localFilePath, IDataProcessListenerForAdapter iDealAdapter, Object extra,
	                                     Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception {
		// Repeats processData's steps but catches nothing, so a failure here reaches the caller
		// without the record being set to status 3.
		String serviceName = null;
	    String dentryId = null;
	    int scope = 0;
	    
	    if(requestPropertyHashMap != null){
	    	serviceName= requestPropertyHashMap.get("serviceName").toString();
	    	if(serviceName == null || serviceName.equals("")){
	    		throw new Exception("serviceName must not be null");
	    	}
	    	
		    dentryId= requestPropertyHashMap.get("dentryId").toString();
	    	if(dentryId == null || dentryId.equals("")){
	    		throw new Exception("dentryId must not be null");
	    	}

		    if(requestPropertyHashMap.get("scope") != null){
			    scope = Integer.parseInt(requestPropertyHashMap.get("scope").toString());
		    }
	    	
	    }
        final File localFile = new File(localFilePath);
        
        Log.d(TAG, "检查是否要上传文件" + localFilePath);
        //检测要上传文件的合法性
        boolean isAllow = iGetFile.isShouldUpLoad(AppContextUtils.getContext(), localFile);
        if(false == isAllow){
        	throw new Exception("file is not allow to upload");
        }
        
        String md5 = Md5.getFileMD5(localFile);
        Log.d(TAG, "获取要上传的文件的MD5:" + md5);

		String taskId = keyGenerator.generate(dentryId, localFilePath, false);
        final UUID  session = iGetSession.getSession();
        if(session == null || session.equals("")){
        	throw new Exception("session must not be null");
        }
        
        
      //记录任务到数据库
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
		taskRecord.setAuthType(1);
		taskRecord.setErrorInfo("");
		taskRecord.setLastModify(System.currentTimeMillis());
		
		TaskOrmDao.createOrUpdate(taskRecord);

		
		
		UploadRestDAO mUploadRestDao = new UploadRestDAO();
		ServiceConfig mServiceConfig = mUploadRestDao.getServiceConfig(serviceName);
    	
    	if(mServiceConfig != null){
			Map<String, Object> strategies = mServiceConfig.getStrategies();
			if(strategies != null && strategies.containsKey("direct")){
				Map<String, Object> direct = (Map<String, Object>) strategies.get("direct");
				if(direct != null && Integer.parseInt(direct.get("uploadDirect").toString()) == 1){
					return uploadByPlatForm(session, localFile, serviceName, dentryId, iDealAdapter, taskId, md5, mServiceConfig, requestPropertyHashMap);
				}
			}
		}
    	return upload(session, localFile, serviceName, dentryId, iDealAdapter, taskId, md5, scope);
	}

	/**
	 * Sends the file through the platform adapter that matches the config's platform, using the
	 * session-authenticated direct-upload endpoint.
	 */
	private Object uploadByPlatForm(UUID session,File localFile,String serviceName,String dentryId,
	                                final IDataProcessListenerForAdapter iDealAdapter,String taskId,
	                                String md5,ServiceConfig mServiceConfig,Map<String, Object> requestPropertyHashMap) throws Exception{

		// The placeholder is replaced with GlobalHttpConfig's ContentBaseUrl. For example, base B
		// and service S give B + "upload/actions/direct?serviceName=S&session=" + the UUID string.
		StringBuilder obtainPathConfigUrl = new StringBuilder();
			obtainPathConfigUrl.append("${ContentBaseUrl}");
			obtainPathConfigUrl.append("upload/actions/direct?");
			obtainPathConfigUrl.append("serviceName=" + serviceName);
			obtainPathConfigUrl.append("&");
			obtainPathConfigUrl.append("session=" + session );
		String remoteUrl = obtainPathConfigUrl.toString();
	
		if(remoteUrl.contains("${ContentBaseUrl}")){
			remoteUrl = remoteUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
		}
		
		PlatformAdapterBuilder adapterBuilder = new PlatformAdapterBuilder();
		S3AdapterBySession mPlatformAdapter = (S3AdapterBySession)adapterBuilder.builder(mServiceConfig.getPlatform(), PlatformAdapterBuilder.Type.SESSION);
		// The threshold of 102400 bytes equals upload's chunk size. A file of exactly 102400 bytes
		// takes the multipart path; anything smaller goes up in one call.
		if(localFile.length() >= 102400){
			// 大文件分块上传
			return mPlatformAdapter.multipartUploadCoverById(serviceName,remoteUrl,session, 
					this.iNotify,iDealAdapter, dentryId, requestPropertyHashMap, 
					localFile,md5,taskId);

		}else{

			return mPlatformAdapter.uploadCoverById(serviceName,remoteUrl,session, 
					this.iNotify, dentryId, requestPropertyHashMap, 
					localFile,md5,taskId);
		}
	}

	/**
	 * Sends the file in 100 KB chunks and skips chunks the server already holds. It returns the
	 * parsed Dentry once a response carries dentry_id, and throws after three consecutive failed
	 * attempts on one chunk.
	 */
	private Object upload(UUID session,File localFile,String serviceName,String dentryId,
			final IDataProcessListenerForAdapter iDealAdapter,String taskId,
			String md5,int scope) throws Exception{
		// Thrown only if three attempts fail without a more specific exception having been
		// recorded.
		Exception orginErrException = new Exception("尝试次数超过三次，返回失败");
		// Chunk count is the ceiling of fileLength / 102400. A 250000-byte file gives (250000 +
		// 102399) / 102400 = 3 chunks: 0–102400, 102400–204800 and 204800–250000. An empty file
		// gives 0 chunks, skips the loop and returns null.
		int retryTime = 0;
	
		//已经上传文件大小
		long lastUpFilePos = 0;
        //文件大小
        long fileLength = localFile.length();
        //默认分块上传，每块大小
        int packetSize = 1024 * 100;
        
     // 获取总分块数目
        int all = (int) ((fileLength + packetSize - 1) / packetSize);
        // 当前分块数目
        int chunk = 0;
        
        // The server's map is keyed by chunk index as a string and holds each stored chunk's
        // response. If fetching it fails, the map stays empty and every chunk is sent.
        Log.d(TAG, "开始获取分块的状态");
        // 获取分块的状态
        Map<String, Object> uploadStatsMap = new HashMap<String, Object>();
        try {
        	Map<String, Object> tempStatus = new UploadRestDAO().getUploadStatusById(serviceName, dentryId, all, session);
        	if (tempStatus != null && !tempStatus.isEmpty()) {
        		uploadStatsMap.putAll(tempStatus);
        	}
        } catch (Exception e) {
        	Log.e(TAG, "获取分块的状态失败，异常信息：" + e.getMessage());
        }

		// 尝试次数小于3，尝试继续
		while (lastUpFilePos < fileLength && retryTime < 3) {
			// Clamps the last chunk to the end of the file, so it may be shorter than packetSize.
			long endPos = lastUpFilePos + packetSize;
			if (endPos > fileLength) {
				endPos = fileLength;
			}

			Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
			// 复制分块文件
			RandomAccessFile wantUpLoadAcc = null;
			try {
				wantUpLoadAcc = new RandomAccessFile(localFile.getAbsolutePath(), "r");
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getMessage());
				orginErrException = e;
			}

			// Copies bytes from lastUpFilePos up to endPos into a temporary file named with the
			// dentryId. It is done before the stop and pause checks.
			File copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(),dentryId, wantUpLoadAcc, lastUpFilePos, endPos);
			
			try {
				wantUpLoadAcc.close();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				orginErrException = e;
			}
			
			Log.d(TAG, "拷贝分块文件");
			// 分块文件复制失败
			if (copyFile == null) {
				// A null copy is not retried. processData catches this exception and sets the
				// record to status 3.
				throw new Exception("分包失败，本地存储空间不足");
			}
			
			//判断是否要停止
			if(iDealAdapter != null && iDealAdapter.isStop())
			{
				// On stop, the chunk copy is handled by dealWithAfterUpLoad before
				// TaskStopException leaves the loop.
				Log.d(TAG, "停止上传,删除临时文件 ");
				TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
				if(tmpTaskRecord != null){
					tmpTaskRecord.setStatus(6);
					TaskOrmDao.updateData(tmpTaskRecord);
				}
				iGetFile.dealWithAfterUpLoad(copyFile);
				throw new TaskStopException("upload task is stop");
			}
			//判断是否要暂停
			if(iDealAdapter != null && iDealAdapter.isPause())
			{
				// On pause, status 5 is saved and TaskPauseException is thrown; lastUpFilePos and
				// chunk are not written to the record here.
				Log.d(TAG, "暂停上传");
				TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
				if(tmpTaskRecord != null){
					tmpTaskRecord.setStatus(5);
					TaskOrmDao.updateData(tmpTaskRecord);
				}
				throw new TaskPauseException("upload task is pause");
				
			}
			
			String result = null;
			
		    // Sizes go as strings. For the third chunk of the 250000-byte example the fields are
		    // chunks "3", chunk "2", chunkSize "45200", size "250000" and pos "204800".
		    Map<String, Object> params = new HashMap<String, Object>();
		    params.put("scope", scope);
		    params.put("file", copyFile);
		    params.put("dentryId", dentryId);
		    params.put("chunks", String.valueOf(all));
		    params.put("chunk", String.valueOf(chunk));
		    params.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
		    params.put("size", String.valueOf(fileLength));
		    params.put("pos", String.valueOf(lastUpFilePos));
		    
		    // A cached chunk reuses the server's stored response, so it is not resent and its
		    // progress is not pushed.
		    boolean isOnNotifyProgress = true;
		    try {

				if(uploadStatsMap.containsKey(String.valueOf(chunk))) {
					//结果已缓存，进度不推送
					result = uploadStatsMap.get(String.valueOf(chunk)).toString();
					Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块已经上传服务端，无需再次上传：" + result);
					isOnNotifyProgress = false;
				} else {
					//结果未缓存，此方法可能抛出异常
					result = doUpload(serviceName, params, retryTime, session);
					//doUpload若抛出异常，代码将不执行到此处
					isOnNotifyProgress = true;
				}

			} catch (Exception e) {
				// The exception is kept as the one to throw if retries run out. Result stays null,
				// which counts as a failed attempt below.
				Log.e(TAG, e.getMessage());
				orginErrException = e;
			}
		     
		    
		    
		    Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传结果：" + result);

			try {
				// A response with a dentry_id key means the whole file is stored. One that merely
				// contains the texts "size" and "pos" means this chunk was accepted. Anything else
				// is retried.
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj.has("dentry_id")) {
						// 上传成功
						Dentry dentry = null;
						try {
							ObjectMapper objectMapper = new ObjectMapper();
							objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
							// Unknown JSON properties are ignored, so extra server fields do not
							// fail the parse.
							dentry = objectMapper.readValue(result.toString(), Dentry.class);
							if (dentry != null) {

								if (dentry.getINode() != null) {
									dentry.getINode().setMd5(md5);
								}
								TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId,
										1);
								if (tmpTaskRecord != null) {
									// On success, processed length is endPos, which equals
									// fileLength on the last chunk, and the dentry is saved as
									// JSON.
									tmpTaskRecord.setStatus(2);
									tmpTaskRecord.setProcessedLength(endPos);
									tmpTaskRecord.setTotalLength(fileLength);
									tmpTaskRecord.setDentryId(dentry.getDentryId().toString());
									tmpTaskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
									TaskOrmDao.updateData(tmpTaskRecord);
								}

								boolean isSucess = true;
								if (iNotify != null) {
									// If the notification returns false, the exception thrown
									// below reaches processData, which overwrites status 2 with 3.
									isSucess = iNotify.toNotify();
								}

								if (iDealAdapter != null) {
									iDealAdapter.onNotifyProgress(endPos, fileLength);
								}

								Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
								if (!isSucess) {
									throw new Exception("上传失败：通知业务服务器返回失败");
								}
								return dentry;
							}

						} catch (IOException e) {
							Log.e(TAG,e.getMessage());
							// An IOException while parsing returns null and leaves the record's
							// status unchanged.
							return null;
						}  finally{
							// The chunk copy is handled by dealWithAfterUpLoad on every exit from
							// the success branch, including the thrown notification failure.
							iGetFile.dealWithAfterUpLoad(copyFile);
						}

					}
					// A plain substring test on the raw response, not a check of JSON keys.
					if (result.contains("size") && result.contains("pos")) {
						TaskRecord tmpTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
						if (tmpTaskRecord != null) {
							tmpTaskRecord.setProcessedLength(endPos);
							tmpTaskRecord.setTotalLength(fileLength);
							TaskOrmDao.updateData(tmpTaskRecord);
						}

						// Progress is pushed only for chunks actually sent in this run; cached
						// chunks still advance lastUpFilePos and chunk.
						if (iDealAdapter != null && isOnNotifyProgress == true) {
							iDealAdapter.onNotifyProgress(endPos, fileLength);
						}

						// 每次成功后，按照文件分块继续上传
						lastUpFilePos = endPos;
						// 分块+1
						chunk++;
						// 重置重传次数
						retryTime = 0;
						iGetFile.dealWithAfterUpLoad(copyFile);

						Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传成功，并删除第{"+String.valueOf(chunk)+"}分块的临时文件");
					} else {
						iGetFile.dealWithAfterUpLoad(copyFile);
						Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传失败，尝试重新上传...同时删除第{"+String.valueOf(chunk)+"}分块的临时文件");
						// The retry count belongs to the current chunk and is reset after each
						// accepted chunk. Three consecutive failures on the same chunk end the
						// loop.
						retryTime++;
					}
				} else {
					// 上传结果为空，重新尝试上传
					retryTime++;
				}

			} catch (JSONException e) {
				// A response that is not valid JSON counts as a failed attempt and becomes the
				// exception to throw.
				Log.e(TAG,e.getMessage());
				orginErrException = e;
				retryTime++;
			}
		}
		
		//发生异常，则抛错
		if(retryTime >= 3){
			// Throws the most recent recorded failure, or the default message if none was
			// recorded.
			throw orginErrException;
		}
		
		// Reached when every chunk was accepted but no response carried dentry_id.
		return null;
	}

	
	/**
	 * Posts one chunk as a multipart form to the upload endpoint, with the session in the query
	 * string, and returns the response body.
	 */
	private String doUpload(String serviceName,Map<String, Object> params,int retryTime,UUID mySession) throws Exception{
	
		//创建上传相关的RestClient

		StringBuilder obtainPathConfigUrl = new StringBuilder();
		obtainPathConfigUrl.append("${ContentBaseUrl}");
		obtainPathConfigUrl.append("upload?");
		obtainPathConfigUrl.append("serviceName=" + serviceName);
		obtainPathConfigUrl.append("&");
		obtainPathConfigUrl.append("session=" + mySession );

		String remoteUrl = obtainPathConfigUrl.toString();
		
		ClientResource cr = new ClientResource(remoteUrl.toString());
		// Waits 10 seconds to connect and 60 seconds to read, so one attempt can take over a
		// minute before it counts as failed.
		cr.setConnectionTimeout(10000);
		cr.setReadTimeout(60 * 1000);
		
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {

				// File values become file parts; everything else is sent through String.valueOf,
				// so an int scope of 0 becomes "0".
				if (entry.getValue() instanceof File) {
					cr.addField(entry.getKey(), (File)entry.getValue());
				} else {
					cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}

		try {
			return cr.post();
		} catch (ResourceException e) {
			Log.e(TAG, "upload, message=" + e.getMessage());
			// Any failure while reporting the error is swallowed, so the original
			// ResourceException is always the one rethrown.
			try {
				//异常截获，上报错误日志
				LogUtil.sendErrorLog(cr.getURI(), String.valueOf(params), cr.getHeader(), null, retryTime, "failure",
						Log.getStackTraceString(e), mySession);
			} catch(Exception ex)
			{
			}
			throw e;
		}
	}
	
	@Override
	public final Object onPostExecute(Object result) {
		return result;
	}

}
