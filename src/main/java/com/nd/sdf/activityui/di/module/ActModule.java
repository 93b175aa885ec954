/*
 * Dagger module that supplies app-wide singletons: the activity SDK operator, the Application held
 * by that operator, an error handler registered under the activity component name with a
 * location-error processor, the app factory, and the location service from the SDK factory.
 * application() and error() call sibling provider methods directly, so those calls run the module
 * code again rather than reusing Dagger's cached instances.
 */
package com.nd.sdf.activityui.di.module;

import android.app.Application;

import com.nd.ent.error.ErrorImpl;
import com.nd.ent.error.IError;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.util.error.processor.LBSExceptionProcessor;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ActModule {

    public ActModule() {
        if (false){System.out.println(Hack.class);}
    }

    @Provides
    @Singleton
    public IActivityOperator operator() {
        return ActivityOperator.instance();
    }

    @Provides
    @Singleton
    public Application application() {
        return operator().getApplication();
    }

    @Provides
    @Singleton
    public IError error() {
        ErrorImpl errorImpl = ErrorImpl.instance(application(), "com.nd.social.activity");
        errorImpl.addProcessor(new LBSExceptionProcessor(application()));
        return errorImpl;
    }

    @Provides
    @Singleton
    public AppFactory appFactory() {
        return AppFactory.instance();
    }

    @Provides
    @Singleton
    public ILBSService lbsService() {
        return ActivitySdkFactory.getInstance().getLBSService();
    }

}
