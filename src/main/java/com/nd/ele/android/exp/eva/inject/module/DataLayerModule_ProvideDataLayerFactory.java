/*
 * Turns DataLayerModule.provideDataLayer into a provider: each get fetches the exam service from
 * its provider and passes it to the module. This class does not cache; the component wraps it so
 * that one result is shared.
 */
package com.nd.ele.android.exp.eva.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
	private final DataLayerModule module;
	private final Provider<DataLayer.ExamService> examServiceProvider;

	public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.ExamService> examServiceProvider) {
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
		// The exam service provider is queried on every call, so the exam service is shared only
		// because that provider caches.
		DataLayer provided = module.provideDataLayer(examServiceProvider.get());
		// A null from the module is turned into an exception here instead of reaching injected
		// fields.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.ExamService> examServiceProvider) {
		return new DataLayerModule_ProvideDataLayerFactory(module, examServiceProvider);
	}
}
