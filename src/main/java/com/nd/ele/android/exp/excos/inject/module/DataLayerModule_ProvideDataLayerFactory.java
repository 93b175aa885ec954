/*
 * Factory that produces a DataLayer by asking the exam service provider for a service and passing
 * it to the module's provideDataLayer. It keeps no cache itself: each get calls the module again,
 * and reuse comes only from wrapping this factory in a scoped provider.
 */
package com.nd.ele.android.exp.excos.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    private final Provider<DataLayer.ExamService> examServiceProvider;

    public DataLayerModule_ProvideDataLayerFactory(
            DataLayerModule module,
            Provider<DataLayer.ExamService> examServiceProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null is stored and
        // the first get throws NullPointerException.
        assert module != null;
        this.module = module;
        assert examServiceProvider != null;
        this.examServiceProvider = examServiceProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer get() {
        DataLayer provided = module.provideDataLayer(examServiceProvider.get());
        // The binding is not marked Nullable, so a null from the module becomes
        // NullPointerException here; get never returns null.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer> create(
            DataLayerModule module,
            Provider<DataLayer.ExamService> examServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, examServiceProvider);
    }
}
