/*
 * Declares the singleton-scoped Dagger component for the today report. It exposes the shared
 * Application and IError objects and offers one inject overload per screen type. DaggerTodayCmp
 * implements it from TodayModule, and Dagger.instance hands out the instance callers use.
 */
package com.nd.sdp.parentreport.today.di;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.activity.SelectTimeTableActivity;
import com.nd.sdp.parentreport.today.activity.TodayReportActivity;
import com.nd.sdp.parentreport.today.base.BaseActivity;
import com.nd.sdp.parentreport.today.fragment.PracticeAccuracyFragment;
import com.nd.sdp.parentreport.today.fragment.TodayPerformanceFragment;
import com.nd.sdp.parentreport.today.fragment.WorkAccuracyFragment;
import com.nd.sdp.parentreport.today.fragment.WorkProgressFragment;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {TodayModule.class})
@Singleton
public interface TodayCmp {

    Application application();

    IError error();

    // Java picks the overload by the argument's static type, so a screen has to be passed as its
    // own declared class to reach its own injector.
    void inject(BaseActivity baseActivity);

    void inject(PracticeAccuracyFragment practiceAccuracyFragment);

    void inject(WorkAccuracyFragment workAccuracyFragment);

    void inject(TodayPerformanceFragment performanceFragment);

    void inject(WorkProgressFragment workProgressFragment);

    void inject(SelectTimeTableActivity selectTimeTableActivity);

    void inject(TodayReportActivity todayReportActivity);
}
