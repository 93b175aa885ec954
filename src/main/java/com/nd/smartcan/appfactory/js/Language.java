/*
 * Js module "sdp.language" with two synchronous calls that return JSON strings. One gives the
 * app's language setting and the language actually in effect. The other gives the system language.
 */
package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的语言模块：应用当前语言与系统语言
 */
public class Language implements IJsModule {

    private static final String ENTRY_NAME = "sdp.language";

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    /**
     * @return {"language": 应用语言设置（default 表示跟随系统）, "env": 实际使用的语言环境}
     */
    @JsMethod(sync = true)
    public String getAppLanguage(INativeContext context, JSONObject param) throws JSONException {
        // The setting comes from the AppFactory singleton. It may be the value meaning "follow the
        // system".
        String language = AppFactory.instance().getAppLanguageType();
        JSONObject result = new JSONObject();
        result.put("language", language);
        // env maps the setting to the language name actually in use, so a setting that follows the
        // system still yields a concrete language.
        result.put("env", ConfigUtils.getEnableLanguageName(language));
        return result.toString();
    }

    /**
     * @return {"language": 系统语言，如 zh-CN}
     */
    @JsMethod(sync = true)
    public String getSystemLanguage(INativeContext context, JSONObject param) throws JSONException {
        JSONObject result = new JSONObject();
        // The answer is read on each call, so it reflects the current system setting.
        result.put("language", ConfigUtils.getCurrentSystemLanguage(true));
        return result.toString();
    }
}
