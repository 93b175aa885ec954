/*
 * Owns the netdisk list service and the transmit manager as lazily created members of a single
 * enum instance, and starts and stops them together with the TransmitCache singleton. init starts
 * the list service, then the transmit service, then loads dentries into the cache. release clears
 * the cache, releases the list service, stops all transfers and closes the database.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.netdisklist.NetDiskListService;
import com.nd.android.sdp.netdisk.sdk.netdisklist.impl.NetDiskListServiceFactory;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitManager;
import com.nd.android.sdp.netdisk.sdk.transmit.impl.TransmitManagerImpl;
import com.nd.android.sdp.netdisk.transmit.cache.TransmitCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 这个类是个全局单例的辅助类，
 * 负责网盘目录服务、传输服务的初始化与释放
 *
 */
public enum NetDiskManager {
	
	INSTANCE;
	
	private NetDiskListService netDiskListService = null;
	private TransmitManager transmitService = null;
	
	NetDiskManager(){
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The service is created through the factory on the first call and kept afterwards; release
	 * does not reset the field, so a later init reuses the same service.
	 */
	public NetDiskListService getNetDiskListService(){
		
		if ( netDiskListService == null ){
			this.netDiskListService = NetDiskListServiceFactory.create();
		}
		
		return this.netDiskListService;
	}
	
	public void init(String key,Context context){

		getNetDiskListService().init();
		
		getTransmitService().init();
		
		getNetDiskApi().loadDentries();
		
		
	}
	
	public TransmitManager getTransmitService(){
		
		if( transmitService == null ){
			transmitService = TransmitManagerImpl.getInstance();
		}
		
		return this.transmitService;
	}
	
	public TransmitCache getNetDiskApi(){
		return TransmitCache.getInstance();
	}
	
	public void release(){
		getNetDiskApi().clear();
		getNetDiskListService().release();
		getTransmitService().stopAll();
		UDataBase.getInstance().close2();
	}
	
}
