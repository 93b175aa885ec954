/*
 * Dagger component contract for the SDK: @Singleton scopes the component so bindings marked
 * @Singleton are created once per component instance, and the seven listed modules supply every
 * binding. Callers read the current uid, the app Context, the operator and the processor manager
 * through the getters. Objects created outside Dagger pass themselves to the matching inject
 * method to have their injected fields filled. DaggerSDKCmp implements it.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;

import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.internal.db.DbDao;
import com.nd.sdp.userinfoview.sdk.internal.db.DbHandler;
import com.nd.sdp.userinfoview.sdk.internal.interceptor.Interceptor;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DIModule.class, DbDao.Module.class, UIVSOperator.Module.class,
        CacheDao.Module.class, Interceptor.Module.class, ProcessorManager.Module.class,
        NameCache.Module.class})
public interface SDKCmp {

    // The @CurrentUid qualifier selects DIModule.getCurrentUid among the long bindings, keeping it
    // apart from the @InvalidDuration one.
    @CurrentUid
    long getCurrentUid();

    @AppContext
    Context getAppContext();

    // Scoped in the implementation, so repeated calls return one shared operator.
    IUIVSOperator operator();

    IProcessorManager processor();

    // Each inject overload fills only the fields declared for that exact type; a caller must pass
    // its own concrete instance.
    void inject(DbProvider dbProvider);

    void inject(NetProvider netProvider);

    void inject(DbDao dbDao);

    void inject(DbHandler dbHandler);

    void inject(CacheProvider cacheProvider);

    void inject(UserInfoViewDao userInfoViewDao);

    void inject(Interceptor interceptor);

    void inject(UIVSOperator uivsOperator);

    void inject(CacheDao cacheDao);

    void inject(UIVSInstance uivsInstance);

    void inject(ProcessorManager processorManager);

    void inject(NameCache nameCache);
}
