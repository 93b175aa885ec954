/*
 * Supplies the exam service and a DataLayer built from it. Both are marked singleton, so a
 * component creates each only once.
 */
package com.nd.ele.android.exp.eva.inject.module;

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

    @Singleton
    @Provides
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Singleton
    @Provides
    public DataLayer provideDataLayer(DataLayer.ExamService examService) {
        return new DataLayer(examService);
    }
}
