/*
 * Exposes one component's configuration to WebView JavaScript as a JSON string. The constructor
 * looks up that component's service bean from the framework config manager once, and
 * getServiceConfig later serializes all of the bean's single-valued properties.
 */
package com.nd.social.nnv.lib.jscall;

import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.Map;

public class JsConfigTools {

    /**
     * Null when no service bean exists for the component.
     */
    private IConfigBean mConfigBean;

    public JsConfigTools(String component) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        mConfigBean = configManager.getServiceBean(component);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取对应App的cfg
     * @return
     */
    @JavascriptInterface
    public String getServiceConfig() {
        // Three outcomes: null when there is no bean, an empty string when there are no properties
        // or serialization throws an IOException, and otherwise a JSON object string.
        String retStr = null;
        if (mConfigBean == null ){
            return retStr;
        }

        try {
        	Map<String, String> mapProperty = mConfigBean.getAllSingleProperty();
        	if ((mapProperty == null) || mapProperty.isEmpty()) {
        		retStr = "";
        	} else {
        		retStr = JsonUtils.map2jsonStr(mapProperty);		
            }         
        } catch (IOException e) {
            e.printStackTrace();
            retStr = "";
        }

        return retStr;
    }



}
