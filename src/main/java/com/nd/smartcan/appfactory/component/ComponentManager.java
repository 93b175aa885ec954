/*
 * Manages the app's components and routes events between them: it keeps a registry of components
 * by id, a map from event name to an ordered list of listeners, and the configuration that
 * supplies the context and the task executor. Lookups fall back to lazy initialization. The
 * lifecycle is driven from outside in a fixed order: components are registered, then initialize()
 * runs each one's async pre-hook, setup and onInit, then afterBuild() auto-registers declared
 * events, runs afterInit and schedules the async post-hooks, and onDestroy() tears everything down
 * and clears both maps. Every trigger method funnels into distributionEvent, which picks the
 * caller thread or the executor for each listener, may wait for worker tasks, and collects only
 * the results produced on the caller thread.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Appfactory的组件管理器
 * <br>功能：1、管理组件；2、发送、注册and，反注册组件事件；3、触发组件的初始化
 * <br>包含了AppFactory组件的全生命周期
 */
public final  class ComponentManager implements IResourceProtocol, IEventCenterManager {

    /**
     * Static and shared across instances; while false, events fired from the main thread are
     * traced for startup statistics in distributionEvent.
     */
    public static boolean isInitFinished = false;
    /**
     * Registry of components by id; the first registration for an id wins, and lookups go through
     * getComponent so that lazy initialization can supply missing ids.
     */
    private Map<String,ComponentBase>   mComponents;
    /**key为事件名称 value为事件发生的时候需要调用的事件含有事件的响应组件id*/
    private Map<String,LinkedList<EventInfo>> mEventBus;
    /**
     * Supplies the application context passed to components and the executor that runs every async
     * hook and threaded event delivery.
     */
    private AppFactoryConfig configuration;
    private static final String TAG = "ComponentManager";
    /**
     * Caller tag that distributionEvent compares against to decide that every listener runs on the
     * executor and that the wait flag in the params is honoured.
     */
    private static final String TRIGGER_EVENT_ASYNC = "triggerEventAsync";
    /**
     * Holds the params of the most recent login adapter event, written each time a component is
     * handed that event, so it can be read later through getLoginEventParam.
     */
    private MapScriptable loginEventParam;

    /**
     * Both maps start empty; nothing is registered or initialized until the caller registers
     * components and runs initialize().
     */
    public ComponentManager(AppFactoryConfig setConfiguration){
        mComponents = new HashMap<>();
        mEventBus = new HashMap<>();
        configuration = setConfiguration;
    }


    /**
     * Refuses duplicates: when the key is already present it returns false and keeps the existing
     * component untouched, so re-registering never replaces one.
     */
    public boolean registerComponent(String key,ComponentBase component){
        if(mComponents.containsKey(key)){
            return false;
        }

        mComponents.put(key, component);
        return true;
    }


    /**
     * 首先去缓存里拿{@link ComponentBase}，若缓存内没有，去Lazy初始化目录内查找并初始化
     * @param key
     * @return
     */
    public ComponentBase getComponent(String key){
        // Resolution order is registry first, then the demo redirect for the main component id,
        // then lazy initialization; returns null when none applies.
        ComponentBase componentBase = null;
        if(mComponents.containsKey(key)){
            componentBase = mComponents.get(key);
        }else{
            // The main component id is never lazily initialized: if it is missing and no demo main
            // component is registered, the method falls through and returns null.
            if ("com.nd.smartcan.appfactory.main_component".equals(key)) { //由demo组件拦截企业版组件的调用
                if (mComponents.containsKey("com.nd.smartcan.appfactory.demo.main_component")) {
                    componentBase = mComponents.get("com.nd.smartcan.appfactory.demo.main_component");
                    return componentBase;
                }
            } else if(LazyInitUtils.isComponentExists(key)) {
                // The lazily created component is returned directly; this method does not put it
                // into mComponents itself.
                componentBase = LazyInitUtils.initComponent(key);
            }
        }

        return componentBase;
    }

    /**
     * 从缓存里拿{@link ComponentBase} ，不初始化
     * @param key
     * @return
     */
    public ComponentBase getComponentWithoutInit(String key) {
        // Same lookup as getComponent including the demo redirect, but without the lazy-init
        // fallback, so an id not yet created yields null instead of starting initialization.
        ComponentBase componentBase = null;
        if (mComponents.containsKey(key)) {
            componentBase = mComponents.get(key);
        } else {
            //由demo组件拦截企业版组件的调用
            if ("com.nd.smartcan.appfactory.main_component".equals(key)
                    && mComponents.containsKey("com.nd.smartcan.appfactory.demo.main_component")) {
                componentBase = mComponents.get("com.nd.smartcan.appfactory.demo.main_component");
            }
        }
        return componentBase;
    }


