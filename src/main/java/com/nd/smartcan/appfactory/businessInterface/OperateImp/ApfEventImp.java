/*
 * Registers, unregisters and triggers component events by handing them to the ComponentManager
 * stored under the "cmp" protocol in AppFactory's ProtocolManager. Register and unregister calls
 * pass straight through after checkConfiguration. The three trigger methods share one flow: the
 * name gets an "@http@" prefix when the built-in WebView monitors the event, and if the name
 * should go to cmp, the prefix is stripped, pages for matching handler routes are opened, and cmp
 * fires the event. Every trigger then also passes the event, under its possibly prefixed name, to
 * AppFactoryEventManger together with cmp's event center manager.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivityHelper;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StringConvertUtils;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.appfactory.vm.event.AppFactoryEventManger;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 绑定获取暴露的给外界的事件处理接口
 */
public class ApfEventImp implements IApfEvent{
    private final String TAG = "ApfEventImp";

    public ApfEventImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void registerEvent(Context context, String event,
			String componentId, String responseMethodName) {
    	AppFactory.instance().checkConfiguration();
    	 ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
         if(protocolManager == null) {
        	 Logger.w(TAG, "ProtocolManager is null");
        	 return;
         }
         // Registration goes to the ComponentManager under "cmp" with the same four arguments.
         ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
         cmp.registerEvent(context, event,componentId,responseMethodName);
	}
    
    @Override
    public void registerEvent(Context context, String event,
			String componentId, String responseMethodName, boolean isSyn) {
    	AppFactory.instance().checkConfiguration();
    	 ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
         if(protocolManager == null) {
        	 Logger.w(TAG, "ProtocolManager is null");
        	 return;
         }
         ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
         // Same path as the four-argument overload, with isSyn also passed through to the
         // ComponentManager.
         cmp.registerEvent(context, event,componentId,responseMethodName,isSyn);
	}

	@Override
    public void unRegisterEvent(Context context, String event,
			String componentId, String responseMethodName, boolean isSyn) {
    	AppFactory.instance().checkConfiguration();
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if(protocolManager == null) {
       	 Logger.w(TAG, "ProtocolManager is null");
       	 return;
        }
        ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
        // Mirrors the five-argument registerEvent, sending the same parameters to unRegisterEvent.
        cmp.unRegisterEvent(context, event,componentId,responseMethodName,isSyn);
	}

	@Override
    public void triggerEvent(Context context, String eventName, MapScriptable param) {	
		AppFactory.instance().checkConfiguration();
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        AppFactoryEventManger appFactoryEventManger = AppFactory.instance().getAppFactoryEventManger();
        // Both managers are needed, because the cmp branch uses the protocol manager and the
        // native dispatch at the end uses the event manager; if either is null, nothing is
        // dispatched.
        if(protocolManager == null || appFactoryEventManger == null) {
        	Logger.w(TAG, "ProtocolManager is null or AppFactoryEventManger is null");
       	 	return;
        }
        
        //内置WebView打开的页面能够收到Cmp或h5设定的特殊事件
		if(WebViewActivityHelper.isWebViewWantMonitorEvent(eventName)) {
			// For example, a monitored name "login" becomes "@http@login"; this prefixed name is
			// what the cmp check and the native dispatch see.
			eventName = "@http@"+eventName;
		}

         //事件分发
        if(ProtocolUtils.isShouldEventSend(eventName, "cmp")) {
        	//执行组件处理的任务
        	List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
        	Map<String,RouteBean> mRouteMap = AppFactory.instance().getRouteMap();
        	// Handler routing and the cmp manager get the name without its prefix, while the
        	// native dispatch below keeps the full name.
        	String deleteEventNamePre = ProtocolUtils.deleteEventNamePre(eventName);
        	// Pages for matching handlers are opened here, before the cmp event fires; the list of
        	// handlers that matched, which may be null, goes to the cmp manager.
        	List<HandlerEventInfo> mHandleEvents = triggerHandleEvent(context, deleteEventNamePre, param ,componentEntries, mRouteMap);
        	 //cmp 事件触发
            ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
            cmp.triggerEvent(context, deleteEventNamePre, param, mHandleEvents);
        }  
        
        //Native出去的事件分发
        IComponentContext iComponentContext = AppFactoryEventManger.createComponentContext(context,IComponentContext.ComponentType.Cmp, null);
        // cmp is fetched again because the earlier variable exists only inside the if block.
        ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
        IEventCenterManager eventCenterManager = cmp.getEventCenterManager();
        //组装生成appfactory的事件管理类，推出去给组件调用者去实现相关功能
        appFactoryEventManger.triggerEvent(iComponentContext, eventName, param, eventCenterManager);
	}
    @Override
    public void triggerEventAsync(Context context, String eventName, MapScriptable param) {
		AppFactory.instance().checkConfiguration();
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        AppFactoryEventManger appFactoryEventManger = AppFactory.instance().getAppFactoryEventManger();
        if(protocolManager == null || appFactoryEventManger == null) {
        	Logger.w(TAG, "ProtocolManager is null or AppFactoryEventManger is null");
       	 	return;
        }
        
        //内置WebView打开的页面能够收到Cmp或h5设定的特殊事件
        if(WebViewActivityHelper.isWebViewWantMonitorEvent(eventName)) {
        	eventName = "@http@"+eventName;
        }
         //事件分发
       if(ProtocolUtils.isShouldEventSend(eventName, "cmp")) {
       	//执行组件处理的任务
       	List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
       	Map<String,RouteBean> mRouteMap = AppFactory.instance().getRouteMap();
       	String deleteEventNamePre = ProtocolUtils.deleteEventNamePre(eventName);
       	List<HandlerEventInfo> mHandleEvents = triggerHandleEvent(context, deleteEventNamePre, param ,componentEntries, mRouteMap);
       	
       	 //cmp
           ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
           // Same flow as triggerEvent, except that cmp fires the event through triggerEventAsync;
           // the native dispatch below uses the same triggerEvent call as in triggerEvent.
           cmp.triggerEventAsync(context, deleteEventNamePre, param, mHandleEvents);
       }  
       
       //Native出去的事件分发
       IComponentContext iComponentContext = AppFactoryEventManger.createComponentContext(context,IComponentContext.ComponentType.Cmp, null);
       ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
       IEventCenterManager eventCenterManager = cmp.getEventCenterManager();
       //组装生成appfactory的事件管理类，推出去给组件调用者去实现相关功能
       appFactoryEventManger.triggerEvent(iComponentContext, eventName, param, eventCenterManager);
	}
    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
    	
