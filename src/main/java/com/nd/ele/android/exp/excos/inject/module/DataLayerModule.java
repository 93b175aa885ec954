/*
 * Dagger module that supplies the exam service as an ExamManager and builds the DataLayer around
 * whatever exam service it is given. Both bindings are Singleton-scoped, so the component creates
 * each one once.
 */
package com.nd.ele.android.exp.excos.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ExamService examService) {
        return new DataLayer(examService);
    }
}
