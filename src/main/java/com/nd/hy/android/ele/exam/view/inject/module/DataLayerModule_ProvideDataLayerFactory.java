/*
 * Implements Dagger's Factory for DataLayer by delegating to DataLayerModule.provideDataLayer with
 * the three services. The factory keeps no result, so each get() queries the providers again and
 * calls the module method again, which builds a new DataLayer each time. A null from the module
 * method becomes a NullPointerException, so this factory never hands out null.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    private final Provider<DataLayer.ProblemService> problemServiceProvider;
    private final Provider<DataLayer.ExamService> examServiceProvider;
    private final Provider<DataLayer.ResGatewayService> resGatewayServiceProvider;

    public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
                                                   Provider<DataLayer.ProblemService> problemServiceProvider,
                                                   Provider<DataLayer.ExamService> examServiceProvider,
                                                   Provider<DataLayer.ResGatewayService> resGatewayServiceProvider) {
        this.module = module;
        this.problemServiceProvider = problemServiceProvider;
        this.examServiceProvider = examServiceProvider;
        this.resGatewayServiceProvider = resGatewayServiceProvider;
    }

    /**
     * Asks each provider in argument order before the module is called; if a provider throws,
     * provideDataLayer never runs.
     */
    @Override
    public DataLayer get() {
        DataLayer provided = module.provideDataLayer(problemServiceProvider.get(), examServiceProvider.get(),
                resGatewayServiceProvider.get());
        // Enforces the non-null contract of the @Provides method: a null from provideDataLayer
        // fails here instead of reaching an injection site.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shortcut equivalent to the constructor; it performs no checks on its arguments.
     */
    public static Factory<DataLayer> create(DataLayerModule module,
                                            Provider<DataLayer.ProblemService> problemServiceProvider,
                                            Provider<DataLayer.ExamService> examServiceProvider,
                                            Provider<DataLayer.ResGatewayService> resGatewayServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, problemServiceProvider, examServiceProvider,
                resGatewayServiceProvider);
    }
}
