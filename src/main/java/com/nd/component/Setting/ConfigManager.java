/*
 * Loads the settings screen configuration from a JSON asset into a ConfigInfo and keeps it in a
 * lazily created singleton. init must run before getConfigInfo returns anything; SettingActivity
 * calls it on every creation, and SettingGroup and SettingItem then read the parsed properties
 * from the same instance.
 */
package com.nd.component.Setting;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;

public class ConfigManager {
    /**
     * Mirrors the top level of the JSON: a type string, the list of setting entries and the shared
     * style properties.
     */
    public static class ConfigInfo{
        public String type;
        public List<ConfigSettingItem> items;
        public ConfigProperty properties;

        public ConfigInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private ConfigInfo mConfigInfo;

    volatile static private ConfigManager mManager;
    public ConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    static public ConfigManager getInstance() {
        synchronized (SettingManager.class) {
            if(mManager == null)
                mManager = new ConfigManager();
        }

        return mManager;
    }

    public ConfigInfo getConfigInfo() {
        return mConfigInfo;
    }

    public boolean init(){
        boolean ret = true;
        String configJson = JsonFileUtils.getJosnFromFile(AppFactory.instance().getApplicationContext(), "app_factory/zh-CN/config/setting.json");
        try{
            if (configJson!= null)
                configJson = configJson.trim();
            mConfigInfo = JsonUtils.json2pojo(configJson, ConfigInfo.class);
        }catch (Exception e){
            // A parse failure returns false and leaves mConfigInfo unchanged, so the result of an
            // earlier successful load stays in place.
            ret = false;
            LogHandler.e("Appfactory","读取 app_factory/config/setting.json 失败，请检查文件是否存在并且符合json语法"+e.getMessage());
        }
        return ret;
    }

}
