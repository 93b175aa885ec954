package com.nd.player.cs;

import java.net.HttpURLConnection;

/**
 * Contract for one download worker; the ERROR_ strings are the error codes passed to
 * onDownloadCancel.
 */
public interface DownloadWorkerInterface {
	public static final String ERROR_INVALID_DOWNLOAD_PATH = "ERROR.Invalid_download_path";
	public static final String ERROR_ACCESS_FILE_FAILURE = "ERROR.access_file_failure";
	public static final String ERROR_BAD_CONNECTION = "ERROR.bad_connection";
	public static final String ERROR_CONNECTION_CONTENT_EMPTY = "ERROR.connection_content_empty";
	public static final String ERROR_USER_CANCEL = "ERROR.user_cancel";
	public static final String ERROR_WRITE_FILE_FAILURE = "ERROR.write_file_failure";
	public static final String ERROR_CONNECTION_RETRY_OVERCOUNT = "ERROR.connection_retry_overcount";
	
	/**
	 * Must prepare the destination path before startDownload is called.
	 */
	public void preDownloadStart();
	
	/**
	 * This method working in background to call user custom method
	 * If user custom method more complicate so this method should be override
	 */
	public void startDownload();
	
	/**
	 * 
	 * this method will be called in startDownload.
	 * @param threadId: Thread identification 
	 * @param currentDL: Current downloaded size 
	 */
	public void onDownloadStart(int threadId, long currentDL);
	
	/**
	 * A very preview method to call the real method "onDownloadWorking"
	 * in order to let user to implements custom notify procedure
	 * @param threadId
	 * @param currentDL
	 * @param totalDL
	 */
	public void preDownloadWorking(int threadId, long currentDL, long totalDL);
	public void onDownloadWorking(int threadId, long currentDL, long totalDL);
	
	/**
	 * A very preview method to call the real method "onDownloadCompleted"
	 * in order to let user to implements custom notify procedure
	 * @param threadId
	 * @param fileSize
	 */
	public void preDownloadComplete(int threadId, long fileSize);
	/**
	 * Final success notification, reached through preDownloadComplete.
	 */
	public void onDownloadCompleted(int threadId, long fileSize);
	
	/**
	 * errorCode is one of the ERROR_ constants above.
	 */
	public void onDownloadCancel(int threadId, long currentDL, long totalDL, String errorCode);
	
	public int getIdentification();
	
	public String getURL();
	
	public String getFilePath();
	
	public String getFileName();
	
	public float getDownloadProgress();
	
	/**
	 * Suffix added to the final path to name the partial file used for resuming.
	 */
	public String getTmpPostfix();
	
	/**
	 * Upper bound on connection attempts in startDownload's loop.
	 */
	public int getMaxConnectionRetryCounts();
	
	/**
	 * May return null when the connection cannot be set up.
	 */
	public HttpURLConnection getConnection(String urlStr);
}
