/*
 * Reads the note component's settings from the app factory configuration manager, always looking
 * them up by one fixed component id. Service properties come from the service bean, and typed
 * component settings come from the component config bean. The singleton's constructor loads the
 * API host and the gateway host once into static fields, so getEleNoteApi and getEleNoteGateWay
 * return null until getInstance has been called at least once.
 */
package com.nd.ele.android.note.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 读取note组件配置
 */
public class AppFacCfgUtil {

    private static AppFacCfgUtil instance = null;
    private static String componentId = "com.nd.sdp.component.ele-note";

    private static String ELE_NOTE_API;
    private static String ELE_NOTE_GATE_WAY;


    private final static String KEY_NOTE_API = "ele_note_api_host";
    private static final String KEY_NOTE_GATE_WAY = "ele_note_gate_way_host";

    private AppFacCfgUtil() {
        ELE_NOTE_API = readServiceProperty(KEY_NOTE_API);
        ELE_NOTE_GATE_WAY =  readServiceProperty(KEY_NOTE_GATE_WAY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the singleton on the first call while holding the class lock; later calls return the
     * same object and do not read the hosts again.
     */
    public static AppFacCfgUtil getInstance() {
        if (null == instance) {
            synchronized (AppFacCfgUtil.class) {
                if (null == instance) {
                    instance = new AppFacCfgUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string when the component has no service bean, and passes an empty string
     * as the default to the bean lookup.
     */
    public static String readServiceProperty(String properties) {
        IConfigManager config = AppFactory.instance().getConfigManager();
        IConfigBean serBean = config.getServiceBean(componentId);
        if (serBean == null) {
            return "";
        }
        return serBean.getProperty(properties, "");
    }

    /**
     * Unlike readServiceProperty, this reads the component config bean, lets the caller choose the
     * default, and logs each value it finds at debug level.
     */
    public static String readComponentConfigString(String propertiesKey, String defaultValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConf = configManager.getComponentConfigBean(componentId);
        if (componentConf != null) {
            String propertiesValue = componentConf.getProperty(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
            return propertiesValue;
        }
        return defaultValue;
    }

    /**
     * Boolean twin of readComponentConfigString; defaultValue is returned when no component config
     * bean exists.
     */
    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConf = configManager.getComponentConfigBean(componentId);
        if (componentConf != null) {
            boolean propertiesValue = componentConf.getPropertyBool(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
            return propertiesValue;
        }
        return defaultValue;
    }

    /**
     * Returns the host read when the singleton was built, so a later configuration change is not
     * seen here.
     */
    public static String getEleNoteApi(){
        return ELE_NOTE_API;
    }

    public static String getEleNoteGateWay(){
        return ELE_NOTE_GATE_WAY;
    }

}