    	// Stays null when the name is not routed to cmp, so results come only from cmp handlers;
    	// the native dispatch below returns nothing.
    	MapScriptable[] scriptables = null;
    	
		AppFactory.instance().checkConfiguration();
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        AppFactoryEventManger appFactoryEventManger = AppFactory.instance().getAppFactoryEventManger();
        if(protocolManager == null || appFactoryEventManger == null) {
        	Logger.w(TAG, "ProtocolManager is null or AppFactoryEventManger is null");
        	return null;
        }
        
        //内置WebView打开的页面能够收到Cmp或h5设定的特殊事件
        if(WebViewActivityHelper.isWebViewWantMonitorEvent(eventName)) {
        	eventName = "@http@"+eventName;
        }
         //事件分发
        if(ProtocolUtils.isShouldEventSend(eventName, "cmp")) {
        	//执行组件处理的任务
        	List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
        	Map<String,RouteBean> mRouteMap = AppFactory.instance().getRouteMap();
        	String deleteEventNamePre = ProtocolUtils.deleteEventNamePre(eventName);
			List<HandlerEventInfo> mHandleEvents = triggerHandleEvent(context, deleteEventNamePre, param ,componentEntries, mRouteMap);

        	 //cmp
        	ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
        	scriptables = cmp.triggerEventSync(context, deleteEventNamePre, param, mHandleEvents);
        }  
        
        //Native出去的事件分发
        IComponentContext iComponentContext = AppFactoryEventManger.createComponentContext(context,IComponentContext.ComponentType.Cmp, null);
        ComponentManager cmp = (ComponentManager) protocolManager.getProtocol("cmp");
        IEventCenterManager eventCenterManager = cmp.getEventCenterManager();
        //组装生成appfactory的事件管理类，推出去给组件调用者去实现相关功能
        appFactoryEventManger.triggerEvent(iComponentContext, eventName, param, eventCenterManager);
        return scriptables;
    }
    
  //事件转发,是否需要转发
    private List<HandlerEventInfo> triggerHandleEvent(Context context, String eventName, MapScriptable param, 
    		List<ComponentEntry> componentEntries, Map<String,RouteBean> mRouteMap) {
		try {
			// A null context, route map or entry list, an empty event name or an empty entry list
			// gives null instead of an empty list.
			if (context == null || TextUtils.isEmpty(eventName) || componentEntries == null|| componentEntries.isEmpty() ||  mRouteMap == null) {
            	return null;
            }
			List<HandlerEventInfo> mOutHandlerEventInfo = new ArrayList<HandlerEventInfo>();
			for (ComponentEntry entry : componentEntries) {
				//组件信息
				List<HandlerEventInfo> mHandlerEventInfo = entry.mHandlerEventInfo;
				// Entries that declare no handler events are skipped.
				if (mHandlerEventInfo == null || mHandlerEventInfo.size() <= 0) {
					continue;
				}
				//转化路由URl
				for (HandlerEventInfo handleEvent : mHandlerEventInfo) {
					//事件符合
					if (handleEvent.getmWantReristerEventName().equalsIgnoreCase(eventName)) {
						// The handler URL is filled in from the event parameters, and the page is
						// opened only if the URL maps to a route; a match without a route is
						// logged and left out of the returned list.
						String strHandle = StringConvertUtils.parseHandlerUrl(handleEvent,param);
						if(ProtocolUtils.getPageRoute(strHandle, mRouteMap) != null) { 
							LogHandler.i(TAG,"triggerHandlesEvent " + handleEvent.toString());
							mOutHandlerEventInfo.add(handleEvent);
							// One event can open several pages, one for each matching handler
							// across all entries.
							AppFactory.instance().goPage(context, strHandle);
						} else {
							LogHandler.w(TAG,"triggerHandlesEvent strHandle is null");
						}
					} 
				}
			}
			return mOutHandlerEventInfo;
		} catch(Exception e) {
			LogHandler.i(TAG,"triggerHandleEvent error " + e.getMessage());
			return null;
		}
    }

}
