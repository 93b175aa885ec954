/*
 * Abstract base for app components: subclasses supply page creation, navigation and lifecycle
 * hooks, while this class holds the shared Context, a write-once id and an optional IConfigBean
 * property source. Every property getter delegates to that source and falls back to the caller's
 * default when none is set, so setPropertySource should run before properties are read. Incoming
 * events are dispatched by reflection to a subclass method named after the event, and outgoing
 * events are forwarded to the AppFactory singleton. The login, logout, network, async init and app
 * switch hooks do nothing by default.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件基类
 */

public abstract class ComponentBase {

    private static final String TAG = "ComponentBase";

    /**
     * 获取Android Context 对象
     * 
     * @return
     */
    public final Context getContext() {
        return mContext;
    }

    /**
     * 设置Android Context 对象
     * 
     * @param mContext
     */
    public final void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Held as given; getDataDir passes it to ProtocolUtils, so it must be set before data paths
     * are built.
     */
    private Context mContext;

    /**
     * 页面初始化
     */
    public abstract void onInit();

    /**
     * 页面销毁
     */
    public abstract void onDestroy();

    /**
     * 获取页面
     * 
     * @param host
     * @param uri
     * @return
     */
    public abstract PageWrapper getPage(Context host, PageUri uri);

    /**
     * 组件配置属性
     */
    private IConfigBean propertyBean;

    /**
     * 设置属性来源
     * 
     * @param source
     */
    public final void setPropertySource(IConfigBean source) {
        // Replaces any earlier source; passing null makes every getter below return its default
        // again and turns setProperty into a no-op.
        propertyBean = source;
    }


    /**
     * 返回组件信息中配置的所有property
     * @deprecated
     * @return
     */
    @Deprecated
    public final JSONObject getJson() {

        // Copies the source's single-value properties into a new JSONObject, key by key.
        HashMap<String, String> mPropertyMap = getmPropertyMap();

        JSONObject mPropertyJson = null;

        // A missing source or an empty map yields null rather than an empty JSONObject, so callers
        // must check for null.
        if (mPropertyMap != null && mPropertyMap.size() > 0) {

            mPropertyJson = new JSONObject();

            Set<String> mPropertyKeySet = mPropertyMap.keySet();

            for (String key : mPropertyKeySet) {
                Object obj = mPropertyMap.get(key);

                // A failing put is only logged, so that key is left out and the loop goes on with
                // the rest.
                try {
                    mPropertyJson.put(key, obj);
                } catch (JSONException e) {
                    LogHandler.w(TAG, "getProperty error " + e.getMessage());
                }
            }
        }

        return mPropertyJson;
    }



    /**
     * 获取组件配置详细信息
     * @return
     */
    public final IConfigBean getComponentConfigBean() {
        return propertyBean;
    }

    /**
     * 获取组件的所有property
     * @deprecated
     * @return
     */
    @Deprecated
    public final HashMap<String, String> getmPropertyMap() {
        // Returns whatever the source gives from getAllSingleProperty, or null when no source is
        // set.
        return propertyBean != null ? propertyBean.getAllSingleProperty() : null;
    }


    /**
     * 获取component 属性字段
     * 
     * @param key
     * @return
     */
    public final String getProperty(String key) {
        // Same as getProperty(key, null), so a missing key or a missing source gives null.
        return getProperty(key, null);
    }

    /**
     * 获取component 属性字段
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public final String getProperty(String key, String defaultValue) {
        // Without a source the default comes back unchanged; with one, the source decides when the
        // default applies.
        if (propertyBean != null) {
            return propertyBean.getProperty(key, defaultValue);
        } else {
            return defaultValue;
        }
    }


    /**
     * 获取component 属性字段bool类型. 如果没有属性来源返回默认值
     * @deprecated
     * @param key 获取key
     * @param value 默认值
     * @return
     */
    @Deprecated
    public final boolean getPropertyBoo(String key,boolean value) {
        // Only an alias that forwards both arguments to getPropertyBool.
        return getPropertyBool(key, value);
    }


    /**
     * 获取component 属性字段bool类型. 如果没有属性来源返回默认值
     * @param key 获取key
     * @param value 默认值
     * @return
     */
    public final boolean getPropertyBool(String key,boolean value) {
        if (propertyBean!=null) {
            return propertyBean.getPropertyBool(key, value);
        } else {
            return value;
        }
    }

