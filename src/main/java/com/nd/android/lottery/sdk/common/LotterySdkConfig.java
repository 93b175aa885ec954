/*
 * Keeps the process-wide server base URL that the DAOs read, built from an Environment address
 * plus an optional version segment. The static fields are shared, so each setter affects every
 * later request; before any setter runs the URL is the bare PRODUCT address.
 */
package com.nd.android.lottery.sdk.common;

public class LotterySdkConfig {
	
	private static String version;
	
	private static String environmentUrl = Environment.PRODUCT.getUrl();
	private static Environment environment = Environment.PRODUCT;
	
	/**
	 * 运行环境
	 */
	public enum Environment {
		/**
		 * 开发环境
		 */
		DEBUG("http://lottery.debug.web.nd"),
		/**
		 * 测试环境
		 */
		DEV("http://lottery.dev.web.nd"),
		/**
		 * 产品环境
		 */
		PRODUCT("http://lottery.web.sdp.101.com"),
		
		PRE_PRODUCT("http://lottery.beta.web.sdp.101.com"),
		
		AWS("http://lottery.aws.101.com");
		
		private String env;
		
		private Environment(String env) {
			this.env = env;
		}

		public String getUrl(){
			if(version == null || "".equals(version.trim())){
				return env;
			}else{
				return env +"/"+ version;
			}
			
		}
		public String toString(){
			return getUrl();
		}
	};
	
	/**
	 * 设置运行环境
	 * @param env
	 */
	public static void setEnvironment(Environment env){
		setEnvironment(env, null);
	}
	public static void setEnvironment(Environment env, String version){
		LotterySdkConfig.version = version;
		environment = env;
		environmentUrl = env.getUrl();
	}
	/**
	 * 设置运行环境的url
	 * @param url
	 */
	public static void setEnvironment(String url){
		environmentUrl = url;
	}
		
	public static String getEnvironmentUrl() {
		return environmentUrl;
	}
	
	public static Environment getEnvironment(){
		return environment;
	}
}
