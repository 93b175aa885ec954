/*
 * Dagger module that supplies app-wide values. The application Context and the logger are
 * @Singleton, so each is built once per component, while the current uid and the cache-expiration
 * seconds carry no scope and are fetched again on every request.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.BuildConfig;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DIModule {

    public DIModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @AppContext
    @Singleton
    @Provides
    public Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    @CurrentUid
    @Provides
    public long getCurrentUid() {
        // Unscoped, so a change of logged-in user is seen on the next request.
        return UCManager.getInstance().getCurrentUserId();
    }

    @InvalidDuration
    @Provides
    public long getInvalidDuration() {
        return UIVSInstance.instance().getCacheExpirationSecond();
    }

    @Singleton
    @Provides
    public ILog getILog() {
        EntLog instance = EntLog.instance();
        // The logger is keyed by this SDK's BuildConfig package name and the tag "UIV".
        String packageName = BuildConfig.class.getPackage().getName();
        ILog iLog = instance.get(packageName, "UIV", EntLog.getBuildType("master"));
        return iLog;
    }
}
