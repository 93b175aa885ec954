/*
 * Plain holder of public fields for an app's install state, name, APK path and upgrade info, with
 * no validation.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import com.nd.sdp.imapp.fix.Hack;

public class ManualUpgradeParam {
	/**
	 * 是否安装了该应用程序
	 */
	public boolean appInstalled;

	/**
	 * 当前应用名称
	 */
	public String appName;

	/**
	 * 当前应用APK文件路径
	 */
	public String appPath;

	/**
	 * 升级信息
	 */
	public UpgradeInfo upgradeInfo;

	public ManualUpgradeParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
