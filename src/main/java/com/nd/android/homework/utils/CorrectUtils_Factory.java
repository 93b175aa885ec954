/*
 * A Dagger factory for CorrectUtils. get builds a new CorrectUtils on each call, using the
 * ObjectMapperUtils its provider returns, and the static create method wraps that provider in a
 * new factory.
 */
package com.nd.android.homework.utils;

import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CorrectUtils_Factory implements Factory<CorrectUtils> {
    private final Provider<ObjectMapperUtils> objectMapperUtilsProvider;

    public CorrectUtils_Factory(Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
        // This check only runs when assertions are enabled; otherwise a null provider fails later,
        // in get.
        assert objectMapperUtilsProvider != null;
        this.objectMapperUtilsProvider = objectMapperUtilsProvider;
    }

    @Override
    public CorrectUtils get() {
        return new CorrectUtils(objectMapperUtilsProvider.get());
    }

    public static Factory<CorrectUtils> create(Provider<ObjectMapperUtils> objectMapperUtilsProvider) {
        return new CorrectUtils_Factory(objectMapperUtilsProvider);
    }
}
