/*
 * Holds the component's service host addresses and an integer environment code in one process-wide
 * singleton. getInstance creates it lazily with double-checked locking on a volatile field, and
 * runs init before publishing it, so other threads never get an instance that has skipped init.
 * init replaces the field defaults with values from the app configuration's service bean for the
 * component name. Any key that is missing keeps its default. The setters can change values
 * afterwards, and every caller sees the change.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 全局环境变量
 */
public final class PblEnv {
	// region KEY
	protected interface KEY {
		/**
		 * 组件名
		 */
		String COMPONENT_NAME = "com.nd.pbl.pblcomponent";

		/**
		 * 获取Int类型环境的字段
		 */
		String ENV_INT = "envInt";

		/**
		 * 用户服务地址
		 */
		String USER_HOST = "userHost";

		/**
		 * 权限服务地址
		 */
		String GUARD_HOST = "guardHost";

		/**
		 * H5的Host
		 */
		String H5_HOST = "h5Host";

		String TASK_HOST = "taskHost";

		String SIGN_HOST = "signHost";
	}
	// endregion

	private static volatile PblEnv sInstance;

	/**
	 * This default and the host defaults below stay in effect whenever the configuration gives no
	 * value for their key.
	 */
	private int envInt = 5;

	private String userHost = "http://pbl-user.beta.example";
	private String guardHost = "http://pbl-guard.beta.example";
	private String h5Host = "http://pbl-h5-page.beta.example";
	private String taskHost = "http://pbl-task.beta.example";
	private String signHost = "https://im-sign.beta.example";

	private PblEnv() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static PblEnv getInstance() {
		if (sInstance == null) {
			synchronized (PblEnv.class) {
				if (sInstance == null) {
					// The instance is built in a local variable and assigned to the volatile field
					// only after init, so it is published already configured.
					PblEnv pblEnv = new PblEnv();
					pblEnv.init();
					sInstance = pblEnv;
				}
			}
		}

		return sInstance;
	}

	private void init() {
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		// If either the config manager or the bean is null, every default is kept.
		if (configManager != null) {
			IConfigBean configBean = configManager.getServiceBean(KEY.COMPONENT_NAME);
			if (configBean != null) {
				// Each current field value is passed as the fallback, so a missing key leaves that
				// field unchanged.
				setUserHost(configBean.getProperty(KEY.USER_HOST, userHost));
				setGuardHost(configBean.getProperty(KEY.GUARD_HOST, guardHost));
				setEnvInt(configBean.getPropertyInt(KEY.ENV_INT, envInt));
				setH5Host(configBean.getProperty(KEY.H5_HOST, h5Host));
				setTaskHost(configBean.getProperty(KEY.TASK_HOST, taskHost));
				setSignHost(configBean.getProperty(KEY.SIGN_HOST, signHost));
			}
		}
	}

	public int getEnvInt() {
		return envInt;
	}

	public void setEnvInt(int envInt) {
		this.envInt = envInt;
	}

	public String getUserHost() {
		return userHost;
	}

	public void setUserHost(String userHost) {
		this.userHost = userHost;
	}

	public String getGuardHost() {
		return guardHost;
	}

	public void setGuardHost(String guardHost) {
		this.guardHost = guardHost;
	}

	public String getH5Host() {
		return h5Host;
	}

	public void setH5Host(String h5Host) {
		this.h5Host = h5Host;
	}

	public String getTaskHost() {
		return taskHost;
	}

	public void setTaskHost(String taskHost) {
		this.taskHost = taskHost;
	}

	public String getSignHost() {
		return signHost;
	}

	public void setSignHost(String signHost) {
		this.signHost = signHost;
	}
}
