/*
 * Content-service server names for uploads, one per deployment environment. Unlike the download
 * names, test and development each get their own name, and each name matches the root of the path
 * in NetDiskCsUploadPath.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

/**
 * 网盘 文件上传 CS 节点
 * 
 */
public interface NetDiskCsUploadServerName {
	/**
	 * 测试环境
	 */
	String CS_UPLOAD_SERVER_NAME_TEST = "qa_content_cloud_disk";
	/**
	 * 开发环境
	 */
	String CS_UPLOAD_SERVER_NAME_DEV = "dev_content_cloud_disk";
	/**
	 * 压力测试环境
	 */
	String CS_UPLOAD_SERVER_NAME_PRESSUER_TEST = "";
	/**
	 * 生产环境(正式外网)
	 */
	String CS_UPLOAD_SERVER_NAME_FORMAL = "cloud_disk";
	/**
	 * 生产环境(联调)
	 */
	String CS_UPLOAD_SERVER_NAME_PRE_FORMAL = "preproduction_content_cloud_disk";
	/**
	 * 生产环境(AWS)
	 */
	String CS_UPLOAD_SERVER_NAME_AWS = "";
	
	String NETDISK_KEY_CS_UPLOAD_SERVER_NAME = "NETDISK_KEY_CS_UPLOAD_SERVER_NAME";
}
