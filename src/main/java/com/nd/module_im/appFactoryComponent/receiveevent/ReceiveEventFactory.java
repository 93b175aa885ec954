/*
 * Singleton registry that maps method names to ReceiveEventHandler objects and bridges them to the
 * AppFactory event bus. The constructor fills the map with the built-in handlers.
 * registerDefaultEvent records the owner name and registers every handler that has a non-empty
 * event name with AppFactory. registerEvent adds one more handler later, reusing that stored owner
 * name, so registerDefaultEvent should run first. onReceiveEvent looks up the handler by method
 * name and returns whatever its onRecieveEvent produces.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AcceptGroupInvitation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AppLanguageChanged;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChageAvatar;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChatPage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckImConnectState;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckUidInConversation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DragTabCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynChatInputMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynTitleMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ErpMobilePhone;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule2;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardNetDisk;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetCacheInfo;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetChatFileSession;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupRoles;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GoContact;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupAdClose;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OnAvatarClick;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_PlaySmiley;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QRCodeProcessContent;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QueryServerTime;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ResetUnReadCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SelOrg;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendBoxMessageFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendMsgFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessagePersonal;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessageShareFile;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebShareCallBack;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuCopy;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuOpenWith;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuShare;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewUrlDownload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class ReceiveEventFactory {
	/**
	 * Created lazily by getInstance and shared by all callers.
	 */
	private static ReceiveEventFactory instance = null;
	/**
	 * Set only by registerDefaultEvent. Until then it is null, and registerEvent would pass a null
	 * owner to AppFactory.
	 */
	private String ownerName;

	/**
	 * Keyed by getMethodName, not by getEventName. Because it is a HashMap, its iteration order,
	 * and so the order of bus registration, is unspecified.
	 */
	private Map<String,ReceiveEventHandler> handlers = new HashMap<String,ReceiveEventHandler>() ;

	public static ReceiveEventFactory getInstance() {
		// The synchronized re-check keeps two threads that both see null from each building a
		// factory.
		if(instance==null){
			synchronized(ReceiveEventFactory.class){
				if(instance==null){
					instance= new ReceiveEventFactory();
				}
			}
		}
		return instance;
	}

	private ReceiveEventFactory(){
		// Handlers are put into the map here, but nothing is registered with the bus until
		// registerDefaultEvent is called.
		registerBuiltinEvents();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void registerBuiltinEvents() {
		// Forty built-in handlers are offered. Because addHandler keeps the first handler for a
		// given method name, any later handler repeating that name is silently dropped.
		addHandler(new ReceiveEvent_OpenTabActivity());
		addHandler(new ReceiveEvent_ChageAvatar());
		addHandler(new ReceiveEvent_ForwardNetDisk());
		addHandler(new ReceiveEvent_DragTabCount());
		addHandler(new ReceiveEvent_SyncMessage());
		addHandler(new ReceiveEvent_SyncMessageShareFile());
		addHandler(new ReceiveEvent_QRCodeProcessContent());
		addHandler(new ReceiveEvent_GetChatFileSession());
		addHandler(new ReceiveEvent_GetCacheInfo());
		addHandler(new ReceiveEvent_SelOrg());
		addHandler(new ReceiveEvent_ForwardFromOtherModule());
		addHandler(new ReceiveEvent_ChatPage());
		addHandler(new ReceiveEvent_ResetUnReadCount());
		addHandler(new ReceiveEvent_GoContact());
		addHandler(new ReceiveEvent_ErpMobilePhone());
		addHandler(new ReceiveEvent_SyncMessagePersonal());
		addHandler(new ReceiveEvent_QueryServerTime());
		addHandler(new ReceiveEvent_WebViewMenuShare());
		addHandler(new ReceiveEvent_WebViewMenuCopy());
		addHandler(new ReceiveEvent_WebViewMenuOpenWith());
		addHandler(new ReceiveEvent_WebViewUrlDownload());
		addHandler(new ReceiveEvent_SendBoxMessageFromOtherModule());
		addHandler(new ReceiveEvent_ForwardFromOtherModule2());
		addHandler(new ReceiveEvent_DynTitleMenu());
		addHandler(new ReceiveEvent_CheckUidInConversation());
		addHandler(new ReceiveEvent_DynChatInputMenu());
		addHandler(new ReceiveEvent_SendMsgFromOtherModule());
		addHandler(new ReceiveEvent_CheckImConnectState());
		addHandler(new ReceiveEvent_OpFriend());
		addHandler(new ReceiveEvent_GetGroupMemberCount());
		addHandler(new ReceiveEvent_GetGroupInfos());
		addHandler(new ReceiveEvent_GroupAdClose());
		addHandler(new ReceiveEvent_GetGroupMemberInfos());
		addHandler(new ReceiveEvent_PlaySmiley());
		addHandler(new ReceiveEvent_AcceptGroupInvitation());
		addHandler(new ReceiveEvent_ShareToFriend());
		addHandler(new ReceiveEvent_AppLanguageChanged());
		addHandler(new ReceiveEvent_WebShareCallBack());
		addHandler(new ReceiveEvent_GetGroupRoles());
		addHandler(new ReceiveEvent_OnAvatarClick());
	}

	public void registerDefaultEvent(Context context,String ownerName){
		// Stored so that later registerEvent calls register under the same owner.
		this.ownerName=ownerName;
		Iterator<Entry<String, ReceiveEventHandler>> iterator = handlers.entrySet().iterator();
		while(iterator.hasNext()){
			Entry<String, ReceiveEventHandler> item = iterator.next();
			ReceiveEventHandler handler = item.getValue();
			// A handler with an empty event name stays in the map and can still be dispatched
			// through onReceiveEvent, but it is never registered with the bus.
			if(!TextUtils.isEmpty(handler.getEventName()))
				AppFactory.instance().registerEvent(context, handler.getEventName(), ownerName, handler.getMethodName(), handler.isSyn());
		}
	}

	public void registerEvent(Context context,ReceiveEventHandler handler){
		// Null arguments are ignored silently and nothing is registered.
		if(context==null || handler==null){
			return;
		}
		// A handler whose method name is already present is rejected, so the earlier handler keeps
		// receiving calls and the bus is not registered twice.
		if(!addHandler(handler))
			return;
		// The handler is already in the map at this point, even if its event name turns out to be
		// empty.
		if(!TextUtils.isEmpty(handler.getEventName()))
			AppFactory.instance().registerEvent(context, handler.getEventName(), ownerName, handler.getMethodName(), handler.isSyn());
	}

	/**
	 * Returns false without replacing anything when the method name already exists; the first
	 * handler for a name wins.
	 */
	private boolean addHandler(ReceiveEventHandler handler){
		if(handlers.containsKey(handler.getMethodName())){
			return false;
		}else{
			handlers.put(handler.getMethodName(), handler);
			return true;
		}
	}

	/**
	 * Despite the parameter name, this checks method names, because those are the map keys.
	 */
	public boolean containsEvent(String event){
		return handlers.containsKey(event);
	}

	/**
	 * The lookup uses eventName as a map key, so it must equal a handler's getMethodName. For
	 * example, a handler with method name "m" is found by onReceiveEvent(ctx, "m", p) and not by
	 * its bus event name.
	 */
	public MapScriptable onReceiveEvent(Context context,String eventName,MapScriptable inParam){
		// A null context or an empty name returns null without touching any handler.
		if(context==null || TextUtils.isEmpty(eventName)){
			return null;
		}
		if(handlers.containsKey(eventName)){
			// inParam is passed through unchanged, and the handler's result, possibly null, is
			// returned to the caller.
			return handlers.get(eventName).onRecieveEvent(context, inParam);
		}else{
			return null;
		}
	}
}
