/*
 * Supplies the app-wide objects for the dependency graph: the SDK singleton, the transmit cache
 * taken from it, the application context under the name "application_context", the current user's
 * id and a LocalFileUtil. Every provider is @Singleton, so a @Singleton component calls each one
 * at most once and reuses the result.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.transmit.cache.TransmitCache;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {


    @Provides
    @Singleton
    public NetDiskManager provideSdk() {
        return NetDiskManager.INSTANCE;
    }

    @Provides
    @Singleton
    public TransmitCache provideNetDiskApi() {
        return NetDiskManager.INSTANCE.getNetDiskApi();
    }

    @Provides
    @Named("application_context")
    @Singleton
    public Context provideApplicationContext() {
        return AppFactory.instance().getApplicationContext();
    }

    /**
     * The uid is read from the logged-in user on first request and then cached, so a later user
     * switch is not reflected in this graph.
     */
    @Provides
    @Singleton
    public long provideUid() {
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    @Provides
    @Singleton
    public LocalFileUtil provideLocalFileUtil() {
        return new LocalFileUtil();
    }
}
