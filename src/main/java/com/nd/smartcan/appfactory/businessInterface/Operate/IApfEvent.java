package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 销售页和切面之间事件通信方法
 *
 */
public interface IApfEvent{
		/**
	 * 注册事件
	 * @param mContext 上下文
	 * @param strEventId 事件ID
	 * @param strEventName 事件名字
	 * @param strTriggerCallback 触发回调
	 */
	void registerEvent(Context mContext, String strEventId, String strEventName, String strTriggerCallback);
	
	/**
	 * 注册事件
	 * @param mContext 上下文
	 * @param strEventId 事件ID
	 * @param strEventName 事件名字
	 * @param strTriggerCallback 触发回调
	 * @param bRemoveListenerOnEvent 事件触发后是否删除该监听
	 */
	void registerEvent(Context mContext, String strEventId, String strEventName, String strTriggerCallback, boolean bRemoveListenerOnEvent);
	
	/**
	 * 反注册事件
	 * @param mContext 上下文
	 * @param strEventId 事件ID
	 * @param strEventName 事件名字
	 * @param strTriggerCallback 触发回调
	 * @param isOneTime 是否只注册一次
	 */
	void unRegisterEvent(Context mContext, String strEventId, String strEventName, String strTriggerCallback, boolean isOneTime);
	
	/**
	 * 触发事件-异步接口
	 * @param mContext 上下文
	 * @param strEventName 事件名字
	 * @param eventValue 事件触发值
	 */
	void triggerEventAsync(Context mContext, String strEventName, MapScriptable eventValue);
	
	/**
	 * 触发事件-同步接口
	 * @param mContext 上下文
	 * @param strEventName 事件名字
	 * @param eventValue 事件触发值
	 * @return 回调结果
	 */
	MapScriptable[] triggerEventSync(Context mContext, String strEventName, MapScriptable eventValue);

    /**
     * 触发事件-异步接口
     * @param mContext 上下文
     * @param strEventName 事件名字
     * @param eventValue 事件触发值
     */
    void triggerEvent(Context mContext, String strEventName, MapScriptable eventValue);
}
