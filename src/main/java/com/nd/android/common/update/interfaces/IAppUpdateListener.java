package com.nd.android.common.update.interfaces;

/**
 * Receives the outcome of an update. The String constants declared here are the status values
 * passed to onAppUpdateFailed, and their text is the value, so renaming one changes what receivers
 * compare against.
 */
public interface IAppUpdateListener {
	
	/** 网络不可用 **/
	String NETWORK_NOT_CONNECTED = "NETWORK_NOT_CONNECTED";
	
	/** 正在下载中 **/
	String HAVE_DOWNING = "HAVE_DOWNING";
	
	/** 正在合并中 **/
	String HAVE_PATCHING = "HAVE_PATCHING";
	
	/** 文件操作出错 **/
	String FILE_ERROR = "FILE_ERROR";
	
	/** 其他错误 **/
	String OTHER_ERROR = "OTHER_ERROR";
	
	/** 服务器数据解析错误 **/
	String PARSE_DATA_ERROR = "PARSE_DATA_ERROR";
	
	/** 服务器未获取到更新包地址 **/
	String NO_DOWNLOAD_URL = "NO_DOWNLOAD_URL";
	
	/** 无新版本更新 **/
	String NO_NEW_VERSION = "NO_NEW_VERSION";
	
	/** 下载服务发生了未知错误 **/
	String DOWNLOAD_MANAGER_ERROR = "DOWNLOAD_MANAGER_ERROR";
	
	/**
	 * 更新成功
	 * @param apkPath 返回APK路径
	 */
	void onAppUpdateSuccess(String apkPath);
	
	/**
	 * 更新失败
	 * @param status 错误码 
	 * @param errorReason 错误原因 
	 */
	void onAppUpdateFailed(String status, String errorReason);
}
