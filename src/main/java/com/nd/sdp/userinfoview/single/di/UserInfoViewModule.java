/*
 * Supplies the app-wide bindings: the application Context and the UIVS operator, both taken from
 * existing singletons, plus a log channel and the cache expiration setting.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;
import com.nd.sdp.userinfoview.single.BuildConfig;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UserInfoViewModule {  
    public UserInfoViewModule() {  
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }


    @AppContext
    @Provides
    @Singleton
    public Context getAppContext() {  
        return AppFactory.instance().getApplicationContext();
    }

    /**
     * Cached once per component, so injected objects keep the operator that the SDK component
     * returned on first use.
     */
    @Provides
    @Singleton
    IUIVSOperator operator() {
        return Dagger.instance.getSDKCmp().operator();
    }

    @Provides
    @InvalidDuration
    public long getInvalidDuration() {
        return UIVSInstance.instance().getCacheExpirationSecond();
    }

    @Provides
    @Singleton
    public ILog getILog() {
        // The log is keyed by this library's package name and the "UIVCS" tag.
        return EntLog.instance().get(
                BuildConfig.class.getPackage().getName(), "UIVCS", EntLog.getBuildType("master"));
    }
}
