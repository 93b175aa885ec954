/*
 * Builds a DataLayer by pulling the three services from their providers and passing them to the
 * module method, rejecting a null result.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    /**
     * Providers, not instances, are held so each get fetches values on demand; in the component
     * they are the caching providers, so the same services come back each time.
     */
    private final Provider<DataLayer.PkService> pkServiceProvider;
    private final Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider;
    private final Provider<DataLayer.AnswerService> answerServiceProvider;

    public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.PkService> pkServiceProvider, Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider, Provider<DataLayer.AnswerService> answerServiceProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider surfaces as
        // NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert pkServiceProvider != null;
        this.pkServiceProvider = pkServiceProvider;
        assert pkGatewayServiceProvider != null;
        this.pkGatewayServiceProvider = pkGatewayServiceProvider;
        assert answerServiceProvider != null;
        this.answerServiceProvider = answerServiceProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer get() {
        // Providers are queried in parameter order: PK, gateway, then answer service, each
        // possibly creating its object on this first call.
        DataLayer provided = module.provideDataLayer(pkServiceProvider.get(), pkGatewayServiceProvider.get(), answerServiceProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.PkService> pkServiceProvider, Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider, Provider<DataLayer.AnswerService> answerServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, pkServiceProvider, pkGatewayServiceProvider, answerServiceProvider);
    }
}
