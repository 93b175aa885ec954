/*
 * Observer contract: pages attach and detach ISkinUpdate listeners, and notifySkinUpdate hands
 * them a newly loaded skin's path, Resources and package name.
 */
package com.nd.android.skin.loader;

import android.content.res.Resources;

import com.nd.android.skin.listener.ISkinUpdate;

/**
 * skin loader
 *
 */
public interface ISkinLoader {

    void attach(ISkinUpdate pageIns);
    void detach(ISkinUpdate pageIns);
    void notifySkinUpdate(String skinPath, Resources resources, String pakName) ;
}
