/*
 * Supplies the component's three singleton bindings: the Application cast from the app factory
 * context, the shared TodayOperator, and an ErrorImpl set up for the today component.
 */
package com.nd.sdp.parentreport.today.di;

import android.app.Application;

import com.nd.ent.error.ErrorImpl;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.ITodayOperator;
import com.nd.sdp.parentreport.today.Today;
import com.nd.sdp.parentreport.today.TodayOperator;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class TodayModule {

    TodayModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Singleton
    @Provides
    public Application application() {
        return (Application) AppFactory.instance().getApplicationContext();
    }

    @Singleton
    @Provides
    public ITodayOperator operator() {
        return TodayOperator.instance();
    }

    @Singleton
    @Provides
    public IError error() {
        // Calls application() directly rather than through the provider, so it reads the context
        // again. It keys the handler by the Today component id and registers two DAO processor
        // prefix pairs.
        ErrorImpl instance = ErrorImpl.instance(application(), Today.instance().getComponentId());

        instance.setDaoProcessorPrefix("ADMIN/", "today_e_admin_");
        instance.setDaoProcessorPrefix("ICR/", "today_e_icr_");

        return instance;
    }
}
