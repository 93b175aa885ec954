/*
 * Exposes one service's configuration to page JavaScript. The constructor looks up that service's
 * bean once through the app factory config manager. getServiceConfig then serializes all of the
 * bean's single properties into a JSON string.
 */
package com.nd.social.nnv.library.jscall;

import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.Map;

public class JsConfigTools {

	private IConfigBean mConfigBean;

	public JsConfigTools(String serviceName){
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		mConfigBean = configManager.getServiceBean(serviceName);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 在html通过jsConfigTools.getServiceConfig获取配置信息
	 */
	@JavascriptInterface
	public String getServiceConfig(){
		// Returns null when no bean exists for the service name. Returns an empty string when the
		// bean has no properties or serialization fails.
		if(mConfigBean != null){
			try {
				Map<String, String> map = mConfigBean.getAllSingleProperty();
				if(map != null && !map.isEmpty()){
					return JsonUtils.map2jsonStr(map);
				}else{
					return "";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}
		return null;
	}

}
