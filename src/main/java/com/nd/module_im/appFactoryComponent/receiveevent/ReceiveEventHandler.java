/*
 * Contract for one message bus event. The factory keys each handler by getMethodName, registers
 * getEventName with the bus along with the isSyn flag, and routes incoming calls to
 * onRecieveEvent.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface ReceiveEventHandler {
	
	/**
	 * message bus 事件名
	 */
	String getEventName();
	/**
	 * 指定调用的方法
	 */
	String getMethodName();
	/**
	 * 是否同步调用
	 */
	boolean isSyn();
	/**
	 * 处理MessageBus的消息，并返回处理结果
	 */
	MapScriptable onRecieveEvent(Context context,MapScriptable inParam);

}
