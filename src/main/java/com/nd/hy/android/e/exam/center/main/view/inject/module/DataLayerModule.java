/*
 * Supplies the two service managers and a DataLayer that combines them. Each is marked Singleton,
 * so the component keeps one of each.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.module;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.data.service.manager.ExamCenterManager;
import com.nd.hy.android.e.exam.center.data.service.manager.ExamManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * DataLayer注入
 */
@Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ExamCenterService examCenterService,
                                      DataLayer.ExamService examService){

        return new DataLayer(examCenterService, examService);
    }

    @Provides
    @Singleton
    public DataLayer.ExamCenterService provideExamCenterService(){
        return new ExamCenterManager();
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService(){
        return new ExamManager();
    }

}
