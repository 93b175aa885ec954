/*
 * Supplies the data-layer objects for the component. Five provider methods each construct one
 * concrete manager for a DataLayer service interface, and provideDataLayer combines those five
 * into a DataLayer. The component wraps every method in a singleton-scoped provider, so each
 * manager and the DataLayer are built once per component. The DataLayer therefore receives the
 * same service instances that the component resolves for those bindings.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerDbManager;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.MarkManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The component calls this only after resolving all five service bindings, and passes them to
     * the DataLayer constructor in this parameter order.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PkGatewayService pkService,
                               DataLayer.ResourceGatewayService resourceGatewayService,
                               DataLayer.AnswerService answerService,
                               DataLayer.AnswerDbService answerDbService,
                               DataLayer.MarkService markService) {

        return new DataLayer(pkService, resourceGatewayService, answerService, answerDbService, markService);
    }

    @Provides
    @Singleton
    public DataLayer.ResourceGatewayService provideResourceService() {
        return new ResourceGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }
    @Provides
    @Singleton
    public DataLayer.AnswerDbService provideAnswerDbService() {
        return new AnswerDbManager();
    }
    @Provides
    @Singleton
    public DataLayer.MarkService provideMarkService() {
        return new MarkManager();
    }

    @Provides
    @Singleton
    public DataLayer.PkGatewayService providePkService() {
        return new PkGatewayManager();
    }
}
