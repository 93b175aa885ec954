/*
 * Holds constants shared by the store SDK: the client type string and, in nested classes, the URL
 * placeholder and a request parameter key.
 */
package com.nd.android.storesdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class ConstDefine{

	/**
	 * 客户端类型
	 */
	public static final String FORUM_CLIENT_TYPE = "Android";

	public ConstDefine() {
		// 引用 Hack 类以支持热修复
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * URL资源定义  启用、停用服务需要将新加URL资源定义到该类
	 */
	public static class UrlResourceConst {
		public static final String URL_RESOURCE_KEY = "baseURL";

		/**
		 * Evaluates to "${baseURL}", the prefix that RequireUrl puts in front of every endpoint.
		 */
		public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";

		public UrlResourceConst() {
			// Boolean.FALSE unboxes to false, so this println cannot run.
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static class ParamKeyConst{
		/**扩展参数**/
		public static final String ADDITION = "addition";

		public ParamKeyConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
