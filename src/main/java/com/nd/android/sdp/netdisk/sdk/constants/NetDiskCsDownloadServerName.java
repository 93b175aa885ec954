/*
 * Content-service server names used for file downloads, one per deployment environment. Test,
 * development and joint-debug production share one name, while the external production name
 * differs.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

/**
 * 网盘 文件下载 CS 节点
 * 
 */
public interface NetDiskCsDownloadServerName {
	/**
	 * 测试环境
	 */
	String CS_DOWNLOAD_SERVER_NAME_TEST = "preproduction_content_im_disk";
	/**
	 * 开发环境
	 */
	String CS_DOWNLOAD_SERVER_NAME_DEV = "preproduction_content_im_disk";
	/**
	 * 压力测试环境
	 */
	String CS_DOWNLOAD_SERVER_NAME_PRESSUER_TEST = "";
	/**
	 * 生产环境(正式外网)
	 */
	String CS_DOWNLOAD_SERVER_NAME_FORMAL = "im_disk";
	/**
	 * 生产环境(联调)
	 */
	String CS_DOWNLOAD_SERVER_NAME_PRE_FORMAL = "preproduction_content_im_disk";
	/**
	 * 生产环境(AWS)
	 */
	String CS_DOWNLOAD_SERVER_NAME_AWS = "";
	
	/**
	 * A lookup key rather than a server name; its value equals its own constant name.
	 */
	String NETDISK_KEY_CS_DOWNLOAD_SERVER_NAME = "NETDISK_KEY_CS_DOWNLOAD_SERVER_NAME";
}
