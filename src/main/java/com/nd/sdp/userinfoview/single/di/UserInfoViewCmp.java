/*
 * Declares the singleton-scoped component over five modules. Its four getters hand out shared
 * objects, and its seven inject methods fill the @Inject fields of objects built elsewhere, such
 * as ViewManagerG, which injects itself from its own constructor.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = 
    { UserInfoViewModule.class, Buffer.Module.class , ViewManager.Module.class, Factory.Module.class, ViewManagerG.Module.class})
public interface UserInfoViewCmp {  
    // The @AppContext qualifier must match the one on the module's getAppContext provider for this
    // binding to resolve.
    @AppContext
    Context getAppContext(); 

    IUserInfoViewManager manager(); 

    IViewManagerG managerForGroup();

    ILog iLog();

    void inject(Buffer buffer);

    void inject(ViewManager viewManager);

    void inject(ViewImpl viewImpl);

    void inject(DentryImageFetcher dentryImageFetcher);

    // ParticleName receives no fields, so this call leaves the object unchanged.
    void inject(ParticleName particleName);

    void inject(ViewManagerG viewManagerG);

    void inject(DentryImageGlideModule dentryImageGlideModule);
}
