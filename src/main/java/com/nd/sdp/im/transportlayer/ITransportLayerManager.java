package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/***
 * <p>描述：TLM层总管接口类
 *
 */
public interface ITransportLayerManager {

	/** 
	 * @param aAmsTimeout 开启会话超服务时间
	 */
	boolean startIM(long aAmsTimeout);

	/** 
	 * @return 关闭会话及登出操作 
	 */
	boolean stopIM();

	/***
	 * 获取当前连接状态
	 */
	IMConnectionLayerStatus getConnectionStatus();

	/***
	 * 是否已连接
	 */
	boolean isConnected();

	/** 
	 * @function 获取当前userURI
	 */
	String getCurrentURI();

	/** 
	 * @function 添加观察者
	 * @param observer 
	 */
	void addIMConnectionStatusObserver(IIMConnectionStatusObserver observer);

	/** 
	 * @function 移除观察者
	 * @param observer 
	 */
	void removeIMConnectionStatusObserver(IIMConnectionStatusObserver observer);
}
