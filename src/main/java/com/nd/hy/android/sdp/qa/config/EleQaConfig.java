/*
 * Holds process-wide settings for the question-and-answer component behind a lazily created
 * singleton: three service hosts, injected query services, a page-navigation config object and two
 * values for the not-enrolled question list. Either init overload is the entry point. The first
 * call initialises the two managers and resolves the hosts, and later calls do nothing. Each host
 * is read from the "eqa" property group and falls back to a per-environment default from the three
 * platform enums when the property is empty. The host getters return null until init, setPlatform,
 * setHost or setHostUrl has run.
 */
package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.sdp.qa.service.utils.AppComponentManager;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 配置参数
 */
public class EleQaConfig {

    /**
     * Created on the first getInstance call; because the constructor is public, other instances
     * can also exist apart from this one.
     */
    private static EleQaConfig instance = null;

    /**
     * Gateway host, taken from gateway_host or from the EleQaPlatform default; null until a host
     * setter runs.
     */
    private String hostUrl;
    private String webHostUrl;
    private String myStudyUrl;
    private IQaService iQaService;
    private ICourseService iCourseService;
    /**
     * Set only after an init overload completes, and checked by both overloads, so whichever
     * overload runs first decides the hosts.
     */
    private boolean isInit = false;
    private IConfig iConfig;

    @Deprecated
    private EleQaPlatform platform = EleQaPlatform.DEV;

    /**
     * Default value passed to the not-enrolled callback page unless setBiz_view replaces it.
     */
    private String biz_view = "course_biz_view";
    /**
     * 未报名状态问题列表是否有报名按钮
     */
    private boolean isEnrolled = true;


