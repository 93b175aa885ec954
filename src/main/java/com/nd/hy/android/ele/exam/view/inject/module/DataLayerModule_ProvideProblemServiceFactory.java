/*
 * Dagger Factory for DataLayer.ProblemService: each get() calls
 * DataLayerModule.provideProblemService anew, keeps nothing between calls, and turns a null result
 * into a NullPointerException.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideProblemServiceFactory implements Factory<DataLayer.ProblemService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideProblemServiceFactory(DataLayerModule module) {
        this.module = module;
    }

    @Override
    public DataLayer.ProblemService get() {
        DataLayer.ProblemService provided = module.provideProblemService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Equivalent to the constructor; the module is not checked for null.
     */
    public static Factory<DataLayer.ProblemService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideProblemServiceFactory(module);
    }
}