    /**
     * 异步触发事件
     * @param event
     * @param params
     * @param dealWithHandlers 不接收本次事件
     */
    public void triggerEventAsync(Context context , String event, MapScriptable params,List<HandlerEventInfo> dealWithHandlers){
        // Passes isSynWork false, but the async caller tag makes distributionEvent run every
        // listener on the executor; nothing is returned, and the call blocks only when the params
        // carry the wait flag.
        distributionEvent(context,TRIGGER_EVENT_ASYNC,event,params,false,dealWithHandlers);
    }

    /**
     * 同步触发事件
     * @param event
     * @param params
     * @param dealWithHandlers 不接收本次事件
     */
    public MapScriptable[] triggerEventSync(Context context,String event, MapScriptable params,List<HandlerEventInfo> dealWithHandlers){
        // Runs every listener on the calling thread regardless of how it registered, and returns
        // the non-null results in listener order, or null when there are none.
        return distributionEvent(context,"triggerEventSync",event,params,false,dealWithHandlers);
    }

    /**
     * 触发事件，注册时isSyn为false的组件在线程中处理
     * @param event
     * @param params
     * @param dealWithHandlers 不接收本次事件
     */
    public void triggerEvent(Context context , String event, MapScriptable params,List<HandlerEventInfo> dealWithHandlers){
        // Passes isSynWork true, so listeners registered with isSyn false go to the executor while
        // the rest run on the calling thread; their return values are discarded.
        distributionEvent(context,"triggerEvent",event,params,true,dealWithHandlers);
    }


    /**
     * 注册事件
     * @param event 事件名称
     * @param componentId 事件接收组件id
     * @param responseMethodName 事件接收的时候调用的{@link IComponent#receiveEvent(android.content.Context, String, MapScriptable)} 的第二个参数
     */
    public void registerEvent(Context context, String event, String componentId, String responseMethodName) {
        // Defaults to isSyn true, so the listener is appended and will run on the triggering
        // thread.
        registerEvent(context, event, componentId, responseMethodName, true);
    }

    /**
     * 注册事件
     * @param event 事件名称
     * @param componentId 事件接收组件id
     * @param responseMethodName 事件接收的时候调用的{@link IComponent#receiveEvent(android.content.Context, String, MapScriptable)} 的第二个参数
     * @param isSyn  是否在发送线程直接执行
     */
    public void registerEvent(Context context, String event, String componentId, String responseMethodName,
                              boolean isSyn) {

        // Registration is two-step locking: the event map is locked only to find or create the
        // list, then the list itself is locked to add the entry, so different events do not
        // contend.
        LinkedList< EventInfo> listData;

        // Rejects empty or null names with a log line instead of an exception, so a malformed
        // declaration is silently ignored.
        if(TextUtils.isEmpty(event ) || TextUtils.isEmpty(componentId) || TextUtils.isEmpty(responseMethodName)){

            Logger.i(TAG ,"registerEvent param invalid event is "+event +" componentId is "+componentId +" responseMethodName is "+responseMethodName);
            return;
        }
        synchronized (mEventBus) {
            listData = mEventBus.get(event);
            if(null == listData){
                listData = new LinkedList<>();
                mEventBus.put(event,listData);
            }
        }
        synchronized (listData) {
            EventInfo info = new EventInfo(componentId, responseMethodName,isSyn);
            // Async listeners go to the front and sync ones to the back; e.g. registering A sync,
            // B async, C sync gives [B, A, C], so worker tasks are submitted before the
            // caller-thread listeners start running. Duplicate registrations are not checked and
            // produce repeated deliveries.
            if(isSyn){
                listData.addLast(info);
            }else{
                listData.addFirst(info);
            }
            Logger.i(TAG ,"registerEvent  event is "+event +" componentId is "+componentId +" responseMethodName is "+responseMethodName);

        }
    }

    /**
     * 反注册事件
     * @param componentId
     * @param responseMethodName 事件接收的时候调用的{@link IComponent#receiveEvent(android.content.Context, String, MapScriptable)} 的第二个参数
     */
    public void unRegisterEvent(Context context,String event,String componentId,String responseMethodName, boolean isSyn){
        // Removal matches component id and method name case-insensitively; isSyn is not part of
        // the match.
        LinkedList<EventInfo> listData;
        if(TextUtils.isEmpty(event ) || TextUtils.isEmpty(componentId) || TextUtils.isEmpty(responseMethodName)){

            Logger.i(TAG ,"unRegisterEvent param invalid event is "+event +" componentId is "+componentId +" responseMethodName is "+responseMethodName);
            return;
        }

        synchronized (mEventBus) {
            listData = mEventBus.get(event);
            if(null == listData){
                // Unknown event names are ignored, and the empty list of an event whose last
                // listener was removed stays in the map.
                return;
            }
        }
        synchronized (listData) {
            for (EventInfo info : listData) {
                if(null == info){
                    continue;
                }
                // Only the first matching entry is removed and the loop exits at once, which also
                // keeps the for-each iterator from being used after the list was modified; a
                // listener registered twice needs two calls.
                if(componentId.equalsIgnoreCase(info.componentId) && responseMethodName.equalsIgnoreCase(info.responseMethodName)){
                    listData.remove(info);
                    break;
                }
            }

            Logger.i(TAG ,"unRegisterEvent  event is "+event +" componentId is "+componentId +" responseMethodName is "+responseMethodName);

        }
    }

