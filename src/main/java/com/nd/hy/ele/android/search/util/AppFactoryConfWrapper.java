/*
 * Reads this component's settings. The static componentId, set through setComponentId, selects the
 * component config bean in AppFactory's config manager and is also passed to
 * EleConfigPropertyUtils to look up the server host. get() lazily creates the one shared wrapper,
 * but throws ExceptionInInitializerError while componentId is still null, so setComponentId must
 * be called first. The static read helpers return the caller's default when no config bean exists
 * for the id. The instance getters supply fixed defaults for the course domain, task display and
 * search types.
 */
package com.nd.hy.ele.android.search.util;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * AppFactoryConf封装类
 */
public class AppFactoryConfWrapper {

    /**
     * Created lazily by get(); setComponentId returns this field as it stands at that moment.
     */
    private static AppFactoryConfWrapper wrapper;

    private AppFactoryConfWrapper(){

    }

    // 组件ID
    private static String componentId = null;
    public static final String COMPONENT_KEY_COURSE_CMP_DOMAIN = "course_cmp_domain";
    public static final String COMPONENT_KEY_SHOW_TASK = "show_task";
    public static final String COMPONENT_KEY_SEARCH_TYPE = "search_type";

    /**
     * 必须首先设置componentId才能初始化AppFacturoyConf
     * @param componentId
     * @return
     */
    public static AppFactoryConfWrapper setComponentId(String componentId){
        AppFactoryConfWrapper.componentId = componentId;
        Log.d("EleSearch", "setComponentId call. componentId:[" + componentId + "]");
        return wrapper;
    }

    public static AppFactoryConfWrapper get(){
        if(componentId == null){
            throw new ExceptionInInitializerError("Please call setComponentId() to initialize Wrapper before get().");
        }
        if(wrapper == null){
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * 从Eframe读取域名
     * @return
     */
    public String getHostByEframe() {
        // Stays empty when the lookup throws, because the catch below discards the exception.
        String hostUrl = "";

        try {
            // The host is looked up under the key "host", using the component id and the channel
            // name from EleSearchAppHelper.
            hostUrl = EleConfigPropertyUtils.getServerHost(componentId, EleSearchAppHelper.getInstance().getEvChannelName(), "host");
            Log.d("EleSearch", "环境配置参数：" + EleSearchAppHelper.getInstance().getEvChannelName() + ",  hostUrl=" + hostUrl);
        } catch (Exception e) {

        }
        return hostUrl;
    }

    public static String readComponentConfigString(String propertiesKey, String defaultValue){
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
        if(componentConfigBean != null){
            // defaultValue is passed here as well as returned in the null-bean branch below.
            String propertiesValue = componentConfigBean.getProperty(propertiesKey, defaultValue) ;
            Log.d("EleSearch", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
            return propertiesValue;
        }
        return defaultValue;
    }

    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue){
        IConfigManager configManager = AppFactory.instance().getConfigManager();

        IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
        if(componentConfigBean != null){
            boolean propertiesValue = componentConfigBean.getPropertyBool(propertiesKey,defaultValue) ;
            Log.d("EleSearch", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + propertiesValue);
            return propertiesValue;
        }

        return defaultValue;
    }

    /**
     * 是否显示任务
     * @return
     */
    public boolean isShowTask(){
        // Task display is off unless the component config sets show_task.
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_TASK, false);
    }

    public String getCourseDomain(){
        return readComponentConfigString(COMPONENT_KEY_COURSE_CMP_DOMAIN, "com.nd.sdp.component.elearning-course/ecourse");
    }

    public String getSearchType() {
        // The default is three comma-separated search types, returned as one string.
        return readComponentConfigString(COMPONENT_KEY_SEARCH_TYPE, "auxo-train,auxo-open-course,auxo-exam-center");
    }
}
