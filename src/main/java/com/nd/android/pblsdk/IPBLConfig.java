package com.nd.android.pblsdk;

/**
 * 积分和金币配置接口
 *
 */
public interface IPBLConfig {
	
	/**
	 * 获取积分和金币服务器地址
	 * @return
	 */
	String getPBLUrl();
	
	/**
	 * 获取当前登陆用户id
	 * @return
	 */
	long getCurrentUid();
	
	/**
	 * 获取当前组织id
	 * @return
	 */
	long getCurrentOrgId();

}
