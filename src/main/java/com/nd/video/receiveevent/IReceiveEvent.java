package com.nd.video.receiveevent;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 声明接收事件接口
 *
 */
public interface IReceiveEvent {
	/**
	 * 获取事件来源播出的事件名字
	 * @return
	 */
	String getEventName();
	
	/**
	 * 主泉中调用的执行方法
	 * @return
	 */
	String getMethodName();
	
	/**
	 * 是否同步调用
	 */
	boolean isSyn();
	
	/**
	 * 接收事件
	 * @param context
	 * @param arg
	 * @return
	 */
	MapScriptable onRecieveEvent(Context context, MapScriptable arg);
}
