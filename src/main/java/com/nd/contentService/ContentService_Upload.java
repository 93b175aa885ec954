/*
 * Uploads a local file, or only its MD5 for a quick send, to the content service on a background
 * thread, and reports progress, success and failure through ContentServiceTransmitListener or
 * ContentServiceExceptionListener. Each doUpload overload resets mRetryCount and calls uploadFile,
 * which may first check the session through checkSessionValid. uploadFile then builds a Dentry
 * from the entity's name, scope, path and MD5, and starts Dentry.upload with a
 * DataProcessListener. DataProcessListener turns the transfer callbacks into listener calls. A 403
 * session error is retried after a session refresh when refresh is true, and the mRetryCount it
 * shares with uploadFile and checkSessionValid caps these refreshes at MAX_RETRY_COUNT. mCurMD5
 * keeps the MD5 of the current upload, so a success reply can still report one when the server
 * returns none.
 */
package com.nd.contentService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class ContentService_Upload {

	private static final String TAG = "ContentService_Upload";
	
	/**
	 * Used by the chunked branch of uploadFile whenever maxUploadLength is zero or negative, so -1
	 * becomes 1,048,576 bytes; the two timeouts below are applied the same way.
	 */
	public static final int DEFAULT_MAX_UPLOAD_LENGTH = 1024 * 1024;        // 允许上传的最大分块大小
	public static final int DEFAULT_MAX_CONNECT_TIME  = 20 * 1000;          // 一次上传允许最大时间 ms
	public static final int DEFAULT_MAX_READ_TIME     = 60 * 1000;          // 一次读取允许最大时间 ms

	/**
	 * Passed to ExtendUploadData.setExpireDays on every upload.
	 */
	public static final int EXPIREDAYS = 0;
	
	/**
	 * Only refreshes made through the retry path count against this limit (see checkSessionValid),
	 * so one upload gets at most two counted onRefreshSession calls; a third attempt throws.
	 */
	private static final int MAX_RETRY_COUNT = 2;
	
	/**
	 * 当前重试次数
	 */
	private int mRetryCount = 0 ;
	
	/**
	 * Set from uploadEntity.fileMd5 or hashed from the file in uploadFile, then read by
	 * onNotifyPostExecute as a fallback; it belongs to the instance, so another upload started on
	 * the same object replaces it.
	 */
	private String mCurMD5 = "";
	
	public ContentService_Upload() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 上传文件
	 * @param context 上传者上下文环境
	 * @param uploadEntity 上传的文件实体类
	 */
	@Deprecated
	public void doUpload(final Context context, final ContentServiceUploadEntity uploadEntity, final ContentServiceTransmitListener listener) {
		// The work runs on a new thread, so the caller returns at once. With -1 lengths and
		// refresh true, uploadFile refreshes an empty session first and then takes its non-chunked
		// branch. Every failure here is reported through listener.onFail with the file's absolute
		// path.
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					// Each new upload starts with a fresh refresh budget.
					mRetryCount = 0;
					uploadFile(context, uploadEntity, -1, -1, -1, listener, null, true);
				} catch (ContentServiceException e) {
					e.printStackTrace();
					if(listener != null){
						listener.onFail(uploadEntity.file.getAbsolutePath(), e.getMessage(), 0);
						Log.e(TAG, "notify upload fail");
					}
				} catch (ResourceException re) {
					// The server's extra error message is preferred; without one, the generic
					// localized failure text is used.
					if(re.getExtraErrorInfo() != null)
					{
						listener.onFail(uploadEntity.file.getAbsolutePath(), re.getExtraErrorInfo().getMessage(), 0);
					}else
					{
						listener.onFail(uploadEntity.file.getAbsolutePath(), getFailMsg(context), 0);
					}
				} catch(DaoException de) {
					if(de.getExtraErrorInfo() != null)
					{
						listener.onFail(uploadEntity.file.getAbsolutePath(), de.getExtraErrorInfo().getMessage(), 0);
					}else
					{
						listener.onFail(uploadEntity.file.getAbsolutePath(), getFailMsg(context), 0);
					}
				} catch (Exception e) {
					String message = e.getMessage();
					// An exception with no message still produces a non-empty failure text for the
					// listener.
					if(TextUtils.isEmpty(message)){
						Logger.e(TAG, "doUpload Runnable error : message is null");
						listener.onFail(uploadEntity.file.getAbsolutePath(), "doUpload Runnable error : message is null", 0);
					}else{
						Logger.e(TAG, "doUpload Runnable error : " + message);
						listener.onFail(uploadEntity.file.getAbsolutePath(), message, 0);
					}						
				}
			}
		}).start();
	}
	
	/**
	 * 上传文件
	 * @param context 上传者上下文环境
	 * @param uploadEntity 上传的文件实体类
	 */
	@Deprecated
	public void doUpload(Context context, ContentServiceUploadEntity uploadEntity, ContentServiceTransmitListener listener, ContentServiceExceptionListener exceptionListener) {
		// Passes -1 for both length and connect time, so together with the -1 read time and
		// refresh false below, uploadFile takes the plain upload branch and never refreshes the
		// session.
		doUpload(context, uploadEntity, -1, -1, listener, exceptionListener);
	}
	
	/**
	 * 上传文件
	 * @param context 上传者上下文环境
	 * @param uploadEntity 上传的文件实体类
	 * @param maxUploadLength 允许上传的最大分块大小
	 * @param maxConnectTime  一次上传允许最大时间 ms 
	 * @param listener  传输监听器
	 */
	@Deprecated
	public void doUpload(Context context, ContentServiceUploadEntity uploadEntity, int maxUploadLength, int maxConnectTime, ContentServiceTransmitListener listener, ContentServiceExceptionListener exceptionListener) {
		// With refresh false, an empty session is not renewed beforehand, and a session error is
		// reported rather than retried.
		doUpload(context, uploadEntity, maxUploadLength, maxConnectTime, -1, listener, exceptionListener, false);
	}
	
	/**
	 * 上传文件
	 * @param context 上传者上下文环境
	 * @param uploadEntity 上传的文件实体类
	 * @param maxUploadLength 允许上传的最大分块大小
	 * @param maxConnectTime  一次上传允许最大时间 ms 
	 * @param maxReadTime  一次read允许最大时间 ms
	 * @param listener  传输监听器
	 * @param refresh 是否需要自动更新session
	 */
	@Deprecated
	public void doUpload(final Context context, final ContentServiceUploadEntity uploadEntity, final int maxUploadLength, final int maxConnectTime, final int maxReadTime,
			final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener, final boolean refresh) {
		// Unlike the first overload, every failure goes through noticeException, which prefers
		// exceptionListener and reports uploadEntity.url instead of the file path.
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					mRetryCount = 0;
					uploadFile(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh);
				} catch (Exception e) {
					noticeException(context, e, uploadEntity, listener, exceptionListener);	
				}
			}
		}).start();
	}
	
	/**
	 * 获取文件的MD5
	 */
	@Deprecated
	public static String getFileEncryptString(File file) throws IOException {
		// Streams the whole file through an MD5 digest in 1024-byte reads, so memory use stays
		// flat for large files.
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Logger.e(TAG, "getFileEncryptString : No MD5 algorithm.");
			// Every Java platform is required to provide MD5, so this branch turns an unexpected
			// checked exception into an unchecked one.
			throw new RuntimeException("No MD5 algorithm.");
		}

		FileInputStream in = new FileInputStream(file);
		byte buffer[] = new byte[1024];
		int len;

		while ((len = in.read(buffer, 0, 1024)) != -1) {
			digest.update(buffer, 0, len);
		}
		in.close();
		return getHashString(digest);

	}

	/**
	 * Writes each digest byte as two lowercase hex digits, high nibble first. A 16-byte MD5
	 * therefore gives 32 characters; for example, byte 0x3A gives "3" then "a".
	 */
	private static String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();

		for (byte b : digest.digest()) {
			// The mask undoes sign extension: byte 0xFF is -1, -1 >> 4 is still -1, and & 0xf
			// turns it into 15, giving "f".
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}

		return builder.toString();
	}

	/**
	 * Runs on the caller's thread and throws instead of notifying, except for failures that the
	 * transfer layer later delivers to DataProcessListener; the doUpload threads and the retry
	 * thread catch these throws.
	 */
	void uploadFile(final Context context, final ContentServiceUploadEntity uploadEntity, final int maxUploadLength, final int maxConnectTime, final int maxReadTime, final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener, boolean refresh)
			throws ContentServiceException, ResourceException, DaoException, IOException {
		// With refresh, an empty session is filled through onRefreshSession before any hashing or
		// network work; checkSessionValid returns true or throws, so the failure branch here is
		// reached only by an exception.
		if (refresh && !checkSessionValid(context, uploadEntity, listener, exceptionListener, true))
		{
			Logger.e(TAG, "checkSessionValid error");
			throw new ContentServiceException(getFailMsg(context));
		}

		// A name and a remote path are both required; the exception carries the localized message
		// from resources.
		if(TextUtils.isEmpty(uploadEntity.fileName) || TextUtils.isEmpty(uploadEntity.path)){
			String message = SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_upload_file_name_path_empty);
			if(TextUtils.isEmpty(message)){
				Logger.e(TAG, "file is empty");
			}else{
				Logger.e(TAG, "getFileEncryptString error : " + message);
			}
			throw new ContentServiceException(message);
		}
		
		Dentry request = new Dentry.DentryBuilder().setName(uploadEntity.fileName).setOtherName(uploadEntity.fileName).setScope(uploadEntity.scope).setPath(uploadEntity.path).build();
		
		try {
			INode iNode = new INode();
			// A precomputed MD5 on the entity avoids reading the whole file; otherwise the file is
			// hashed here.
			mCurMD5 = uploadEntity.fileMd5;
			if(TextUtils.isEmpty(mCurMD5)){
				mCurMD5 = getFileEncryptString(uploadEntity.file);	
			}
			
			// The MD5 goes to the server only for a quick send, but mCurMD5 is filled either way
			// for the success callback.
			if (uploadEntity.isNeedFlashSend) {
				// MD5 验证.
				iNode.setMd5(mCurMD5);
			}
			Log.e(TAG, "md5 : " + iNode.getMd5());
			request.setINode(iNode);
		} catch (IOException e) {
			String message = e.getMessage();
			if(TextUtils.isEmpty(message)){
				Logger.e(TAG, "getFileEncryptString error : message is null");
			}else{
				Logger.e(TAG, "getFileEncryptString error : " + message);
			}
		}

		ExtendUploadData extendUploadData = new ExtendUploadData();
		extendUploadData.setExpireDays(EXPIREDAYS);
		extendUploadData.setMetaJson(uploadEntity.metaJson);
		extendUploadData.setInfoJson(uploadEntity.infoJson);	
		try {
			// Choosing the chunked call needs a positive length or connect time; a positive read
			// time alone is not enough. Non-positive values fall back to the defaults, so length
			// -1, connect 5000 and read -1 become 1,048,576, 5000 and 60,000.
			if (maxConnectTime > 0 || maxUploadLength > 0) {
				String filePath = "";
				// With no file object the path passed is empty, whether or not fileMd5 is set.
				if(uploadEntity.file == null && !TextUtils.isEmpty(uploadEntity.fileMd5)){	//秒传文件
					filePath = "";
				}else if(uploadEntity.file == null){	//为空
					filePath = "";
				}else{		//文件
					filePath = uploadEntity.file.getAbsolutePath();
				}
				// UUID.fromString throws IllegalArgumentException for a session that is not a
				// UUID; the catch below then rethrows it, because it is not a session error.
				request.upload(filePath, extendUploadData, context, UUID.fromString(uploadEntity.session), new DataProcessListener(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh),
						maxUploadLength <= 0 ? DEFAULT_MAX_UPLOAD_LENGTH : maxUploadLength, maxConnectTime <= 0 ? DEFAULT_MAX_CONNECT_TIME : maxConnectTime, maxReadTime <= 0 ? DEFAULT_MAX_READ_TIME : maxReadTime);
			} else {
				// These two calls dereference uploadEntity.file, so a null file is only handled by
				// the chunked branch above; direct == 1 also passes serviceName.
				if (uploadEntity.direct == 1)
					request.upload(uploadEntity.file.getAbsolutePath(), extendUploadData, context, UUID.fromString(uploadEntity.session), 
							new DataProcessListener(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh), uploadEntity.serviceName, uploadEntity.direct);
				else
					request.upload(uploadEntity.file.getAbsolutePath(), extendUploadData, context, UUID.fromString(uploadEntity.session), new DataProcessListener(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh));
			}
		} catch (Exception e) {
			if (checkIsSessionInValid(e)) {			
				// An empty session makes the checkSessionValid call below ask the listener for a
				// fresh one; the upload is then sent again.
				uploadEntity.session = "";
				// The retry calls uploadFile recursively on the same thread. Once the budget is
				// used up, or when refresh is false, the original exception is rethrown below.
				if (mRetryCount < MAX_RETRY_COUNT && refresh) {
					if (checkSessionValid(context, uploadEntity, listener, exceptionListener, false))
						uploadFile(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh);
					return;
				}
			} 
			if (e == null)
				throw new ContentServiceException(getFailMsg(context));
			else
				throw e;
		}
	}	
	
	/**
	 * Reads the whole file into memory through 1000-byte reads and returns it as one array.
	 */
	private byte[] getBytes(String filePath) throws IOException {  
        File file = new File(filePath);      
        FileInputStream fis = new FileInputStream(file);  
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);  
        byte[] b = new byte[1000];  
        int n;  
        while ((n = fis.read(b)) != -1) {  
            bos.write(b, 0, n);  
        }  
        byte ret[] = bos.toByteArray();
        fis.close();
        bos.close();
        return ret;
    } 	

	/**
	 * Returns true or throws; it never returns false. A local check (isCheckLocalFirst) refreshes
	 * an empty session without counting and rethrows a callback failure. A counted refresh
	 * increments mRetryCount and only reports a callback failure. Example with false: the first
	 * empty session sets the count to 1, the second to 2, and the third throws.
	 */
	public boolean checkSessionValid(Context context, ContentServiceUploadEntity entity,
			ContentServiceTransmitListener listener, ContentServiceExceptionListener exceptionListener, boolean isCheckLocalFirst)
			throws ContentServiceException, ResourceException, DaoException, IOException {
		
		// A listener is required, because the session can only be refreshed through it.
		if (listener == null)
			throw new ContentServiceException(getFailMsg(context));

		if (isCheckLocalFirst && TextUtils.isEmpty(entity.session))
		{
			try {
				listener.onRefreshSession(entity);
			} catch (Exception e){				
				e.printStackTrace();
				noticeException(context, e, entity, listener, exceptionListener);				
				throw e;
			}
		}	
		
		if (TextUtils.isEmpty(entity.session)){
			// mRetryCount is reset when doUpload starts, so the limit of 2 refreshes covers one
			// upload.
			if (mRetryCount < MAX_RETRY_COUNT)
			{
				mRetryCount++;
				// A non-empty value is set before the callback; if onRefreshSession leaves it
				// unchanged, that value passes the emptiness check below.
				entity.session = "session";
				try {
					listener.onRefreshSession(entity);
				} catch (Exception e){
					e.printStackTrace();
					noticeException(context, e, entity, listener, exceptionListener);
				}	
			}else{
				Logger.e(TAG, "onRefreshSession , session is empty ， mRetryCount = " + mRetryCount);
				throw new ContentServiceException(getFailMsg(context));				
			}			
		}

		if (TextUtils.isEmpty(entity.session))
		{
			Logger.e(TAG, "after onRefreshSession , session is empty");
			throw new ContentServiceException(getFailMsg(context));
		}

		return true;
	}
	
	/**
	 * A null context falls back to the application context from SdkManager. If the lookup fails,
	 * the exception's own message is returned, which may be null.
	 */
	public String getFailMsg(Context context)
	{
		String msg = "";
		try
		{
			if(context == null)
				context = SdkManager.sharedManager().getApp().getApplicationContext();
			msg = context.getString(R.string.contentservicesdk_is_upload_fail);
		}
		catch (Exception e)
		{
			msg = e.getMessage();
		}
		
		return msg;
	}
	
	/**
	 * Only a DaoException or ResourceException with HTTP 403 and an extra error code containing
	 * "SESSION" in any case counts; a code such as "session_expired" matches once uppercased. A
	 * missing status counts as not a session error.
	 */
	private boolean checkIsSessionInValid(Exception e) {
		boolean flag = false;
		if (e != null) {
			if (e instanceof DaoException) {
				DaoException de = (DaoException) e;
				if (de.getStatus() == null)
					return flag;

				if (de.getStatus().getCode() == 403 && de.getExtraErrorInfo() != null) {
					String errorCode = de.getExtraErrorInfo().getCode();
					if (!TextUtils.isEmpty(errorCode)) {
						if (errorCode.toUpperCase().contains("SESSION")) {
							flag = true;
						}
					}

				}
			} else if (e instanceof ResourceException) {
				ResourceException re = (ResourceException) e;
				if (re.getStatus() == null)
					return flag;

				if (re.getStatus().getCode() == 403 && re.getExtraErrorInfo() != null) {
					String errorCode = re.getExtraErrorInfo().getCode();
					if (!TextUtils.isEmpty(errorCode)) {
						if (errorCode.toUpperCase().contains("SESSION")) {
							flag = true;
						}
					}
				}
			}
		}
		return flag;
	}	
	
	/**
	 * exceptionListener takes precedence and receives the url, an empty local path and the
	 * exception; otherwise listener.onFail gets the extra error message or the generic text. If
	 * both listeners are null, only the stack trace is printed.
	 */
	private void noticeException(final Context context, Exception e, final ContentServiceUploadEntity uploadEntity, final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener){
		
		e.printStackTrace();
		if(exceptionListener != null){
			exceptionListener.onException(uploadEntity.url, "", true, e);
		}else if(listener != null){
			if (e instanceof DaoException) {
				if(((DaoException)e).getExtraErrorInfo() != null){
					Logger.e(TAG, "onNotifyPostFail DaoException:"+((DaoException)e).getExtraErrorInfo().getMessage());
					listener.onFail(uploadEntity.url, ((DaoException)e).getExtraErrorInfo().getMessage(), 0);
				}else{
					Logger.e(TAG, "onNotifyPostFail ResourceException:" + e.toString());
					listener.onFail(uploadEntity.url, getFailMsg(context), 0);
				}
			} else if (e instanceof ResourceException) {
				if(((ResourceException)e).getExtraErrorInfo() != null){
					Logger.e(TAG, "onNotifyPostFail ResourceException:"+((ResourceException)e).getExtraErrorInfo().getMessage());
					listener.onFail(uploadEntity.url, ((ResourceException)e).getExtraErrorInfo().getMessage(), 0);
				}else{
					Logger.e(TAG, "onNotifyPostFail ResourceException:" + e.toString());
					listener.onFail(uploadEntity.url, getFailMsg(context), 0);
				}
			}else{
				String message = getFailMsg(context);
				Logger.e(TAG, "doUpload error : " + message);
				listener.onFail(uploadEntity.url, message, 0);
			}					
		}
	}
	
	/**
	 * Holds the exact arguments of uploadFile so that a session retry can run it again with the
	 * same limits and listeners; as an inner class, it reads and updates the outer mRetryCount and
	 * mCurMD5.
	 */
	private class DataProcessListener implements IDataProcessListener {

		private Context                         context;
		private ContentServiceUploadEntity      uploadEntity;
		private int                             maxUploadLength;
		private int                             maxConnectTime;
		private int                             maxReadTime;
		private ContentServiceTransmitListener  listener;
		private ContentServiceExceptionListener exceptionListener;
		private boolean                   		refresh;	

		public DataProcessListener(final Context context, final ContentServiceUploadEntity uploadEntity, 
		                           final int maxUploadLength, final int maxConnectTime, final int maxReadTime, 
		                           final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener, final boolean refresh) {
			this.context =  context;
			this.uploadEntity = uploadEntity;
			this.maxUploadLength = maxUploadLength;
			this.maxConnectTime = maxConnectTime;
			this.maxReadTime = maxReadTime;
			this.refresh = refresh;
			this.listener = listener;
			this.exceptionListener = exceptionListener;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
			Log.v(TAG, "localFilePath:" + localFilePath + " onNotifyProgress:" + progress + "total:" + total);
			if (listener != null) {
				listener.onProgressed(localFilePath, progress, total);
			}
		}

		@Override
		public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
			Log.v(TAG, "onNotifyPostFail");
			if (e == null){
				Logger.e(TAG, "onNotifyPostFail : message is null");
			} else if (!checkIsSessionInValid(e) || !refresh){
				noticeException(context, e, uploadEntity, listener, exceptionListener);	
			} else {	
				// Clearing the session makes checkSessionValid perform a counted refresh. The
				// retry runs on its own thread, and any failure in it is reported through
				// noticeException.
				uploadEntity.session = "";
				if (mRetryCount < MAX_RETRY_COUNT)
				{
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							try {								
								if (checkSessionValid(context, uploadEntity, listener, exceptionListener, false))
									uploadFile(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime, listener, exceptionListener, refresh);	
							} catch (Exception e) {
								noticeException(context, e, uploadEntity, listener, exceptionListener);	
							}
						}
					}).start();
				} else {
					noticeException(context, e, uploadEntity, listener, exceptionListener);
				}
			}
		}

		@Override
		public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
			Log.v(TAG, "onNotifyBeginExecute");
		}

		@Override
		public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
			Log.v(TAG, "onNotifyPostExecute");			
			// A quick upload (md5 only) has no file, so a failure names the local path.
			final String failPath = uploadEntity.file != null ? uploadEntity.file.getAbsolutePath() : localFilePath;
			// Unknown JSON properties are ignored, so extra fields in the server reply do not make
			// parsing fail.
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			Dentry dentry = null;
			try {
				// A result that is not a Dentry, a String or Boolean false, including Boolean
				// true, leaves dentry null and is reported as a failure below.
				if (result instanceof Dentry) {
					Log.e("onNotifyPostExecute", "result is Dentry");
					dentry = (Dentry) result;
				} else if (result instanceof String) {
					Log.e("onNotifyPostExecute", "result is String " + result + "---" + result.toString());

					dentry = objectMapper.readValue(result.toString(), Dentry.class);
				} else if(result instanceof Boolean && ((Boolean)result) == false){
					Logger.e(TAG, "onNotifyPostExecute result is false");
					if(exceptionListener != null){
						exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMsg(null)));
					} else if(listener != null){
						String message = getFailMsg(null);
						listener.onFail(failPath, message, 0);
					}
					return;
				}

				if (dentry != null) {
					Log.e(TAG, "dentry :" + dentry.toString());
					if (dentry.getDentryId() != null) {
						String url = dentry.getDentryId().toString();						
						INode iNode = dentry.getINode();
						// The server's MD5 is preferred; if it is empty, the value hashed or
						// supplied for this upload is reported.
						String md5 = iNode.getMd5();
						if(TextUtils.isEmpty(md5)){
							md5 = mCurMD5;
						}
						Log.e(TAG, "onNotifyPostExecute : md5 = " + md5);
						if (listener != null) {
							// Success reports the local path, the dentry id as the url and the
							// MD5; it has no exceptionListener counterpart.
							listener.onSuccess(localFilePath, url, md5);
						}

					} else {
						Logger.e(TAG, "onNotifyPostExecute dentryId is null");
						if (exceptionListener != null) {
							exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMsg(null)));
						} else if (listener != null) {
							String message = getFailMsg(null);
							listener.onFail(failPath, message, 0);
						}
					}
				} else {
					Logger.e(TAG, "onNotifyPostExecute dentry is null");
					if (exceptionListener != null) {
						exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMsg(null)));
					} else if (listener != null) {
						String message = getFailMsg(null);
						listener.onFail(failPath, message, 0);
					}
				}
			} catch (IOException e) {
				String message = e.getMessage();
				if(TextUtils.isEmpty(message)){
					Logger.e(TAG, "onNotifyPostExecute IOException : message is null");
				}else{
					Logger.e(TAG, "onNotifyPostExecute IOException : " + message);
				}
				if (exceptionListener != null) {
					exceptionListener.onException(remoteUrl, localFilePath, isDownFile, new ContentServiceException(getFailMsg(null)));
				} else if (listener != null) {
					listener.onFail(failPath, getFailMsg(null), 0);
				}				
			}
		}
	}
	
}
