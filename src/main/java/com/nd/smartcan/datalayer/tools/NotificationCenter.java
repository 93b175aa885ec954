/*
 * Maps notification names to ordered lists of IActionInterface callbacks. register appends a
 * callback under a name, remove drops every callback of a name, and postNotification starts a new
 * thread per post that calls each callback of that name in registration order with the given
 * parameter map.
 */
package com.nd.smartcan.datalayer.tools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息注册中心
 */

public class NotificationCenter {
	private Map<String, List<IActionInterface>> mNotificationMap;
	private static NotificationCenter mSelf;
	
	// 单例
    private NotificationCenter() {
        // 保留对Hack类的引用
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }
	
	/**
	 * 获取单例
	 * 
	 * @return 单例
	 */
	public static NotificationCenter instance(){
		if(mSelf == null){
			synchronized (NotificationCenter.class) {
				if(mSelf == null){
					mSelf =  new NotificationCenter();
				}
			}			
		}		
		return mSelf;
	}
	
	/*******************************************************************************************
	 * 注册
	 * @param notificationName 通知名字
	 * @param callback 回调函数
	 * 
	 * *******************************************************************************************/		
	
	public void register(String notificationName, IActionInterface callback){
		// The map is created on first register; before that, remove and postNotification do
		// nothing.
		if (mNotificationMap == null)
			mNotificationMap = new HashMap<String, List<IActionInterface>>();

		List<IActionInterface> actions = mNotificationMap.get(notificationName);
		if (actions == null) {
			actions = new ArrayList<IActionInterface>();
			mNotificationMap.put(notificationName, actions);
		}
		// No duplicate check: a callback registered twice is called twice per post.
		actions.add(callback);
	}
	
	/*******************************************************************************************
	 * 删除响应
	 * @param notificationName 通知名字
	 * *******************************************************************************************/
	public void remove(String notificationName){
		if (mNotificationMap != null) {
			mNotificationMap.remove(notificationName);
		}
		
	}
	
	/*******************************************************************************************
	 * 发送通知
	 * @param notificationName 通知名字
	 * @param param 回调参数
	 * *******************************************************************************************/		
	
	public void postNotification(final String notificationName, final Map<String, Object> param){				
		if (mNotificationMap != null) {
			// Each post gets its own thread, so the call returns at once and callbacks of separate
			// posts may run concurrently.
			new Thread(){
				{
					// 保留对Hack类的引用
					if(Boolean.FALSE){
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {

					// The list is read when the thread runs, not when posted, so a remove or
					// register in between changes which callbacks run.
					List<IActionInterface> actions = mNotificationMap.get(notificationName);
					if (actions == null || actions.size() == 0)
						return;
					for(int i=0;i<actions.size();i++){
						IActionInterface action = actions.get(i);
						// An exception from a callback ends this thread, so later callbacks in the
						// list are skipped for this post.
						action.doAction(param);
					}										
				}
				
			}.start();
		}
		
	}

}
