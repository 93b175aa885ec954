/*
 * Holds application-wide data-layer state behind one lazily created instance: the Application,
 * named Sdk entries, a data-source factory and a config reader. setApp stores the application and
 * starts a background thread that deletes expired temporary cache entries, so each call to setApp
 * starts another such thread. DataSourceFactory returns the injected factory, or builds a default
 * DataSourceFactory on first use if none was set. getConfigReader returns null until
 * setConfigReader runs.
 */
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataSourceFactory;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.interfaces.IConfigReader;
import com.nd.smartcan.datalayer.interfaces.IDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

public class SdkManager {
	private Application mApp;
	private Map<String, Sdk> mSdkMapping;
	private IDataSourceFactory mDsFactory;
	private IConfigReader mConfigReader;
	private static SdkManager mManager;
	
	/**
	 * Double-checked locking on the class object, so concurrent first callers get a single shared
	 * manager.
	 */
	public static SdkManager sharedManager(){
		if(mManager == null){
			synchronized (SdkManager.class) {
				if(mManager == null){
					mManager = new SdkManager();
				}
			}
		}
		return mManager;
	}
	
	private SdkManager(){
		mSdkMapping = new HashMap<String, Sdk>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The thread runs on its own, so setApp returns before the expired-cache delete finishes.
	 */
	private void init(){
		//初始化代码可以放里面
		new Thread(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void run() {
				Logger.i(getClass(), "start to delete expire cache");
				CacheProxyDb.instance().deleteExpiredTempCache();
				Logger.i(getClass(), "delete expire cache end");
			}
		}.start();
		
	}
	
	public void setApp(Application theApp){
		mApp = theApp;
		init();
	}
	
	public Application getApp(){
		return mApp;
	}
	
	/**
	 * A repeated name replaces the earlier Sdk; getSdk returns null for a name never added.
	 */
	public synchronized void addSdk(String name, Sdk theSdk){
		mSdkMapping.put(name, theSdk);
	}
	
	public Sdk getSdk(String name){
		return mSdkMapping.get(name);
	}
	
	public void setDataSourceFactory( IDataSourceFactory factory){
		mDsFactory = factory;
	}
	
	/**
	 * A factory set with setDataSourceFactory before this first call replaces the default; setting
	 * one later also replaces the factory already built.
	 */
	public IDataSourceFactory DataSourceFactory(){
		if(mDsFactory == null){
			synchronized (SdkManager.class) {
				if(mDsFactory == null){
					mDsFactory = new DataSourceFactory();
				}
			}
		}
		return mDsFactory;
	}
	
	public void setConfigReader(IConfigReader configReader){
		mConfigReader = configReader;
	}
	
	public IConfigReader getConfigReader(){
		return mConfigReader;
	}
}
