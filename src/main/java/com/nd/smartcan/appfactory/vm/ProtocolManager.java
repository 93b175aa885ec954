/*
 * Keeps a registry of IResourceProtocol implementations keyed by protocol string and drives their
 * lifecycle. Protocols are registered with addProtocol and looked up with getProtocol or
 * existProtocol. initialize, reset, afterBuild and onDestroy then walk every registered entry,
 * with extra calls for entries that are ComponentManager instances. These lifecycle methods lock
 * on the ProtocolManager class object, so they exclude each other across all instances, and a
 * failure in one protocol is logged before the loop moves on.
 */
package com.nd.smartcan.appfactory.vm;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 协议管理
 * 
 */
public final class ProtocolManager {
	
	private final static String TAG = "ProtocolManager";
	
    /**
     * Created in the constructor and only cleared, never replaced, so it is non-null in every
     * lifecycle method.
     */
    private Map<String, IResourceProtocol> mProtocols;
    
    /**
     *  if a-app-factory  is initialized
     */
    private boolean haveInitialize = false;
    
    private AppFactoryConfig mConfiguration; 

    public ProtocolManager(AppFactoryConfig configuration) {
        mProtocols = new HashMap<String, IResourceProtocol>();
        mConfiguration = configuration;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     *  添加协议
     * @param protocolKey 协议key
     * @param protocol 实现类实例
     * @return 是否成功
     */
    public boolean addProtocol(String protocolKey, IResourceProtocol protocol) {
     
        // A key can be registered only once: a second addProtocol with the same key returns false
        // and keeps the first protocol.
        if (mProtocols.containsKey(protocolKey)) {
            return false;
        }
        
        mProtocols.put(protocolKey, protocol);
        
        return true;
    }
    
    /**
     * 获取协议实现
     * @param protocolKey 协议key值
     * @return 实现实例
     */
    public IResourceProtocol getProtocol(String protocolKey) {
    	return mProtocols.get(protocolKey);
    }
    
    public boolean existProtocol(String protocolKey) {
    	// A key mapped to null counts as absent here, yet containsKey in addProtocol would still
    	// refuse to register that key again.
    	return mProtocols.get(protocolKey) != null ? true : false;
    }
    
    public void initialize(List<ComponentEntry> componentEntries, Map<String, Object> configMap) {
    	synchronized(ProtocolManager.class) {	
	        // Runs at most once until onDestroy clears the flag; later calls do nothing, so
	        // protocols added after the first initialize are never initialized by this method.
	        if(!haveInitialize) {	   
	        	if(null != mProtocols) {
	        		
	        		Iterator<String> it =  mProtocols.keySet().iterator();
	        		while (it.hasNext()) {
	        			String key = it.next();	        			
		        		try {
		        			IResourceProtocol protocol = mProtocols.get(key);
		        			
		        			if (protocol != null) { 
		        				// ComponentManager entries get their no-argument initialize before
		        				// the initialize(configMap) call that every non-null protocol
		        				// receives.
		        				if(protocol instanceof ComponentManager){
		        					((ComponentManager)protocol).initialize();
		        				}
								
								protocol.initialize(configMap);									
							} else {
								Log.d(TAG,"initialize IResourceProtocol is null key is " + key);
							}
		        		} catch (Exception e) {
		        			// Catching per protocol stops one failing initializer from blocking
		        			// the rest; the flag is still set afterwards, so a protocol that
		        			// failed is not tried again.
		        			Logger.e(TAG,"initialize IResourceProtocol error key is " + key + " the error message is " + e.getMessage());
		        		}   			
	        		}
	        	}
	        	
	        	haveInitialize = true;
	        }
    	}        
    }
    
    public void reset() {
    	// Only ComponentManager entries are reset; other protocols and the initialized flag are
    	// left as they are.
    	synchronized(ProtocolManager.class) {
    		
        	if(null != mProtocols) {
        		Set<String> keySet = mProtocols.keySet();
        		Iterator<String> it =  keySet.iterator(); 
        		while (it.hasNext()) {
        			String key = it.next();
	        		try {
	        			IResourceProtocol protocol = mProtocols.get(key);
	        			
	        			if (protocol != null) {
	        				if(protocol instanceof ComponentManager){
	        					((ComponentManager)protocol).reset();
	        				}
						} else {
							Log.d(TAG,"reset IResourceProtocol is null key is " + key);
						}
	        		} catch (Exception e) {
	        			Logger.e(TAG,"reset IResourceProtocol error key is " + key + " the error message is " + e.getMessage());
	        		}   			
        		}
        	}
		}        
    }
    
    public void afterBuild(List<ComponentEntry> componentEntries) {
    	synchronized(ProtocolManager.class) {
    		
        	if(null != mProtocols) {
        		
        		Iterator<String>  it = mProtocols.keySet().iterator();
        		while (it.hasNext()) {
        			String key = it.next();
	        		try {
	        			IResourceProtocol protocol = mProtocols.get(key);
	        			
	        			// Entries that are null or not a ComponentManager are both skipped with
	        			// the same debug message.
	        			if (protocol != null && protocol instanceof ComponentManager) {
	        				((ComponentManager)protocol).afterBuild(componentEntries);
						} else {
							Log.d(TAG,"afterBuild IResourceProtocol is null key is " + key);
						}
	        		} catch (Exception e) {
	        			Logger.e(TAG,"afterBuild IResourceProtocol error key is " + key + " the error message is " + e.getMessage());
	        		}   			
        		}
        	}
		}        
    }
    
    public void onDestroy() {
    	synchronized(ProtocolManager.class) {
    		
        	if(null != mProtocols) {
        		
        		Iterator<String> it =  mProtocols.keySet().iterator();
        		while (it.hasNext()) {
        			String key = it.next();        			
	        		try {
	        			IResourceProtocol protocol = mProtocols.get(key);
	        			
	        			if (protocol != null) {
	        				// Every non-null protocol is destroyed, then the registry is emptied
	        				// and the flag cleared, so reusing the manager needs all protocols
	        				// added again before initialize.
	        				protocol.onDestroy();
						} else {
							Log.d(TAG,"onDestroy IResourceProtocol is null key is " + key);
						}
	        		} catch (Exception e) {
	        			Logger.e(TAG,"onDestroy IResourceProtocol error key is " + key + " the error message is " + e.getMessage());
	        		} 
        		}
        		
        		mProtocols.clear();
        	}
        	
        	haveInitialize = false;
		}        
    }
}
