/*
 * Holds the type labels given to each EventInfo and the two message codes that
 * DataCollectionHandler branches on.
 */
package com.nd.android.smartcan.datacollection.help;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于其它辅助性常量
 * 
 *
 */
public final class EventConstant {
	public static final String TYPE_BEGIN = "begin";	//分类字段的数值属性
	public static final String TYPE_MIDDLE = "middle";
	public static final String TYPE_END = "end";
	
	//消息处理的消息类型
	public static final int MESSAGE_HAVE_EVENT = 12345;	//有新的事件需要处理
	public static final int MESSAGE_DEAL_WITH_ALL_DATA = 12300;	//需要处理全部的数据
	
	private EventConstant() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
