/*
 * Keeps process-wide registries used when JavaScript bridges are injected into web pages: a list
 * of bridge modules, a map from key to class name for instantiable bridge classes, menu items
 * keyed by menu id, and page observers keyed by URL. Callers fill these through the register
 * methods and read them back through the getters, and destroy empties all four at once. The
 * class-bridge methods synchronize on the instance, while menu and observer writes synchronize on
 * the class object, so the two groups use different locks. onInjectSuccess refreshes a component's
 * light configuration on a new thread and then calls the caller's callback from that thread.
 */
package com.nd.smartcan.appfactory.script.common;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.script.config.LightConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * JS注入管理器
 * 
 */
public class JsBridgeManager {
    private final String TAG = "JsBridgeManager";
    //单例式
    private static volatile JsBridgeManager mManager;
    //已注册的Javascript Bridge
    private List<IJsModule> mJsBridgeList = new Vector<IJsModule>();

    /**
     * Maps a caller-chosen key to the name returned by Class.getName(); it is filled by
     * registerJsClassBridge and read back by key or as a whole.
     */
    private ArrayMap<String, String> mClassInjectedMap = new ArrayMap<>();

    //可拓展菜单映射
    private Map<String, IWebViewMenuItem> mCustomMenus = new HashMap<String, IWebViewMenuItem>();

    //WebView中Page变化监视器
    private Map<String, WebviewObserver>mWebviewObservers = new HashMap<String, WebviewObserver>();

    /**
     * The constructor is public, so instances other than the shared one can be created, and each
     * has its own separate registries.
     */
    public JsBridgeManager(){};

