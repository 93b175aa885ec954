/*
 * Declares how to build the data objects: a TrainCertificationManager serves as the
 * TrainCertificationService, and a DataLayer is built around whichever service is passed in. Each
 * method creates a new object on every call; only one instance is shared because the component
 * wraps these methods in scoped providers.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.module;

import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.service.manager.TrainCertificationManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 这里面提供一系列数据仓库的实例，这些实例在这中间会被使用
 *
 */
@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer.TrainCertificationService provideTrainCertificationService() {
        DataLayer.TrainCertificationService trainCertificationServiceFactory = new TrainCertificationManager();
        return trainCertificationServiceFactory;
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(final DataLayer.TrainCertificationService trainCertificationService) {
        DataLayer dataLayer = new DataLayer(trainCertificationService);
        return dataLayer;
    }
}
