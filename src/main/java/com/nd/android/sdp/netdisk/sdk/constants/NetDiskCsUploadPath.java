/*
 * Upload path templates on the content service, one per deployment environment. Each filled-in
 * template carries a {userId} placeholder and ends in /temp, under a root named like the matching
 * upload server name.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

/**
 * 网盘 文件上传 CS 节点
 * 
 */
public interface NetDiskCsUploadPath {
	/**
	 * 测试环境
	 */
	String CS_UPLOAD_PATH_TEST = "/qa_content_cloud_disk/{userId}/temp";
	/**
	 * 开发环境
	 */
	String CS_UPLOAD_PATH_DEV = "/dev_content_cloud_disk/{userId}/temp";
	/**
	 * 压力测试环境
	 */
	String CS_UPLOAD_PATH_PRESSUER_TEST = "";
	/**
	 * 生产环境(正式外网)
	 */
	String CS_UPLOAD_PATH_FORMAL = "/cloud_disk/{userId}/temp";
	/**
	 * 生产环境(联调)
	 */
	String CS_UPLOAD_PATH_PRE_FORMAL = "/preproduction_content_cloud_disk/{userId}/temp";
	/**
	 * 生产环境(AWS)
	 */
	String CS_UPLOAD_PATH_AWS = "";
	
	String NETDISK_KEY_CS_UPLOAD_PATH = "NETDISK_KEY_CS_UPLOAD_PATH";
}
