/*
 * Connects the app framework's data-analytics event bus to the CloudAtlas SDK. After afterInit
 * registers two event names, dealWithDataAnalyticsEvent receives a table keyed by operate_name and
 * tries dealWithPage, then dealWithEvent, then the debug and duration-track branches, and forwards
 * each accepted call to the ICloudAtlasBridge. The SDK is set up lazily by initIfNeeded on the
 * first analytics, login or logout call, which picks the collection host before calling init. On
 * API 14 and above, onInit installs LifeCycleHelper, whose callbacks return through the same event
 * as onactivityresume and onactivitypause. It also sets a flag that turns the plain onresume and
 * onpause operations into no-ops.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.utils.Constant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasComponent extends ComponentBase
{
    private static final String TAG = "CloudAtlasComponent";
    /**
     * Optional hook set or cleared by registerHandler; when non-null it may replace the attribute
     * map of each oneventvalue event before it reaches the SDK.
     */
    private IDataAnalysisComponentHandler mDataAnalysisComponentHandler;
    private static final String APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "appfactory_data_analytics_register_handler";
    /**
     * Event name registered in afterInit; LifeCycleHelper fires the same literal string, so both
     * must stay equal for lifecycle reports to arrive.
     */
    protected static final String DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    /**
     * This and METHOD_DATA_ANALYTICS are passed to registerEvent and must match the public method
     * names registerHandler and dealWithDataAnalyticsEvent below.
     */
    private static final String METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "registerHandler";
    private static final String METHOD_DATA_ANALYTICS = "dealWithDataAnalyticsEvent";
    //event事件
    private static final String ON_EVENT = "onevent";
    private static final String ON_PAGE_START = "onpagestart";
    private static final String ON_PAGE_END = "onpageend";
    private static final String ON_RESUME = "onresume";
    private static final String ON_PAUSE = "onpause";
    private static final String OPEN_ACTIVITY = "openactivitydurationtrack";
    private static final String HANDLER = "handler";
    private static final String ON_EVENT_VALUE = "oneventvalue";
    private static final String SET_DEBUG_ENABLED = "setDebugEnabled";
    protected static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_VALUE = "operate_param_value";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    /**
     * Event id dropped by the oneventvalue branch, and also the prefix of the log lines written by
     * cloudAtlasErrorCallback.
     */
    private static final String CLOUDATLAS_SDK_ERROR = "CloudAtlasSdkError";
    /**
     * Operation names sent by LifeCycleHelper; unlike onresume and onpause they are reported even
     * when filterLifeCycleEvent is set.
     */
    protected static final String ON_ACTIVITY_RESUME = "onactivityresume";
    protected static final String ON_ACTIVITY_PAUSE = "onactivitypause";
    /**
     * Key of the single-entry attribute map built when an onevent table carries a non-empty
     * operate_param_map_value string.
     */
    private static final String SUB_EVENT_ID = "subEventId";
    /**
     * Every SDK call in this class goes through this bridge, which defaults to the static
     * CloudAtlas facade.
     */
    private ICloudAtlasBridge mICloudAtlasBridge = new CloudAtlasFacade();
    private static final String KEY_UID = "uid";

    //是否通过了init初始化
    private boolean hasInit = false;

    /**
     * Set once LifeCycleHelper is registered in onInit; while true, onresume and onpause are
     * matched but not reported, since the lifecycle callbacks already report each activity.
     */
    private boolean filterLifeCycleEvent = false;

    /**
     * Replaces the bridge for all later calls; if this happens after initIfNeeded has run, the new
     * bridge never receives init, the error callback or the exception handler.
     */
    protected void setICloudAtlasBridge(ICloudAtlasBridge ICloudAtlasBridge){
        mICloudAtlasBridge = ICloudAtlasBridge;
    }

    /**
     * Application lifecycle callbacks exist from API level 14; below that, or when the application
     * context is not an Application, the flag stays false and callers must send onresume and
     * onpause themselves.
     */
    @Override
    public void onInit()
    {
        if (Build.VERSION.SDK_INT >= 14)
        {
            Context context = getContext().getApplicationContext();
            if (context != null && context instanceof Application)
            {
                ((Application) context).registerActivityLifecycleCallbacks(new LifeCycleHelper());
                filterLifeCycleEvent = true;
            }

        }
    }

    /**
     * Runs SDK setup at most once per component instance, guarded by hasInit and by synchronized
     * so concurrent first calls cannot both run it; the host must be set by switchEnv before init
     * is called.
     */
    private synchronized void initIfNeeded(){

        if (!hasInit)
        {
            // SDK logging starts out following whether Log4J file output is on; a later
            // setDebugEnabled operation can change it.
            mICloudAtlasBridge.setLogEnabled(ConfigureLog4J.getInstance().isUseFileAppender());

            switchEnv();

            //设置自定义的错误上报内容
            mICloudAtlasBridge.setErrorCallback(cloudAtlasErrorCallback);


            Logger.i(TAG, "CloudAtlas get APP_ID from config.json");
            String appid = AppFactory.instance().getEnvironment("appid", "");
            Logger.i(TAG, "CloudAtlas APP_ID:" + appid);
            // A non-blank app id gets the platform suffix, e.g. "abc" becomes "abc_android"; a
            // missing or whitespace-only value is passed to init as null.
            if (appid != null && appid.trim().length() > 0)
            {
                appid = appid + "_android";
            }
            else
            {
                appid = null;
            }
            mICloudAtlasBridge.init(getContext(), appid, false);
            //添加异常处理
            mICloudAtlasBridge.addExceptionHandler();

            // Set only after every step has returned; if one throws, hasInit stays false and the
            // next call repeats the whole sequence.
            hasInit = true;
        }

    }
    /**
     * Sets the shared static Constant.HOST. A non-empty cloud_atlas_host property in the
     * component's service bean wins and returns early; otherwise the host follows the environment
     * type, any type not listed takes the default branch, and a null type leaves HOST unchanged.
     */
    private void switchEnv(){
        final String key = "cloud_atlas_host";
        final String SERVICE_ID = "com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness";
        String cloudAtlasHost = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null)
        {
            com.nd.smartcan.appfactory.Config.Bean.IConfigBean serviceBean = configManager.getServiceBean(SERVICE_ID);
            // Assumes a service bean exists for SERVICE_ID whenever a config manager is present,
            // since the bean is used without a null check.
            cloudAtlasHost = (String) serviceBean.getProperty(key, null);
            if (cloudAtlasHost == null || "".equals(cloudAtlasHost)){

            }else
            {
                Constant.HOST = cloudAtlasHost;
                Logger.i(TAG, "CloudAtlas HOST from servicebean:" + Constant.HOST);
                return;
            }
        }

        ProtocolConstant.ENV_TYPE envType = getEnvironment();
        Logger.i(TAG, "ENV_TYPE:" + envType);
        if(envType!=null){
            switch (envType){
                case DEV:
                    Constant.HOST = "http://collection.dev.example/";
                    break;
                case TEST:
                    Constant.HOST = "http://collection.debug.example/";
                    break;
                case PRESSUER_TEST:
                    Constant.HOST = "http://collection.qa.example/";
                    break;
                case INTEGRATION:
                    Constant.HOST = "http://collection.pre1.example/";
                    break;
                case PRE_FORMAL:
                    Constant.HOST = "http://collection.beta.example/";
                    break;
                default:
                    Constant.HOST="http://collection.oth.example/";
                    break;
            }
        }
        Logger.i(TAG, "CloudAtlas HOST:" + Constant.HOST);
    }



    /**
     * Binds the analytics event and the handler-registration event to this component's id and to
     * the methods named by the two METHOD_ constants.
     */
    @Override
    public void afterInit()
    {

        AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT, this.getId(),
                METHOD_DATA_ANALYTICS, false);

        AppFactory.instance().registerEvent(getContext(), APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, this.getId(),
                METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, false);
    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void goPage(Context context, PageUri pageUri)
    {
    }

    /**
     * The component provides no pages: page navigation does nothing and page lookup yields null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri)
    {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener)
    {
    }

    /**
     * Expects the uid in the login table as a Long and sends its decimal string, e.g. 12345L
     * becomes "12345"; a missing uid only logs an error, and this call then does not initialize
     * the SDK.
     */
    public void loginInEvent(MapScriptable param){
        //记录登录人ID
        super.loginInEvent(param);
        Long uidLong = (Long)param.get(KEY_UID);

        if (null != uidLong){
            String uid = uidLong.toString();
            initIfNeeded();
            mICloudAtlasBridge.onProfileSignIn(uid);
        }else{
            Logger.e(TAG, "用户id为空");
        }
    }

    /**
     * Sign-out needs no parameter and initializes the SDK first if no earlier call did.
     */
    public void logOutEvent(MapScriptable param){
        super.logOutEvent(param);
        initIfNeeded();
        mICloudAtlasBridge.onProfileSignOff();
    }

    /**
     * Handles the page and activity operations, matched case-insensitively. It returns true
     * whenever the name is one of the six, even if the call was filtered or its parameter was bad,
     * so the caller stops looking; it returns false only for other names.
     */
    private boolean dealWithPage(Context context,MapScriptable table , String operateName, Object operateParam){
        //处理page统计
        boolean isDeal = true;
        if (operateName.equalsIgnoreCase(ON_RESUME)) // onresume
        {
            if (!filterLifeCycleEvent){
                Logger.d(TAG, "onResume");
                // The context must be an Activity here, otherwise the cast throws.
                mICloudAtlasBridge.onResume((Activity) context);
            }
        }
        else if (operateName.equalsIgnoreCase(ON_PAUSE)) // onpause
        {
            if (!filterLifeCycleEvent){
                Logger.d(TAG, "onPause");
                mICloudAtlasBridge.onPause((Activity) context);
            }
        }
        else if (operateName.equalsIgnoreCase(ON_PAGE_START)) //onpagestart
        {
            // The page name must be a String in operate_param; anything else is logged and
            // dropped.
            if (operateParam == null || !(operateParam instanceof String))
            {
                Logger.e(TAG, "operate_param error");
            }
            else
            {
                String pagename = (String) operateParam;
                Logger.d(TAG, "onPageStart:" + pagename);
                mICloudAtlasBridge.onPageStart(pagename);
            }
        }
        else if (operateName.equalsIgnoreCase(ON_PAGE_END)) //onpageend
        {
            if (operateParam == null || !(operateParam instanceof String))
            {
                Logger.e(TAG, "operate_param error");
            }
            else
            {
                String pagename = (String) operateParam;
                Logger.d(TAG, "onPageEnd:" + pagename);
                mICloudAtlasBridge.onPageEnd(pagename);
            }
        }
        else if (operateName.equalsIgnoreCase(ON_ACTIVITY_RESUME)) {
            // Lifecycle-sourced operations skip the filter check, which keeps activity reporting
            // working while onresume and onpause are filtered.
            Logger.d(TAG, "onActivityResume");
            mICloudAtlasBridge.onResume((Activity) context);
        }
        else if (operateName.equalsIgnoreCase(ON_ACTIVITY_PAUSE))
        {
            Logger.d(TAG, "onActivityPause");
            mICloudAtlasBridge.onPause((Activity) context);
        }
        else {
            isDeal = false;
        }

        return isDeal;
    }

    /**
     * Handles onevent and oneventvalue with the same true/false contract as dealWithPage.
     */
    private boolean dealWithEvent(Context context,MapScriptable table , String operateName, Object operateParam){
        boolean isDeal = true;
        if (operateName.equalsIgnoreCase(ON_EVENT)) // onevent
        {
            //处理普通event统计
            if (operateParam == null || !(operateParam instanceof String))
            {
                Logger.e(TAG, "operate_param error");
            }
            else
            {
                String eventid = (String) operateParam;
                Logger.d(TAG, "onEvent:" + eventid);
                // An optional non-empty String in operate_param_map_value is sent as the map
                // {subEventId: value}; otherwise the event goes out with no attributes.
                Object potentialSubEvent = table.get(OPERATE_PARAM_MAP_VALUE);
                if(potentialSubEvent!=null && potentialSubEvent instanceof String && !TextUtils.isEmpty((String)potentialSubEvent)){
                    Map<String,String> subEvents = new HashMap<>();
                    subEvents.put(SUB_EVENT_ID,(String)potentialSubEvent);
                    mICloudAtlasBridge.onEvent(eventid,subEvents);
                } else{
                    mICloudAtlasBridge.onEvent(eventid);
                }


            }
        }
        else if (operateName.equalsIgnoreCase(ON_EVENT_VALUE))
        {
            //处理带参数的event统计
            if (operateParam == null || !(operateParam instanceof String))
            {
                Logger.e(TAG, "operate_param error");
            }
            else
            {
                String eventid = (String) operateParam;
                Logger.d(TAG, "onEvent:" + eventid);
                //SDK内部错误事件不再上报
                if (eventid.equals(CLOUDATLAS_SDK_ERROR))
                {
                    Logger.d(TAG, " filt event :" + eventid);
                    // Returns true so the caller treats the filtered SDK-error event as handled
                    // and tries no other branch.
                    return isDeal;
                }

                // oneventvalue requires an attribute map in operate_param_map; without one nothing
                // is reported.
                Object opmap = table.get(OPERATE_PARAM_MAP);
                if (opmap == null || !(opmap instanceof Map))
                {
                    Logger.e(TAG, "operate_param_map error");
                }
                else
                {
                    if (mDataAnalysisComponentHandler != null)
                    {
                        // The handler may return a different object, which is then cast to
                        // Map<String, String> unchecked, so it must still be such a map.
                        opmap = mDataAnalysisComponentHandler.beforeEvent(operateName, opmap);
                    }

                    // An Integer here selects the counting variant, with that value as the third
                    // argument; any other type, or none, sends the plain attribute event.
                    Object operate_param_value = table.get(OPERATE_PARAM_VALUE);
                    // 判断是否传入了计数值
                    if (operate_param_value != null && operate_param_value instanceof Integer)
                    {
                        mICloudAtlasBridge.onEvent(eventid, (Map<String, String>) opmap, ((Integer) operate_param_value).intValue());
                    }
                    else
                    {
                        mICloudAtlasBridge.onEvent(eventid, (Map<String, String>) opmap);
                    }

                }

            }
        }
        else {
            isDeal = false;
        }
        return isDeal;
    }

    /**
     * Entry point for the analytics event. Initialization runs before the null check, so even a
     * rejected call sets up the SDK. The name is tried against page operations, then event
     * operations, then setDebugEnabled and openactivitydurationtrack, all case-insensitively;
     * unknown names are ignored without a log. Always returns null.
     */
    public MapScriptable dealWithDataAnalyticsEvent(Context context, MapScriptable table)
    {
        initIfNeeded();

        if (context == null || table == null)
        {
            Logger.e(TAG, "参数不能为空");
        }
        else
        {
            String operateName = "";
            if (table.containsKey(OPERATE_NAME))
            {
                operateName = (String) table.get(OPERATE_NAME);
            }
            if (TextUtils.isEmpty(operateName))
            {
                Logger.e(TAG, "operate_name 不能为空");
            }
            else
            {
                Object operateParam = null;
                if (table.containsKey(OPERATE_PARAM))
                {
                    operateParam = table.get(OPERATE_PARAM);
                }
                // Short-circuit: dealWithEvent runs only when dealWithPage did not match.
                if (dealWithPage(context,table,operateName,operateParam) || dealWithEvent(context,table,operateName,operateParam)){

                }
                else if (operateName.equalsIgnoreCase(SET_DEBUG_ENABLED)) // setDebugEnabled
                {
                    // setDebugEnabled and openactivitydurationtrack both require a Boolean in
                    // operate_param.
                    if (operateParam == null || !(operateParam instanceof Boolean))
                    {
                        Logger.e(TAG, "operate_param error");
                    }
                    else
                    {
                        Boolean enable = (Boolean) operateParam;
                        Logger.d(TAG, "setDebugEnabled:" + enable);
                        mICloudAtlasBridge.setLogEnabled(enable);
                    }
                }
                else if (operateName.equalsIgnoreCase(OPEN_ACTIVITY)) //openactivitydurationtrack
                {
                    if (operateParam == null || !(operateParam instanceof Boolean))
                    {
                        Logger.e(TAG, "operate_param error");
                    }
                    else
                    {
                        Boolean isOpen = (Boolean) operateParam;
                        Logger.d(TAG, "openActivityDurationTrack:" + isOpen);
                        mICloudAtlasBridge.openActivityDurationTrack(isOpen);
                    }
                }
            }
        }

        return null;
    }

    /**
     * CloudAtlas内部错误，写入日志
     */
    private CloudAtlasErrorCallback cloudAtlasErrorCallback = new CloudAtlasErrorCallback()
    {
        // As a field initializer, this callback exists from construction and is already set when
        // initIfNeeded passes it to the bridge; each SDK error is only logged.
        @Override
        public void reportInnerError(String innerError)
        {
            Logger.e(TAG, CLOUDATLAS_SDK_ERROR + ":" + innerError);
        }
    };
    //----------------注册Handler相关方法------------------

    public MapScriptable registerHandler(Context context, MapScriptable table)
    {
        // A null handler entry clears the current hook, an IDataAnalysisComponentHandler replaces
        // it, and any other object is logged and leaves the previous hook in place. Always returns
        // null.
        if (context == null || table == null)
        {
            Logger.e(TAG, "参数不能为空");
        }
        else
        {
            Object handler = table.get(HANDLER);
            if (handler == null)
            {
                mDataAnalysisComponentHandler = null;
                Logger.w(TAG, "注册的数据分析Handler为空");
            }
            else if (handler instanceof IDataAnalysisComponentHandler)
            {
                mDataAnalysisComponentHandler = (IDataAnalysisComponentHandler) handler;
                Logger.w(TAG, "注册的数据分析Handler:" + mDataAnalysisComponentHandler.getClass().getName());
            }
            else
            {
                Logger.w(TAG, "要注册的数据分析Handler没有实现IDataAnalysisComponentHandler，注册失败");
            }
        }

        return null;
    }

}
