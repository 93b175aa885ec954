/*
 * Holds process-wide network state in a lazily created singleton: the current network type and a
 * list of listeners. Callers register and unregister listeners. The connectivity receiver sets the
 * type and calls networkConnected or networkDisconnected, which pass true or false to every
 * registered listener.
 */
package com.nd.smartcan.frame.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监控类
 */
public final class NetWorkMonitor {
	// 单例
	private static NetWorkMonitor mMonitor = null;
	// 缺省类型占个坑
	private int mNetType = -100000;
	/**
	 * ArrayList accepts the same listener twice, so that listener would be notified twice, and
	 * remove drops only one occurrence.
	 */
	private List<INetWorkStatusChangeListener> mNetWorkListener = new ArrayList<INetWorkStatusChangeListener>();
	// 网络状态改变回调
	public interface INetWorkStatusChangeListener {
		void onNetWorkChange(boolean isConnected);
	}

	public NetWorkMonitor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 单例模式实现
	public static NetWorkMonitor instance() {
		if (mMonitor == null) {
			synchronized (NetWorkMonitor.class) {
				if (mMonitor == null) {
					mMonitor = new NetWorkMonitor();
				}
			}
		}
		return mMonitor;
	}
	
	public synchronized void registerNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
		mNetWorkListener.add(listener);
	}
	
	public synchronized void unRegisterNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
		mNetWorkListener.remove(listener);
	}
	
	/**
	 * Listeners run while holding the monitor lock; a listener that registers or unregisters from
	 * its callback takes effect from the next notification.
	 */
	public synchronized void networkConnected() {
		// Iterating a copy stops a listener that registers or unregisters during its callback from
		// causing a ConcurrentModificationException on the live list.
		for (INetWorkStatusChangeListener listener : new ArrayList<INetWorkStatusChangeListener>(mNetWorkListener)) {
			listener.onNetWorkChange(true);
		}
	}
	
	public synchronized void networkDisconnected() {
		for (INetWorkStatusChangeListener listener : new ArrayList<INetWorkStatusChangeListener>(mNetWorkListener)) {
			listener.onNetWorkChange(false);
		}
	}
	
	/**
	 * Returns -100000 until setCurrentType is first called.
	 */
	public int getCurrentType() {
		return mNetType;
	}

	public void setCurrentType(int netType) {
		mNetType = netType;
	}
}
