/*
 * Dagger bindings for the collection data layer. A CollectionManager serves as the
 * CollectionService, and that service is passed to the DataLayer constructor.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.service.protocol.manager.CollectionManager;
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

    /**
     * Provide DataLayer.
     * @return DataLayer
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.CollectionService collectionService) {
        return new DataLayer(collectionService);
    }

    @Provides
    @Singleton
    public DataLayer.CollectionService provideCollectionService() {
        // With singleton scope, the DataLayer and anything that injects CollectionService directly
        // share this one CollectionManager within a component.
        return new CollectionManager();
    }
}
