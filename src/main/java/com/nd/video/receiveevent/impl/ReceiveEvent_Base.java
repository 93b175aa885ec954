/*
 * Stores the event name, method name and synchronous flag that each handler passes to its
 * constructor, and returns them unchanged through the IReceiveEvent getters. Handling itself is
 * left to subclasses. getMapString gives subclasses one shared way to read a string argument from
 * an event map.
 */
package com.nd.video.receiveevent.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.receiveevent.IReceiveEvent;

/**
 * 事件接收基础类
 *
 */
public abstract class ReceiveEvent_Base implements IReceiveEvent {
	private String mEventName;
	private String mMethodName;
	private boolean mIsSyn;
	
	public ReceiveEvent_Base(String eventName, String methodname, boolean isSyn) {
		mEventName = eventName;
		mMethodName = methodname;
		mIsSyn = isSyn;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getEventName() {
		return mEventName;
	}
	
	@Override
	public String getMethodName() {
		return mMethodName;
	}
	
	@Override
	public boolean isSyn() {
		return mIsSyn;
	}
	
	/**
	 * 根据key从map中找value。如果找不到，返回null
	 * @param table
	 * @param key
	 * @return
	 */
	protected static String getMapString(MapScriptable table, String key) {
		// A null map or a missing key yields null. A value that is present but not a String throws
		// ClassCastException.
		if (table == null || !table.containsKey(key))
			return null;
			
		return (String) table.get(key);
	}

}
