/*
 * Reads this component's settings from the AppFactory config manager and server hosts from
 * EleConfigPropertyUtils, keyed by a component id held in a static field. setComponentId should be
 * called first. When the id is null, get() only logs a debug message and still returns the lazily
 * created single instance, and every lookup then passes the null id along. The boolean and string
 * getters delegate to static readers that return the caller's default when the component config
 * bean is missing. getHost reads the service config bean, while the EFrame getters ask
 * EleConfigPropertyUtils by module name and key.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class AppFactoryConfWrapper {

    /**service config key*/
    public static final String SERVICE_CONFIG_KEY_HOST = "emylearn_host";

    /**component config key*/
    public static final String COMPONENT_CONFIG_KEY_APP_KEY = "app_key";

    public static final String COMPONENT_KEY_HIDE_TOP_FUN = "hide_top_fun";
    public static final String COMPONENT_KEY_HIDE_STUDY_STATISTIC = "hide_study_statistic";
    public static final String COMPONENT_KEY_HIDE_STUDY_EXAM = "hide_study_exam";

    public static final String COMPONENT_KEY_SHOW_TASK = "show_task";
    public static final String COMPONENT_KEY_SHOW_REVIEW = "show_review";
    public static final String COMPONENT_KEY_COURSE_CMP_DOMAIN = "course_cmp_domain";
    public static final String COMPONENT_KEY_LEARNING_DELETE_SUPPORT = "learning_delete_support";

    public static final String COMPONENT_KEY_SEARCH_TYPE = "search_type";


    public static final String COMPONENT_KEY_TAB_TITLE_LEARING = "tab_title_learning";
    public static final String COMPONENT_KEY_TAB_TITLE_REVIEW = "tab_title_review";
    public static final String COMPONENT_KEY_TAB_TITLE_COMPLETED = "tab_title_completed";

    public static final String COMPONENT_KEY_TAB_TITLE_OBLIGATIONS = "tab_title_obligations";
    public static final String COMPONENT_KEY_TAB_TITLE_REQUIRE_COURSE = "tab_title_require";

    public static final String COMPONENT_KEY_SHOW_REQUEST = "show_require";

    /**
     * Private so the only instance is the one get() creates.
     */
    private AppFactoryConfWrapper() {

    };
    /**
     * Read by every instance method and every static reader; stays null until setComponentId runs.
     */
    private static String componentId = null;
    private static AppFactoryConfWrapper wrapper = null;

    /**
     * Returns the cached wrapper as it is, which is still null if get() has not run yet, so
     * chaining a call off this result before any get() would have no instance to call on.
     */
    public static AppFactoryConfWrapper setComponentId(String componentId) {
        AppFactoryConfWrapper.componentId = componentId;
        Log.d("mystudy", "setComponentId call. componentId:[" + componentId +  "]");
        return wrapper;
    }

    public static AppFactoryConfWrapper get() {
        // The exception is thrown and caught at once only to log its message; execution continues
        // with the null id.
        if (componentId == null) {
            try {
                throw new Exception("Please call setComponentId() to initialize Wrapper before get().");
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        }

        // Created on the first call and reused by every later call.
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    public String getHost() {
        return readServiceConfigString(SERVICE_CONFIG_KEY_HOST);
    }

    /**
     * Any exception from the lookup is swallowed, leaving the empty string as the result.
     */
    public String getHostByEframe() {

        String hostUrl = "";
        try {
            hostUrl = EleConfigPropertyUtils.getServerHost(componentId, "emylearn", "host");
            Log.d("mystudy", "readServiceConf propertiesKey=emylearn_host, propertiesValue=" + hostUrl);
        } catch (Exception e) {

        }
        return hostUrl;
    }

    /**
     * Unlike getHostByEframe, exceptions from this lookup are not caught and reach the caller.
     */
    public String getServiceHostByEFrame() {
        String serviceHostUrl = EleConfigPropertyUtils.getServerHost(componentId, "emylearnservice", "host");
        Log.d("mystudy", "readServiceConf propertieskey=emylearnservice_host,propertiesValue=" + serviceHostUrl);
        return serviceHostUrl;
    }

    public String getEnrollHostByEFrame() {
        String serviceHostUrl = EleConfigPropertyUtils
                .getServerHost(componentId, "emylearnenroll", "host" );
        Log.d("mystudy", "readServiceConf propertieskey=emylearnenroll_host,propertiesValue=" + serviceHostUrl);
        return serviceHostUrl;
    }

    /**
     * Reads the host from the assist module rather than an emylearn module.
     */
    public String getCollectHostByEFrame() {
        String serviceHostUrl = EleConfigPropertyUtils
                .getServerHost(componentId, "assist", "host" );
        Log.d("mystudy", "readServiceConf propertieskey=assist_host,propertiesValue=" + serviceHostUrl);
        return serviceHostUrl;
    }

    /**
     * Reads from the service bean, not the component bean. It returns an empty string both when
     * the bean is missing and when the key is absent. getHost is its only caller here.
     */
    public static String readServiceConfigString(String propertiesKey) {
        String serverConf = "";
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean serviceConfigBean = configManager.getServiceBean(componentId);
        if (serviceConfigBean != null) {
            serverConf = serviceConfigBean.getProperty(propertiesKey, "");
            Log.d("mystudy", "readServiceConf propertiesKey=" + propertiesKey + ", propertiesValue=" + serverConf);
        } else {
            Log.d("mystudy", "readServiceConfigString failed.serviceConfigBean is null,ComponentId=[" + componentId + "]");
        }
        return serverConf;
    }

    /**
     * The default is replaced by the bean's value, so it comes back unchanged only when no
     * component bean exists or the bean falls back to it for a missing key.
     */
    public static String readComponentConfigString(String propertiesKey, String defaultValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
        if (componentConfigBean != null) {
            defaultValue = componentConfigBean.getProperty(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same fallback as the string reader, but the value is parsed through getPropertyBool.
     */
    public static boolean readComponentConfigBoolean(String propertiesKey, boolean defaultValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
        if (componentConfigBean != null) {
            defaultValue = componentConfigBean.getPropertyBool(propertiesKey, defaultValue);
            Log.d("mystudy", "componentConf propertiesKey=" + propertiesKey + ", propertiesValue=" + defaultValue);
        }
        return defaultValue;
    }

    /**
     * get appKey, default empty
     *
     * @return
     */
    public String getAppKey() {
        return readComponentConfigString(COMPONENT_CONFIG_KEY_APP_KEY, "");
    }

    /**
     * hide top func
     *
     * @return
     */
    public boolean isHideTopFun() {
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_TOP_FUN, false);
    }

    /**
     * hide study statistic
     *
     * @return
     */
    public boolean isHideStudyStatistic() {
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_STUDY_STATISTIC, false);
    }

    /**
     * hide study exam
     *
     * @return
     */
    public boolean isHideStudyExam() {
        // Unlike the other hide flags, this one defaults to true, so it reports hidden unless the
        // config sets the key to false.
        return readComponentConfigBoolean(COMPONENT_KEY_HIDE_STUDY_EXAM, true);
    }

    /**
     * show task
     *
     * @return
     */
    public boolean isShowTask() {
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_TASK, false);
    }

    /**
     * isShowReview
     *
     * @return
     */
    public boolean isShowReview() {
        // Answers false without reading any config key.
        return false;
    }

    /**
     * 课程详情component domain
     *
     * @return
     */
    public String getCourseDomain() {
        // Falls back to the elearning-course component domain when the key is not configured.
        return readComponentConfigString(COMPONENT_KEY_COURSE_CMP_DOMAIN, "com.nd.sdp.component.elearning-course/ecourse");
    }

    /**
     * get isLearningDeleteSupport
     *
     * @return
     */
    public boolean isLearningDeleteSupport() {
        return readComponentConfigBoolean(COMPONENT_KEY_LEARNING_DELETE_SUPPORT, false);
    }

    /**
     * get searchType
     *
     * @return
     */
    public String getSearchType() {
        // Default is a comma-separated list of three search types, used when the key is absent.
        return readComponentConfigString(COMPONENT_KEY_SEARCH_TYPE,
                "auxo-train,auxo-open-course,auxo-exam-center");
    }


    /**
     * 正在学习的title
     * @return
     */
    public String getTitleOfLearning(){
        // An empty string means no title is configured for this tab; the same holds for the other
        // title getters below.
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_LEARING, "");
    }

    /**
     * 复习任务的title
     * @return
     */
    public String getTitleOfReview(){
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_REVIEW, "");
    }
    /**
     * 已经完成的title
     * @return
     */
    public String getTitleOfCompleted(){
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_COMPLETED, "");
    }

    /**
     * 义务培训的title
     * @return
     */
    public String getTitleOfObligations(){
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_OBLIGATIONS, "");
    }

    /**
     * show require tab
     * @return
     */
    public boolean isShowRequestTab(){
        // Reads the show_require key and defaults to false.
        return readComponentConfigBoolean(COMPONENT_KEY_SHOW_REQUEST, false);
    }
    /**
     * 必修课的title
     * @return
     */
    public String getTitleOfRequireCourse(){
        return readComponentConfigString(COMPONENT_KEY_TAB_TITLE_REQUIRE_COURSE, "");
    }


}