    /**
     * 获取component int值属性字段. 如果没有属性来源返回默认值
     * @param key 获取key
     * @param value 默认值
     * @return
     */
    public final int getPropertyInt(String key,int value) {
        if (propertyBean!=null) {
            return propertyBean.getPropertyInt(key, value);
        } else {
            return value;
        }
    }




    /**
     * 获取PageUri对象类型的属性.
     * @param key 属性名称
     * @param defaultUri 默认值
     * @return 如果获取正常,就返回PageUri,如果出现问题,返回默认值
     */
    public final PageUri getPropertyPageUri(String key,PageUri defaultUri) {
        if (propertyBean!=null) {
            return propertyBean.getPropertyPageUri(key, defaultUri);
        } else {
            return defaultUri;
        }

    }

    /**
     * 设置属性，仅针对当前实例
     * 
     * @param key
     * @param value
     */
    public final void setProperty(String key, String value) {
        // With no source set the value is dropped silently, and a later getProperty will not see
        // it.
        if (propertyBean!=null) {
            propertyBean.setProperty(key, value);
        } 
    }

    public ComponentBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 打开页面
     * 
     * @param host
     * @param uri
     */
    public abstract void goPage(Context host, PageUri uri);

    /**
     * 打开页面，并接收返回值
     * @param uri
     * @param backListener
     */
    public abstract void goPageForResult(PageUri uri,
        ICallBackListener backListener);


    /**
     * Component id; null until setId is first given a value, and getDataDir builds paths from it.
     */
    private String mComponentBaseid;

    public final String getId() {
        return mComponentBaseid;
    }

    public final void setId(String mComponentBaseid) {
        // Write-once: the id is only taken while the current one is null or empty; e.g. setId("a")
        // then setId("b") keeps "a" and logs a warning. Setting an empty string first leaves the
        // slot open.
        if (TextUtils.isEmpty(this.mComponentBaseid)) {
            this.mComponentBaseid = mComponentBaseid;
        }else{
            Log.w(TAG,"mComponentBaseid 已经有值，不可以再次设置组件id 已经设置的值是 "+this.mComponentBaseid);
        }
    }

    /**
     * 初始化后，原框架就调用这个方法通知组件
     */
    public void afterInit() {
    }
    
    /**
     * 异步初始化前的回调，默认不做处理
     */
    public void beforeInitByAsyn(){
        
    }

    /**
     * 异步初始化完成后的回调，默认不做处理
     */
    public void afterInitByAsyn(){
        
    }
    
    /** 
     * 使用业务自定义阻塞方法
     * @return
     */
    public boolean enableInitWithBlock(){
        return false;
    }
    
    /**
     * 业务自定义阻塞方法
     */
    public void initWithBlock(){
    
    }
    
    /**
     * 组件监听接口回调
     * @param eventContext
     * @param event
     * @param params
     * @return 调用方法后需要返回值
     */
    protected MapScriptable receiveEvent(SmcContext eventContext,String event, MapScriptable params) {

        // The static type of eventContext picks the helper: this overload only looks for a handler
        // taking (SmcContext, MapScriptable).
        return receiveEventEx(eventContext, event, params);
    }

    /**
     * 组件监听接口回调
     * @param eventContext
     * @param event
     * @param params
     * @return 调用方法后需要返回值
     */
    protected MapScriptable receiveEvent(Context eventContext,String event, MapScriptable params) {
        // This overload also accepts a handler taking only a MapScriptable, tried when no
        // (Context, MapScriptable) method is found.
        return receiveEventEx(eventContext, event, params);
    }

    /**
     * 协助事件监听接口回调，在当前对象里面实现
     * @param eventContext
     * @param event
     * @param params
     * @return
     */
    private MapScriptable receiveEventEx(SmcContext eventContext, String event, MapScriptable params) {
        
        // Stays null for an empty event name, a missing handler, a handler returning something
        // other than MapScriptable, or any exception.
        MapScriptable tempMap = null;
        
        try {
            
            if (!TextUtils.isEmpty(event)) {
                
                Object obj = null;
                
                // Looks up a method named exactly like the event on the runtime subclass; e.g.
                // event "onLogin" needs a method onLogin(SmcContext, MapScriptable).
                Method m = ReflectHelper.getMethod(getClass(), event,SmcContext.class,
                    MapScriptable.class);
                if (m != null) {
                    obj = ReflectHelper.invoke(m, this,eventContext, params);
                }
                
                if (obj instanceof MapScriptable) {
                    tempMap = (MapScriptable)obj;
                }
            }
        } catch (Exception e) {
            // Exceptions from the lookup or from the invoked handler are logged and swallowed, so
            // the caller just gets null.
            Logger.e(TAG, "receiveEvent error methodName=" + event + " "
                + e.getMessage());
        }

        return tempMap;
    }

