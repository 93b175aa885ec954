/*
 * Base service addresses for the network disk API, one per deployment environment, all ending in
 * the same version segment. The AWS production entry uses the same address as external production.
 */
package com.nd.android.sdp.netdisk.sdk.constants;

/**
 * 网盘 服务器地址
 * 
 */
public interface NetDiskServerAddrs {
	/**
	 * 测试环境
	 */
	String SERVER_TEST = "http://storage-debug.example/v1.0";
	/**
	 * 开发环境
	 */
	String SERVER_DEV = "http://storage-dev.example/v1.0";
	/**
	 * 压力测试环境
	 */
	String SERVER_PRESSUER_TEST = "http://storage-qa.example/v1.0";
	/**
	 * 生产环境(正式外网)
	 */
	String SERVER_FORMAL = "https://storage.example/v1.0";
	/**
	 * 生产环境(联调)
	 */
	String SERVER_PRE_FORMAL = "https://storage-beta.example/v1.0";
	/**
	 * 生产环境(AWS)
	 */
	String SERVER_AWS = "https://storage.example/v1.0";
	
	String NETDISK_ENVKEY = "NETDISK_ENVKEY";
}
