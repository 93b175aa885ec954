/*
 * Static entry point for recording trace events: each call wraps its arguments in an EventInfo of
 * type begin, middle or end and posts it to one background handler, which batches and saves them.
 * The handler and its thread are created lazily on the first call. stopAllMethodTracing posts a
 * message asking the handler to save everything still queued. Storage itself is done by savers
 * registered on DataCollectionHandler.
 */
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.nd.android.smartcan.datacollection.help.EventConstant;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据采集的接口类
 * 本类用于接收数据 并且通过本工具类保存
 * 注册保存最终需要使用DataCollectionHandler中的setEventSave方法
 * 采集时机需要在各个项目中进行定义 此存储工具类 仅仅提供存储功能 和存储器
 * 
 */
public final class DataCollection {
	//消息循环线程单独开启线程
	private static Handler handler;
	//默认的批处理的数量
	private static int defaultBatchNumber = 60;
	
	private DataCollection() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 统计某个方法的运行属性 注意 本方法中的header和other字段应该由用户自定义
	 * 
	 * @param header
	 * @param other
	 */
	public static void methodTracing(Context context, String traceName, String header, String other) {
		// Must come before posting, because postEventInfo silently drops the event while handler
		// is still null.
		initialLoopThread();
		EventController.postEventInfo(handler, 
				new EventInfo(context, traceName, header, EventConstant.TYPE_MIDDLE, other));
	}
	
	/**
	 * 统计某个方法的开始时间
	 * @param traceName
	 * @param header
	 * @param other
	 */
	public static void startMethodTracing(Context context, String traceName, String header, String other) {
		initialLoopThread();
		EventController.postEventInfo(handler, new EventInfo(context, traceName, header, EventConstant.TYPE_BEGIN, other));
	}
	
	/**
	 * 统计某个方法的结束时间
	 * @param traceName
	 * @param header
	 * @param other
	 */
	public static void stopMethodTracing(Context context, String traceName, String header, String other) {
		initialLoopThread();
		EventController.postEventInfo(handler, new EventInfo(context, traceName, header, EventConstant.TYPE_END, other));
	}
	
	public static void stopAllMethodTracing() {
		initialLoopThread();
		EventController.postAllStop(handler);
	}
	
	/**
	 * Double-checked creation so that concurrent first callers start only one HandlerThread, which
	 * later calls keep reusing.
	 */
	private static void initialLoopThread() {
		if(handler == null) {
			synchronized(DataCollection.class) {
				if(handler == null) {
					HandlerThread localHandlerThread = new HandlerThread("SmartcanDataCollection");
					localHandlerThread.start();
					// defaultBatchNumber is 60, above the handler's minimum of 20, so events are
					// saved in batches of 60.
					handler = new DataCollectionHandler(localHandlerThread.getLooper(), defaultBatchNumber);
				}
			}
		}
	}
}
