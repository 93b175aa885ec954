/*
 * Adapts DataLayerModule.provideDataLayer to a Factory. Its get first pulls an EvaluationService
 * from the supplied provider, then asks the module to wrap it in a DataLayer, and rejects a null
 * result. In DaggerProAppComponent both this factory and the service provider are scoped, so one
 * DataLayer and one service exist per component.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    private final Provider<DataLayer.EvaluationService> evaluationServiceProvider;

    public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
            Provider<DataLayer.EvaluationService> evaluationServiceProvider) {
        assert module != null;
        this.module = module;
        assert evaluationServiceProvider != null;
        this.evaluationServiceProvider = evaluationServiceProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer get() {
        // The service is fetched before the module call, so a failure while creating it surfaces
        // here and no DataLayer is made.
        DataLayer provided = module.provideDataLayer(evaluationServiceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer> create(DataLayerModule module,
            Provider<DataLayer.EvaluationService> evaluationServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, evaluationServiceProvider);
    }
}
