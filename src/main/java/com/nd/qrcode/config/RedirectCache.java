/*
 * Keeps, in memory for the life of the process, one redirect configuration per source URL, shared
 * through a lazily created singleton. The enabled flag is static, starts true, and is toggled
 * independently of the map contents.
 */
package com.nd.qrcode.config;

import android.text.TextUtils;

import com.nd.qrcode.model.RedirectConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class RedirectCache {

    private static RedirectCache instance;
    //默认开启cache
    private static boolean enabled = true;

    private HashMap<String, RedirectConfig> cache;

    public static synchronized RedirectCache getInstance(){
        if(instance == null){
            instance = new RedirectCache();
        }
        return instance;
    }

    private RedirectCache(){
        cache = new HashMap();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null config is ignored. A repeated fromUrl replaces the earlier entry.
     */
    public void putConfig(String fromUrl, RedirectConfig config){
        if(config != null && cache != null){
            cache.put(fromUrl, config);
        }
    }

    /**
     * A null or empty key returns null without touching the map.
     */
    public RedirectConfig getConfig(String fromUrl){
        if(cache != null  && !TextUtils.isEmpty(fromUrl)){
            return cache.get(fromUrl);
        }
        return null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        RedirectCache.enabled = enabled;
    }
}