    /**
     * Creates the shared instance lazily with double-checked locking; the volatile field makes the
     * fully built object visible to a thread that skips the synchronized block.
     */
    public static JsBridgeManager getInstance(){
        if(null == mManager){
            synchronized(JsBridgeManager.class){
                if(null == mManager){
                    mManager = new JsBridgeManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 注册一个Javascript module
     */
    public synchronized void registerJsBirdge(IJsModule jsModule){
        // Duplicates are not filtered, so registering the same module twice leaves two entries in
        // the list returned by getJsBridge.
        mJsBridgeList.add(jsModule);
    }

    public synchronized void registerJsClassBridge(String key, Class<? extends IJsNewInstance> cls){
        // A null or empty key is rejected with a warning and nothing is stored.
        if(key == null || key.isEmpty()){
            Logger.w(TAG,"[registerJsClassBridge] key is illegal");
            return;
        }
        // A null class only logs a warning and leaves any earlier mapping for the key unchanged.
        if(cls == null){
            Logger.w(TAG,"[registerJsClassBridge] param cls is illegal");
        } else {
            String className = cls.getName();
            // An existing key only produces a warning; the put below replaces it, so registering
            // key "a" with class X and then with Y leaves Y's name.
            if (mClassInjectedMap.get(key) != null){
                Logger.w(TAG,"[registerJsClassBridge] the key ["+key+"] is registered");
            }
            mClassInjectedMap.put(key,className);
        }
    }

    public synchronized void unRegisterJsClassBridge(String key){
        if (key == null || key.isEmpty()){
            Logger.w(TAG,"[unRegisterJsClassBridge] key is illegal");
            return;
        }
        mClassInjectedMap.remove(key);
    }

    public synchronized Set<String> getRegisteredJsClassKeys(){
        // Returns the map's key view, not a copy, so later registrations and removals show through
        // it; the lock covers only fetching the view.
        return mClassInjectedMap.keySet();
    }


    public synchronized String getRegisteredJsClassName(String key){
        if (key == null || key.isEmpty()){
            Logger.w(TAG,"[getRegisteredJsClassName] key is illegal");
            return null;
        }
        return mClassInjectedMap.get(key);
    }

    public Map<String,String> getRegisteredJsClass(){
        // Returns the backing map itself and takes no lock, so changes made through it act
        // directly on the registry.
        return mClassInjectedMap;
    }

    /**
     * 获得已注册的Javascript Bridge
     * @return
     */
    public List<IJsModule> getJsBridge(){
        // Hands out the live Vector, so callers see later registrations and the clearing done by
        // destroy.
        return mJsBridgeList;
    }

    /**
     * 获得菜单菜单项
     * @return
     */
    public Map<String,IWebViewMenuItem> getExtendMenu(ArrayList<String> menuIds){
        // Builds a new map holding only the requested ids that are registered; for example, ids
        // ["a","x"] with only "a" registered give a one-entry map, and a null list gives an empty
        // map.
        Map<String,IWebViewMenuItem> customMenus = new HashMap<String, IWebViewMenuItem>();
        if(menuIds != null){
            for(String menuId: menuIds){
                if(mCustomMenus.containsKey(menuId)){
                    customMenus.put(menuId, mCustomMenus.get(menuId));
                }
            }
        }
        return customMenus;
    }

    /**
     * 获得菜单子菜单项
     * @return
     */
    public IWebViewMenuItem getExtendMenu(String menuId){
        IWebViewMenuItem customMenuItem = null;
        // An unregistered id, or a null id that was never stored, gives null.
        if(mCustomMenus.containsKey(menuId)){
            customMenuItem = mCustomMenus.get(menuId);
        }
        return customMenuItem;
    }

    /**
     * 注册菜单
     * @deprecated
     * @param customMenu
     * @return
     */
    @Deprecated
    public boolean regiestMenu(IWebViewMenuItem customMenu){
        // Deprecated spelling kept as a pass-through to regiesterMenu.
        return  regiesterMenu(customMenu);
    }

    /**
     * 注册菜单
     * @param customMenu
     * @return
     */
    public boolean regiesterMenu(IWebViewMenuItem customMenu){
        synchronized (JsBridgeManager.class){
            // Keyed by the item's own getMenuId, so a later item with the same id replaces the
            // earlier one; the method returns true in every case.
            mCustomMenus.put(customMenu.getMenuId(), customMenu);
        }
        return true;
    }

    /**
     * 注册WebView观察器
     * @param strUrl
     * @return
     */
    public  boolean regiesterWebviewObserver(String strUrl, WebviewObserver wbObserver){
        boolean bFlag = false;
        // A null or empty URL returns false and stores nothing; a null observer is still stored
        // under a non-empty URL.
        if(!TextUtils.isEmpty(strUrl)){
            synchronized (JsBridgeManager.class){
                mWebviewObservers.put(strUrl, wbObserver);
                bFlag = true;
            }
        }
        return bFlag;
    }

    /**
     * 获取WebView观察器
     * @param strUrl
     * @return
     */
    public WebviewObserver getWebviewObserver(String strUrl){
        // Reads without taking the class lock used by the register and unregister methods.
        return TextUtils.isEmpty(strUrl)?null:mWebviewObservers.get(strUrl);
    }

    /**
     * 删除WebView观察器
     * @param strUrl
     * @return
     */
    public  boolean unRegiesterWebviewObserver(String strUrl){
        boolean bFlag = false;
        if(!TextUtils.isEmpty(strUrl)){
            synchronized (JsBridgeManager.class){
                if(mWebviewObservers!=null){
                    // Returns true for any non-empty URL, even when no observer had been
                    // registered under it.
                    mWebviewObservers.remove(strUrl);
                    bFlag = true;
                }
            }
        }
        return bFlag;
    }
    
    /**
     * Clears all four registries but keeps this instance, so later registrations go into the same,
     * now-empty collections.
     */
    public void destroy(){
        Logger.i(TAG, "destroy");
        if(mCustomMenus!=null){
            mCustomMenus.clear();
        }
        if(mJsBridgeList!=null){
            mJsBridgeList.clear();
        }
        if(mWebviewObservers != null){
            mWebviewObservers.clear();
        }
        if(mClassInjectedMap != null){
            mClassInjectedMap.clear();
        }
    }
    
    /**
     * 取消注册子菜单项
     * @param
     * @return
     */
    public boolean unRegiesterMenu(String who,String menuId){
        // Both a non-empty menu id and a non-blank owner string are required; the owner is not
        // used beyond this check.
        if(TextUtils.isEmpty(menuId)||who==null||who.trim().length()==0){
            return false;
        }
        synchronized (JsBridgeManager.class){
            boolean bFlag = true;
            if(mCustomMenus!=null){
                // Removing an id that is not registered still leads to a true result.
                mCustomMenus.remove(menuId);
            }else{
                bFlag = false;
            }
            return bFlag;
        }
    }

    /**
     * 获取所有可拓展菜单的id
     * @return
     */
    public ArrayList<String> getAllExtendMenuIds() {
        synchronized (JsBridgeManager.class){
            // Copies the keys under the class lock, so the returned list does not change with
            // later menu registrations.
            ArrayList<String> menuIds = new ArrayList<String>();
            if (mCustomMenus != null) {
                for (String key : mCustomMenus.keySet()) {
                    menuIds.add(key);
                }
            }
            return menuIds;
        }
    }

    /**
     * Callback used by onInjectSuccess once the configuration refresh has finished or been
     * skipped.
     */
    public interface OnBridgeReady{
        void ready();
    }

    /**
     * js桥注册成功, 刷新配置
     */
    public void onInjectSuccess(final Context context, final String componentId, final int type, final String originUrl, final OnBridgeReady ready){
        // The work runs on a new named thread, so ready() is called on that thread and not on the
        // caller's.
        Thread th = new Thread("BridgeInjectSuccess"){
            @Override
            public void run() {
                // A null componentId skips the configuration refresh but still signals the
                // callback.
                if(componentId!=null){
                    LightConfigManager lightConfigManager = new LightConfigManager(context, componentId, type, originUrl);
                    lightConfigManager.refresh();
                }
                ready.ready();
            }
        };
        th.start();
    }
}