    /**
     * 跳转页面并等待返回结果
     * @param page
     * @param callBackListener
     */
    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        // getComponent may return null for an unknown plugin, in which case a warning is logged,
        // as in goPage and getPage.
        ComponentBase component = getComponent(page.getPlugin());
        if(component != null){
            component.goPageForResult(page, callBackListener);
        }else{
            Logger.w(TAG, "goPageForResult 方法无法获取组件, page = " + page);
        }
    }

    public boolean haveRegister(String comId) {
        // Goes through getComponent, so an id that is only available lazily reports true and is
        // initialized as a side effect of the check.
        return getComponent(comId) != null;
    }

    /**
     * 信使协议器的协议入口，发出事件
     * @return
     */
    @Override
    public IEventCenterManager getEventCenterManager() {
        // The manager is its own event center, so protocol-level triggerEvent calls arrive at this
        // class's triggerEvent(IComponentContext, ...).
        return this;
    }

    /**略*/
    @Override
    public void initialize(Map<String, Object> configmap) {

    }

    /**
     * implements in  {@link IResourceProtocol#goPage(android.content.Context, PageUri)}
     */
    @Override
    public void goPage(Context context, PageUri page) {
        // The target component is chosen from the page URI's plugin part, which may lazily
        // initialize it; a missing component only logs a warning and nothing is opened.
        ComponentBase component = getComponent(page.getPlugin());
        if(component != null){
            component.goPage(context, page);
        }else{
            //FIXME 抛异常
            Logger.w(TAG, "goPage 方法无法获取组件, context = " + context + ", page = " + page);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper page = null;
        // Returns null both when the component cannot be found and when the component itself
        // yields no page, so callers cannot tell the two apart from the result.
        ComponentBase component = getComponent(pageUri.getPlugin());
        if(component != null){
            page = component.getPage(context, pageUri);
        }else{
            //FIXME 抛异常
            Logger.w(TAG, "getPage 方法无法获取组件, context = " + context + ", pageUri = " + pageUri);
        }

        return page;
    }

    /**
     *  重置组件：注册了语言切换事件的组件只重新设置配置，其余组件重新初始化
     */
    public void reset(){
        // Works on copies of the key set: keys is used for membership checks and tmp collects the
        // components that still need full re-initialization.
        Set<String> keys = new HashSet<>(mComponents.keySet());
        Set<String> tmp = new HashSet<>();
        tmp.addAll(keys);
        // Components listening for the language-change event only get their configuration
        // reloaded; e.g. with components {a, b, c} where only a listens, a gets setPropertySource
        // and b and c go through initialize again.
        if( mEventBus != null && !mEventBus.isEmpty()){
            LinkedList<EventInfo> listData = mEventBus.get("event_app_language_changed");
            if(listData != null && !listData.isEmpty()) {
                for(EventInfo eventInfo : listData){
                    String componentId = eventInfo.componentId;
                    Logger.i(TAG , "reset, componentId = " + componentId);
                    // Listeners whose id is not a registered component are skipped here, so they
                    // are neither reconfigured nor added to tmp.
                    if( keys.contains(componentId)){
                        Logger.i(TAG, "该组件注册了语言切换事件监听，采用新方式reset");
                        setPropertySource(componentId);
                        tmp.remove(componentId);
                    }
                }
            }
        }

        // Re-running initialize also re-schedules beforeInitByAsyn and, where enabled,
        // initWithBlock for the components in tmp.
        initialize(tmp);
    }

    private void setPropertySource(String key){
        // Resolves via getComponent and swallows any exception from reading or applying the
        // component's configuration, logging only its message.
        ComponentBase component = getComponent(key);
        if(component != null){
            try {
                component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(key));
            }catch(Exception e) {
                Logger.e(TAG , "reset error the key is " + key +" the error message is "+e.getMessage());
            }
        }
    }


    /**
     * For each key runs setContext, setId and setPropertySource before onInit, so onInit can rely
     * on its context, id and configuration already being set. Each component is wrapped in its own
     * try so one failure is reported and the loop continues with the next key.
     */
    public void initialize(Set<String> keys) {

        Map<String,Object> exceptionExtra = new HashMap<>();
        exceptionExtra.put("module" , "appfactory");

        // Async pre-hooks are only submitted here, not awaited, so they may still be running while
        // onInit of the same or other components executes.
        beforeInitialize(keys);

        for(String key : keys ){
            ComponentBase component = getComponent(key);
            if(component != null) {
                try {
                    component.setContext(configuration.getContext());
                    component.setId(key);
                    component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(key));
                    // startTime covers onInit plus the scheduling of initWithBlock, not the
                    // blocking work itself, which runs later on the executor.
                    long startTime = System.currentTimeMillis();
                    String beginTimemills  = ""+startTime;
                    component.onInit();
                    // Only when the component opts in is its blocking initialization handed to the
                    // executor under an initial-task ticket.
                    if (component.enableInitWithBlock())
                         initWithBlock(key);
                    DataCollection.stopMethodTracing(configuration.getContext(), "appFactoryPerformance",  "onInit",ProtocolUtils.getPerInfo("onInit", component.getId(),false,beginTimemills));
                    long initTime = System.currentTimeMillis()-startTime;

                    Logger.i(TAG ,key+"  组件执行时间 onInit end "+initTime+"ms");
                    // Slow initialization is reported as a warning rather than failing; e.g. if
                    // the limit were 500 ms, an onInit taking 620 ms uploads a warning report
                    // while one taking 480 ms does not.
                    if(initTime > ExceptionReporterUtils.getRequestLimit()){
                        ExceptionUtils.uploadException("maincomponentgradle", 1005, new Exception() ,ExcLevel.WARN,null, exceptionExtra);
                    }
                }catch(Exception e) {
                    Logger.e(TAG , "initialize error the key is " + key +" the error message is "+e.getMessage());
                    // Any exception from setup or onInit is logged and uploaded as an error report
                    // and does not stop the remaining components.
                    ExceptionUtils.uploadException("maincomponentgradle" , 1000 , e ,ExcLevel.ERROR,null,exceptionExtra);
                }
            }
        } /* end for*/


   }

    public void initialize() {
        // Initializes every registered component, using a copy of the key set.
        initialize(new HashSet<>(mComponents.keySet()));
    }

    private void initWithBlock(final String wantKey){
        // The ticket is acquired on the calling thread before submission and released inside the
        // task, so AppFactory sees the task as pending from this point until the component's
        // initWithBlock has finished.
        final int id = AppFactory.instance().acquireInitialTaskSep(wantKey);
        configuration.mTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ComponentBase componentA = getComponent(wantKey);
                    if (componentA != null) {
                        componentA.initWithBlock();
                    }
                    Logger.i(TAG ,wantKey+"  组件开始执行 initWithBlock---------end--------");
                } catch (Exception e) {
                    Logger.w(TAG ,"initWithBlock error the key is " + wantKey + " the error message is " + e.getMessage());
                }
                // Placed after the try so the ticket is released whether initWithBlock succeeded
                // or threw an Exception.
                AppFactory.instance().releaseInitailTaskSep(id);
            }
        });
    }

    /**
     * Schedules beforeInitByAsyn on the executor only for components whose class overrides it, so
     * components without the override cost no task.
     */
    private void beforeInitialize(Set<String> keys){
        for(final String key : keys ){
            final String wantKey = key;
            try {
                ComponentBase componentB = getComponent(wantKey);
                if (componentB != null) {
                    // The override check is done on the instance found now, while the task looks
                    // the component up again by id when it runs.
                    boolean shouldRun = ProtocolUtils.isOverride(componentB.getClass(), "beforeInitByAsyn");
                    Logger.i(TAG ,key+"  beforeInitByAsyn 是否有被重写 "+shouldRun);
                    if (shouldRun) {
                        configuration.mTaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                    ComponentBase componentA = getComponent(wantKey);
                                    if (componentA != null) {
                                        componentA.beforeInitByAsyn();
                                    }

                            }
                        });
                        // Logged right after submission, so it marks scheduling, not completion,
                        // of the hook.
                        Logger.i(TAG ,key+"  组件开始执行 beforeInitByAsyn---------end--------");
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG ,"beforeInitialize error the key is "+key + " the error message is "+e.getMessage());
            }
        }
    }

    /**
     * Mirror of beforeInitialize for afterInitByAsyn: submits one executor task per component that
     * overrides it and does not wait for any of them.
     */
    private void afterInitialize(Set<String> keys){
        for(final String key : keys ){
            final String wantKey = key;
            try {
                ComponentBase componentB = getComponent(wantKey);
                if (componentB != null) {
                    boolean shouldRun = ProtocolUtils.isOverride(componentB.getClass(), "afterInitByAsyn");
                    Logger.i(TAG ,key+"  afterInitByAsyn 是否有被重写 "+shouldRun);
                    if (shouldRun) {
                        configuration.mTaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ComponentBase componentA = getComponent(wantKey);
                                if (componentA != null) {
                                    componentA.afterInitByAsyn();
                                }
                            }
                        });
                        Logger.i(TAG ,key+"  组件开始执行 afterInitializeByAsyn---------end--------");
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG ,"afterInitialize error the key is "+key + " the error message is "+e.getMessage());
            }
        }
    }

    /**
     * 详见{@link AppFactory#instance()#build}
     * @param componentEntries 需要加载的组件
     */
    public void afterBuild(List<ComponentEntry> componentEntries){
        Map<String,Object> exceptionExtra = new HashMap<>();
        exceptionExtra.put("module" , "appfactory");

        // Declared event handlers are registered before any afterInit runs, so events triggered
        // from afterInit already reach the declared listeners.
        autoRegisterEvent(AppFactory.instance().getComponentEntries());
        // Iterates a snapshot of the keys, so components registered during afterInit are not
        // visited, and the same snapshot is handed to afterInitialize.
        Set<String> keys = new HashSet<>(mComponents.keySet());
        for(String key : keys ){
            ComponentBase component = getComponent(key);
            if(component != null) {
                try {
                    String beginTimemills  = ""+System.currentTimeMillis();
                    long startTime = System.currentTimeMillis();
                    component.afterInit();
                    DataCollection.stopMethodTracing(configuration.getContext(), "appFactoryPerformance", "afterInit",ProtocolUtils.getPerInfo("afterInit", component.getId(),false,beginTimemills));
                    long initTime = System.currentTimeMillis()-startTime;
                    Logger.i(TAG ,key+"  组件执行时间 afterInit end "+initTime+"ms");
                    // Same slow-step check as in initialize, with its own report code for
                    // afterInit.
                    if(initTime > ExceptionReporterUtils.getRequestLimit()){
                        ExceptionUtils.uploadException("maincomponentgradle", 1006, new Exception() ,ExcLevel.WARN,null, exceptionExtra);
                    }

                }catch(Exception e) {
                    Logger.e(TAG , "afterBuild error the key is " + key +" the error message is "+e.getMessage());
                    ExceptionUtils.uploadException("maincomponentgradle", 1001, e,ExcLevel.ERROR,null, exceptionExtra);
                }
            }
        } /* end for*/

        // Runs last, so post-hooks are submitted only after every afterInit in this pass has
        // returned or failed.
        afterInitialize(keys);
    }

    /**
     * 详见{@link AppFactory#instance()#destroy}
     */
    @Override
    public void onDestroy() {
        // Each component's onDestroy runs in its own try so one failure does not keep the others
        // from being destroyed.
        for(String key : mComponents.keySet() ) {
            ComponentBase component = getComponent(key);
            if(component != null) {
                try {
                    component.onDestroy();
                    LogHandler.i(TAG, "end onDestroy the key is " + key + " ");
                }catch(Exception e) {
                    LogHandler.w(TAG , "onDestroy error the key is " + key +" the error message is "+e.getMessage());
                }
            }
        }

        // Both maps are emptied afterwards, so later lookups can only find components again
        // through lazy initialization, and no event has listeners until registered again.
        mComponents.clear();
        mEventBus.clear();
    }

    /**
     * 自动注册事件
     */
    private void autoRegisterEvent(List<ComponentEntry> componentEntries){
        // Each declared handler becomes an ordinary registration with the component, method and
        // sync flag it declares; any exception stops the rest of the loop and is only logged.
        try {
            if (componentEntries == null || componentEntries.size() == 0) {
                return;
            }
            for (ComponentEntry entry : componentEntries) {
                List<HandlerEventInfo> mHandlerEventInfo = entry.mHandlerEventInfo;
                if (mHandlerEventInfo != null && mHandlerEventInfo.size() > 0) {
                    for (HandlerEventInfo wantReg : mHandlerEventInfo) {

                        LogHandler.i(TAG, "autoRegisterEvent " + wantReg.toString());
                        registerEvent(configuration.getContext(), wantReg.getmWantReristerEventName(),
                                wantReg.getWantReristerId(), wantReg.getHandlerEventDealWithMethod(),
                                wantReg.isSyncRegister());
                    }
                }
            }
        }catch(Exception e){
            LogHandler.i(TAG ,"autoRegisterEvent error "+e.getMessage());
        }

    }


    /**
     * Returns the property map of the entry whose namespace-derived id equals key, or null when
     * there is no such entry.
     */
    private Map<String,Object> getParamMap(String key,List<ComponentEntry> componentEntries){
        ComponentEntry data = getComponentEntrty(key,componentEntries);
        if(data != null){
            return data.mPropertyMap;
        }

        return null;
    }

    private ComponentEntry getComponentEntrty(String key,List<ComponentEntry> componentEntries){
        if(componentEntries == null || componentEntries.size() == 0 || key == null){
            return null;
        }

        for(ComponentEntry entry : componentEntries){
            // Entries are matched by the id built from namespace and name, not by either field
            // alone; the first match wins.
            if(key.equals( ProtocolUtils.getComId(entry.mNamespace , entry.mName))){
                return entry;
            }
        }

        return null;
    }



    /**
     * Central dispatcher for all trigger methods. Special system events bypass the listener list
     * and go to every component's dedicated callback. Otherwise each listener of a snapshot of the
     * event's list is lazily initialized, skipped if excluded or not found, and then run on the
     * executor or the calling thread. Only results from the calling thread are returned.
     */
    private MapScriptable[] distributionEvent(final Context context, final String caller, final String event, final MapScriptable param, boolean isSynWork, List<HandlerEventInfo> handlerEvents){
        boolean isUIThreadWhenInit = false;
        // The thread check happens only during startup; isUIThreadWhenInit then gates the
        // statistics recorded at every return path below.
        if(!isInitFinished){
            if ( Looper.getMainLooper().getThread() == Thread.currentThread()) {
                   //是UI线程，做统计
                   Logger.w(TAG,"初始化期间发送的事件， evenName: " + event + "该事件是在UI Thread中处理的");
                   isUIThreadWhenInit = true;
            } else {
                Logger.w(TAG,"初始化期间发送的事件， evenName: " + event + "该事件是在work Thread中处理的");
                isUIThreadWhenInit = false;
            }
        }


        long beginTime = System.currentTimeMillis();
        // The async tag both forces every listener onto the executor and enables waiting on the
        // latch when the params ask for it.
        boolean isFromAsync = TRIGGER_EVENT_ASYNC.equals(caller);
        // Special events never consult mEventBus, so registrations for those names are not used
        // and null is always returned for them.
        if(isSpecialEvent(event)){
            defaultEventDealWith(context, event, param, isFromAsync);
            if(!isInitFinished && isUIThreadWhenInit){
                addToStatics(context , event , null , beginTime);
            }
            return null;
        }
        List<EventInfo> src = mEventBus.get(event);
        // No listeners yields null, the same result as listeners that all returned null.
        if(src == null || src.size() == 0){
            Log.w(TAG, caller + " not find the have register component the event is "+event);
            if(!isInitFinished && isUIThreadWhenInit){
                addToStatics(context , event , null , beginTime);
            }
            return null;
        }
        List<EventInfo> listData ;
        synchronized (src){
            // Collections.copy needs a destination at least as long as the source, hence a list
            // pre-filled with nulls of equal size; copying under the list's lock gives a snapshot,
            // so listeners added or removed during dispatch do not affect this delivery.
            listData = new LinkedList<>(Arrays.asList(new EventInfo[src.size()]));
            Collections.copy(listData, src);
        }
        final ArrayList<MapScriptable> returnData = new ArrayList<>();
        Long beginTimemillsLong = null;
        Long endTimemillsLong = 0L;
        boolean isWaitDone;
        // Waiting applies only to triggerEventAsync, whose listeners all run on the executor; the
        // other triggers never block on the latch.
        if(ProtocolUtils.isWaitDown(param) && isFromAsync){
             isWaitDone = true;
        }else {
            isWaitDone = false;
        }
        String beginTimemills = null;
        // The latch counts every listener, and skipped handler entries count down as well, so an
        // awaiting caller waits only on the worker tasks.
        final CountDownLatch countDownLatch = new CountDownLatch(listData.size());
        for(EventInfo info : listData){
            // Runs before the exclusion check, so even a listener excluded from this delivery is
            // lazily initialized.
            LazyInitUtils.initComponent(info.componentId);
            if(isHandlerEvent(info,handlerEvents)){
                countDownLatch.countDown();
                continue;
            }

            final MapScriptable receiverData;
            boolean isRunInThread;
            // Thread choice: listeners registered with isSyn false go to the executor under
            // triggerEvent; under triggerEventAsync every listener does; under triggerEventSync
            // every listener runs on the calling thread.
            if(!info.isSyn && isSynWork){
                isRunInThread = true;
            }else if(isFromAsync){
                isRunInThread = true;
            }else{
                isRunInThread = false;
            }
             final String key = info.componentId;
             final  ComponentBase element = getComponent(key);
             final String methodName = info.responseMethodName;
            if(element == null){
                countDownLatch.countDown();
                Logger.i(TAG, caller + " not find the component the key is "+key);
                continue;
            }

            if(isRunInThread){
                configuration.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The worker's return value is dropped, so threaded listeners never
                        // contribute to the returned array.
                        MapScriptable receiverData = sendEvent(context,key,element,methodName,param,event,caller+" from Thread " );
                        countDownLatch.countDown();
                    }
                });
            }else{
                // Counted down before sendEvent, so the latch never waits on caller-thread
                // listeners even if their delivery is slow.
                countDownLatch.countDown();
                if(beginTimemillsLong == null){
                    beginTimemillsLong =System.currentTimeMillis();
                }
                beginTimemills  = ""+System.currentTimeMillis();
                receiverData = sendEvent(context,key,element,methodName,param,event,caller);
                if(!isInitFinished && isUIThreadWhenInit){
                    DataCollection.stopMethodTracing(context,"appFactoryPerformance",  "sync_event_when_init",ProtocolUtils.getPerInfo(event, element.getId(),false,beginTimemills));
                }


                // For the login-success event the elapsed time is measured from the first
                // caller-thread delivery to the end of this listener's delivery; e.g. first
                // delivery at t=1000 and this one ending at t=1350 gives 350 ms, which is traced
                // after the loop.
                if("uc_on_login_success".equals(event)){
                    DataCollection.stopMethodTracing(context,"appFactoryPerformance","loginInEvent",ProtocolUtils.getPerInfo("loginInEvent", element.getId(),false,beginTimemills));
                    endTimemillsLong = System.currentTimeMillis()-beginTimemillsLong;

                }

                if(receiverData != null){
                    returnData.add(receiverData);
                }
            }

        }

        if(isWaitDone) {
           try {
              // An interrupt ends the wait early with a warning; delivery continues on the
              // executor and the method returns what it has.
              countDownLatch.await();
           } catch (InterruptedException e) {
              Logger.w(TAG,"distributionEvent--------" +event+ "---------------------" + e.getMessage());
           }
        }

        if(endTimemillsLong>0){
            DataCollection.stopMethodTracing(context,"appFactoryPerformance", "app_life_timeend_business_com_all_login",""+endTimemillsLong );
        }

        // Both branches record the same startup statistics; they differ only in returning null
        // versus the collected results, in listener order.
        if(returnData.size() == 0) {
            if(!isInitFinished && isUIThreadWhenInit){
                addToStatics(context , event , listData , beginTime);
            }
            return null;
        }else{
            if(!isInitFinished && isUIThreadWhenInit){
                addToStatics(context , event , listData , beginTime);
            }
            return returnData.toArray(new MapScriptable[0]);
        }
    }

    /**
     * 根据event识别是否是拦截事件
     * @param eventInfo
     * @param handlerEvents
     * @return
     */
    private boolean isHandlerEvent(EventInfo eventInfo,List<HandlerEventInfo> handlerEvents){
        // A listener is excluded when some handler entry matches both its component id and its
        // method name, ignoring case; a null or empty handler list excludes nothing.
        boolean isHandler = false;
        if(eventInfo == null || handlerEvents == null || handlerEvents.isEmpty()){
            return isHandler;
        }

         for(HandlerEventInfo handleEvent : handlerEvents){
             if(handleEvent.getWantReristerId().equalsIgnoreCase(eventInfo.componentId)
                        && handleEvent.getHandlerEventDealWithMethod().equalsIgnoreCase(eventInfo.responseMethodName)){
                 isHandler = true;
                 break;
             }
         }



        return isHandler;
    }


    /**
     * Each component receives the event twice, first with a wrapper context carrying the component
     * id and event name, then with the plain context; the wrapper call's result is returned unless
     * it is null, in which case the plain call's result is used.
     */
    private MapScriptable sendEvent(final Context context, String key, ComponentBase element, String methodName, MapScriptable param,String event,String caller){
        MapScriptable receiverData = null;
        MapScriptable receiverDataSmc = null;

        try {
            long  bsginTimemills = System.currentTimeMillis();
            SmcContext appFactoryContext = new SmcContext(context);
            appFactoryContext.setComponentId(key);
            appFactoryContext.setEventName(event);

            receiverDataSmc = element.receiveEvent(appFactoryContext, methodName, param);
            receiverData = element.receiveEvent(context, methodName, param);
            LogHandler.i(TAG ,"结束派发一个事件,响应组件是 key= "+key+"反射的函数是 "+methodName+" 返回结果是否为null "  +(receiverData == null)+ "---耗时---"+ (System.currentTimeMillis()-bsginTimemills));

        }catch(Exception e) {
            Logger.e(TAG , caller + "receiveEvent error the key is " + key + " event is "+event +" the error message is "+e.getMessage());
        }
        if (null == receiverDataSmc) {
            receiverDataSmc = receiverData;
        }
        return receiverDataSmc;
    }

    /**
     * Recognizes the four event names that are delivered to every component's dedicated callback
     * instead of to registered listeners.
     */
    private boolean isSpecialEvent(String event){
        boolean haveDealWith = false;
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(event)){
            haveDealWith = true;
        }else if("KEY_ADAPTER_LONIN_EVENT".equals(event)) {
            haveDealWith = true;
        }else if("KEY_ADAPTER_LONIN_OUT_EVENT".equals(event)) {
            haveDealWith = true;
        }else if("event_system_home_on_click".equals(event)){
            haveDealWith = true;
        }
        return haveDealWith;
    }

    /**
     * Delivers a special event to every registered component, either each on its own executor task
     * or all on the calling thread; isRunThread is true only for triggerEventAsync.
     */
    private void defaultEventDealWith(final Context context, final String event, final MapScriptable param, final boolean isRunThread){
        if(isSpecialEvent(event)){
            Set<String> keys = new HashSet<>(mComponents.keySet());
            if(keys != null && keys.size()>0){
                 if(isRunThread){
                     // Waiting is controlled only by the params here, since this path is reached
                     // only from triggerEventAsync.
                     boolean isWaitDone = ProtocolUtils.isWaitDown(param);
                     // Sized to all keys; missing components count down at once and each task
                     // counts down after its delivery, so await returns once every task has
                     // finished.
                     final CountDownLatch countDownLatch = new CountDownLatch(keys.size());


                     for(final String key : keys){
                         ComponentBase element = getComponent(key);
                         final String logKey = key;
                         if(element == null){
                             countDownLatch.countDown();
                             continue;
                         }
                         final ComponentBase innerElement = element ;
                         configuration.mTaskExecutor.execute(new Runnable() {
                             @Override
                             public void run() {
                                 try {
                                     long  beginTime = System.currentTimeMillis();
                                     dealWithSpecialEvent(context,param,event,innerElement,logKey);
                                     Logger.i(TAG ,logKey+" 组件处理事件-- "+event+" ---耗时--- "+(System.currentTimeMillis()-beginTime));
                                 }catch(Exception e){
                                     Logger.w(TAG,"dealWithSpecialEvent--------"   +event);
                                 }
                                 countDownLatch.countDown();
                             }
                         });
                     } /* end for*/

                     if(isWaitDone){
                         try {
                             countDownLatch.await();
                         } catch (InterruptedException e) {
                             Logger.w(TAG,"dealWithSpecialEvent--------" +event+"---------------------"+e.getMessage());
                         }
                     }
                 }else{
                     // On the calling thread only onSwitchAppAsync failures are caught in
                     // dealWithSpecialEvent; an exception from the other callbacks propagates out
                     // of this loop and skips the remaining components.
                     for(String key : keys){
                         ComponentBase element = getComponent(key);
                         if(element == null){
                             continue;
                         }
                         dealWithSpecialEvent( context,  param,  event,  element,  key);
                     }
                 } /* end if*/
            }
        }
    }

    /**
     * Maps each special event to its callback; the login adapter event also stores its params
     * before delivery, so getLoginEventParam returns the latest login params once any component
     * has received them.
     */
    private void dealWithSpecialEvent(final Context context, final MapScriptable param, final String event, ComponentBase element,String key){
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(event)){
            element.onNetWorkChange(param);
        }else if("KEY_ADAPTER_LONIN_EVENT".equals(event)) {
            loginEventParam = param;
            element.loginInEvent(param);
        }else if("KEY_ADAPTER_LONIN_OUT_EVENT".equals(event)) {
            element.logOutEvent(param);
        }else if("event_system_home_on_click".equals(event)){
            try{
                element.onSwitchAppAsync(context, param);
            }catch(Exception e){
                Logger.w(TAG,"onSwitchAppAsync 出现异常 当前id是 "+key +" 异常信息是"+e.getMessage());
            }

        }
    }

    /**
     * 信使协议的事件入口，以异步方式触发事件
     */
    @Override
    public void triggerEvent(IComponentContext context, String event, Map param){
        // Protocol entry point: wraps the raw map, excludes no handlers and always dispatches
        // asynchronously.
        triggerEventAsync(context.getContext(),event,new MapScriptable(param),null);
    }

    @Override
    public String getType() {
        return "cmp";
    }

    /**
     * 获取登录成功事件参数
     * @return
     */
    public MapScriptable getLoginEventParam() {
        // Null until a login adapter event has been delivered to at least one component, and reset
        // by nothing in this class, including onDestroy.
        return loginEventParam;
    }

    private void addToStatics(Context context , String event , List<EventInfo> infoList,long beginTime){
        // Builds the traced text as the event name and then one component id per CRLF-terminated
        // line; with no listener list it is replaced by a single message that names the event.
        String componentIds  = event + "\r\n";
        if(infoList == null){
            componentIds = "没有发现接收事件组件，事件名称是: "+event;
        }else{
            for(EventInfo eventInfo : infoList) {
                componentIds += eventInfo.componentId + "\r\n";
            }
        }
        // Uses the dispatch start time as the trace begin, so the recorded span covers the whole
        // dispatch up to this point.
        DataCollection.stopMethodTracing(context, "appFactoryPerformance",  "trigger_event_when_init", ProtocolUtils.getPerInfo("trigger_event_when_init", componentIds, false, ""+beginTime));
    }

    /**
     * 事件信息
     *
     */
    private final class EventInfo{
        /**接收事件的组件id*/
        String componentId ;
        /**事件接收的时候调用的{@link IComponent#receiveEvent(android.content.Context, String, MapScriptable)} 的第二个参数*/
        String responseMethodName ;
        /** true 时间发送和处理在同一线程，false为新开线程，默认为true*/
        boolean isSyn = true;

        /**
         * The isSyn flag decides both where the entry sits in the list at registration and, under
         * triggerEvent, whether it runs on the executor.
         */
        EventInfo(String setComponentId, String setResponseMethodName, boolean isSyn) {
            componentId = setComponentId;
            responseMethodName = setResponseMethodName;
            this.isSyn = isSyn;
        }


    }
}
