/*
 * Supplies the bindings used by PerformanceCmp: the application context from AppFactory, the
 * shared performance operator, an error handler, and two named RxJava schedulers, one for
 * background I/O and one for the Android main thread.
 */
package com.nd.sdp.appraise.performance;

import android.app.Application;

import com.nd.ent.error.ErrorImpl;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.IPerformanceOperator;
import com.nd.sdp.performance.PerformanceOperator;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@dagger.Module
public class PerformanceModule {

    public static final String OBSERVER_SCHEDULER = "observerScheduler";
    public static final String IO_SCHEDULER = "ioScheduler";

    public PerformanceModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public Application application() {
        // The cast throws ClassCastException if the framework's application context is not an
        // Application.
        return (Application) AppFactory.instance().getApplicationContext();
    }

    @Provides
    @Singleton
    public IPerformanceOperator operator() {
        return PerformanceOperator.instance();
    }

    @Provides
    @Singleton
    public IError error() {
        // Reads the component id at call time, so PerformanceComponent must have set it first; the
        // two calls register the ADMIN/ and ICR/ prefixes with their own key prefixes.
        ErrorImpl errImpl = ErrorImpl.instance(application(), Performance.instance().getComponentId());
        errImpl.setDaoProcessorPrefix("ADMIN/", "performance_e_admin_");
        errImpl.setDaoProcessorPrefix("ICR/", "performance_e_icr_");
        return errImpl;
    }

    /**
     * Both schedulers have type Scheduler, so the names let consumers ask for the I/O one and the
     * main-thread one separately.
     */
    @Provides
    @Named(IO_SCHEDULER)
    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    @Provides
    @Named(OBSERVER_SCHEDULER)
    public Scheduler observerScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