    public static EleQaConfig getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (EleQaConfig.class) {
                if (instance == null) {
                    instance = new EleQaConfig();
                }
            }
        }
        return instance;
    }

    public EleQaConfig() {
    }

    /**
     * 初始化配置（页面跳转参数配置）
     */
    public void initConfig(IConfig config) {
        this.iConfig = config;
    }

    /**
     * 获取配置
     *
     * @return IConfig 配置
     */
    public IConfig getConfig() {
        return iConfig;
    }

    public String getBiz_view() {
        return biz_view;
    }

    /**
     * 处理问答列表未报名页面回调页面，传入course_biz_view参数
     */
    public void setBiz_view(String biz_view) {
        this.biz_view = biz_view;
    }

    /**
     * 设置服务所在的平台
     */
    @Deprecated
    public void setPlatform(ProtocolConstant.ENV_TYPE envType) {
        // Same lookup as setHost, but under a fixed component id rather than one the caller
        // supplies.
        String gwUrl = EleConfigPropertyUtils.getServerHost("com.nd.sdp.component.ele-qa", "eqa", "gateway_host");
        String webUrl = EleConfigPropertyUtils.getServerHost("com.nd.sdp.component.ele-qa", "eqa", "web_host");
        String myStudyUrl = EleConfigPropertyUtils.getServerHost("com.nd.sdp.component.ele-qa", "eqa", "mystudy_host");
        // Each host falls back on its own; for example, an empty gateway_host with a configured
        // web_host under FORMAL gives the EleQaPlatform.FORMAL gateway while keeping the
        // configured web host.
        if (gwUrl.isEmpty()) {
            gwUrl = getUrlFromPlatform(envType);
        }
        if (webUrl.isEmpty()) {
            webUrl = getWebUrlFromPlatform(envType);
        }
        if (myStudyUrl.isEmpty()) {
            myStudyUrl = getStudyUrlFromPlatform(envType);
        }
        setHostUrl(gwUrl, webUrl, myStudyUrl);
    }

    public EleQaPlatform getPlatform() {
        return platform;
    }

    /**
     * 设置问答业务服务
     */
    public void setQaService(IQaService qaService) {
        // Kept as given with no null check; getQaService returns null if this was never called.
        iQaService = qaService;
    }

    /**
     * 获取qa服务
     */
    public IQaService getQaService() {
        return iQaService;
    }

    public ICourseService getCourseService() {
        return iCourseService;
    }

    public void setCourseService(ICourseService iCourseService) {
        this.iCourseService = iCourseService;
    }

    /**
     * 返回是否显示报名
     */
    public boolean isEnrolled() {
        return isEnrolled;
    }

    /**
     * 处理问答列表未报名页面回调页面，传入isEnrolled参数
     */
    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    /**
     * 整个问答组件初始化（对外接口，必须）,只初始化一次；网关地址优先取组件配置，未配置时按环境取默认地址
     *
     * @param envType 环境
     */
    public void init(ProtocolConstant.ENV_TYPE envType) {
        // A repeat call is ignored even with another environment: init(TEST) followed by
        // init(FORMAL) keeps the TEST hosts.
        if (!isInit) {//单例模式下，保证只初始化一次
            // The managers are initialised before the hosts are resolved, and isInit is set only
            // after all three steps return, so an exception in any step leaves the component
            // uninitialised and a later call runs again.
            AppComponentManager.init();
            DataLayerManager.init();
            setPlatform(envType);
            isInit = true;
        }

    }

    /**
     * 整个问答组件初始化（对外接口）
     *
     * @param envType 环境
     * @param componentID 组件ID
     */
    public void init(ProtocolConstant.ENV_TYPE envType, String componentID) {
        if (!isInit) {//单例模式下，保证只初始化一次
            AppComponentManager.init();
            DataLayerManager.init();
            // Unlike the single-argument overload, the host properties are looked up under the
            // caller's component id.
            setHost(envType, componentID);
            isInit = true;
        }

    }

    /**
     * 设置服务所在的平台
     */
    public void setHost(ProtocolConstant.ENV_TYPE envType, String componentId) {
        // Properties are read under the given component id, and only an empty result switches to
        // the environment default.
        String gwUrl = EleConfigPropertyUtils.getServerHost(componentId, "eqa", "gateway_host");
        String webUrl = EleConfigPropertyUtils.getServerHost(componentId, "eqa", "web_host");
        String myStudyUrl = EleConfigPropertyUtils.getServerHost(componentId, "eqa", "mystudy_host");
        if (gwUrl.isEmpty()) {
            gwUrl = getUrlFromPlatform(envType);
        }
        if (webUrl.isEmpty()) {
            webUrl = getWebUrlFromPlatform(envType);
        }
        if (myStudyUrl.isEmpty()) {
            myStudyUrl = getStudyUrlFromPlatform(envType);
        }
        setHostUrl(gwUrl, webUrl, myStudyUrl);
    }


    /**
     * Gives the my-study default for the five known environments; any other ENV_TYPE constant
     * falls to the DEV address.
     */
    private String getStudyUrlFromPlatform(ProtocolConstant.ENV_TYPE envType) {
        String baseUrl;
        // Switching on a null envType throws NullPointerException before any branch is chosen.
        switch (envType) {
            case TEST:
                baseUrl = EleQaMyStudyPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleQaMyStudyPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaMyStudyPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaMyStudyPlatform.FORMAL.getBaseUrl();
                break;
            case AWS:
                baseUrl = EleQaMyStudyPlatform.AWS.getBaseUrl();
                break;
            default:
                baseUrl = EleQaMyStudyPlatform.DEV.getBaseUrl();
                break;

        }
        return baseUrl;
    }

    /**
     * Public, so callers can read a gateway default without changing the stored hosts.
     */
    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE envType) {
        String baseUrl;
        switch (envType) {
            case TEST:
                baseUrl = EleQaPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaPlatform.FORMAL.getBaseUrl();
                break;
            case AWS:
                baseUrl = EleQaPlatform.AWS.getBaseUrl();
                break;
            default:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;

        }
        return baseUrl;
    }

    public String getWebUrlFromPlatform(ProtocolConstant.ENV_TYPE envType) {
        String baseUrl;
        switch (envType) {
            case TEST:
                baseUrl = EleQaWebPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                baseUrl = EleQaWebPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaWebPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaWebPlatform.FORMAL.getBaseUrl();
                break;
            case AWS:
                baseUrl = EleQaWebPlatform.AWS.getBaseUrl();
                break;
            default:
                baseUrl = EleQaWebPlatform.DEV.getBaseUrl();
                break;

        }
        return baseUrl;
    }


    public String getHostUrl() {
        return hostUrl;
    }

    public String getWebHostUrl() {
        return webHostUrl;
    }

    public String getMyStudyHostUrl() {
        return myStudyUrl;
    }

    /**
     * Replaces all three hosts at once with no checks, and isInit does not guard it, so a call
     * after init overwrites the resolved values.
     */
    public void setHostUrl(String hostUrl, String webHostUrl, String myStudyUrl) {
        this.hostUrl = hostUrl;
        this.webHostUrl = webHostUrl;
        this.myStudyUrl = myStudyUrl;
    }
}