    /**
     * 协助事件监听接口回调，在当前对象里面实现
     * @param eventContext
     * @param event
     * @param params
     * @return
     */
    private MapScriptable receiveEventEx(Context eventContext, String event, MapScriptable params) {
        MapScriptable tempMap = null;
        
        try {
            
            if (!TextUtils.isEmpty(event)) {
                
                Object obj = null;
                
                // The two-argument form wins: if a subclass has both onX(Context, MapScriptable)
                // and onX(MapScriptable), only the first is called.
                Method m = ReflectHelper.getMethod(getClass(), event,Context.class,
                    MapScriptable.class);
                if (m != null) {
                    obj = ReflectHelper.invoke(m, this,eventContext, params);
                }else{
                    Method m1 = ReflectHelper.getMethod(getClass(), event,
                    MapScriptable.class);
                    if (m1 != null) {
                        // The context is not passed on to this single-argument handler.
                        obj = ReflectHelper.invoke(m1, this, params);
                    }
                }
                
                if (obj instanceof MapScriptable) {
                    tempMap = (MapScriptable)obj;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "receiveEvent error methodName=" + event + " "
                + e.getMessage());
        }
        
        return tempMap;
    }

    /**
     * 异步触发事件
     * 
     * @param event
     * @param params
     */
    public final  void triggerEventAsync(Context context, String event, MapScriptable params) {
        // Only forwards to the AppFactory singleton; nothing in this instance is read.
        AppFactory.instance().triggerEventAsync(context, event, params);
    }

    /**
     * 同步触发事件
     * 
     * @param event
     * @param params
     */
    public final MapScriptable[] triggerEventSync(Context context,String event, MapScriptable params) {
       // Returns the array built by AppFactory unchanged.
       return AppFactory.instance().triggerEventSync(context, event, params);
    }
    
    /**
     * 网络状态改变回调
     * @param params
     */
    public void onNetWorkChange(MapScriptable params){
        
    }
    
    /**
     * 登录事件
     * @deprecated
     * @param params
     */
    @Deprecated
    public void loginInEvent(MapScriptable params){
    	// Forwards to loginEvent, so a subclass overriding loginEvent also gets calls made through
    	// this older name.
    	loginEvent(params);
    }

    /**
     * 登录事件
     * @param params
     */
    public void loginEvent(MapScriptable params){
    }

    /**
     * 登出事件通知
     * @deprecated
     * @param params
     */
    @Deprecated
    public void loginOutEvent(MapScriptable params){
    }

    /**
     * 登出事件通知
     * @param params
     */
    public void logOutEvent(MapScriptable params){
    	// Delegation runs the other way from login: logOutEvent forwards to the deprecated
    	// loginOutEvent, so overriding loginOutEvent handles both names while overriding only
    	// logOutEvent bypasses calls to the old one.
    	loginOutEvent(params);
    }
    
    /**
     * 获取当前运行环境
     * @deprecated
     * @return
     */
    @Deprecated
    public ProtocolConstant.ENV_TYPE getEnvironment(){
        // Reads the environment from the global config manager on each call; nothing in this
        // component affects it.
        return AppFactory.instance().getConfigManager().getEnvironment();
    }
    
    /**
     * 切换唯一appid通知
     * @param context
     * @param params
     */
    public void  onSwitchAppAsync(Context context, MapScriptable params){
        
    }

    /**
     * 获取基础路径
     * @return
     */
    public String getDataDir() {
        // Same as getDataDir(null), so no uid segment is added.
        return getDataDir(null);
    }

    /**
     * 获取基础路径
     * @param uid
     * @return
     */
    public String getDataDir(String uid) {
        String pre = getId();
        // Only a uid that is non-blank after trimming is appended, and it is appended untrimmed;
        // e.g. id "com.a.b" with uid "42" gives "com.a.b/42" where the separator is '/', while uid
        // "  " gives just "com.a.b".
        if (uid != null && uid.trim().length() != 0) {
            pre += File.separator + uid;
        }
        // ProtocolUtils turns the context and this relative prefix into the final directory path.
        return ProtocolUtils.getDataDir(getContext(), pre);
    }

}
