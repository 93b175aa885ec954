/*
 * Wraps DataLayerModule.provideExamService as a provider. Each get calls the module again and
 * makes a new ExamManager, unless the caller caches the result, as the component does.
 */
package com.nd.ele.android.exp.eva.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamServiceFactory implements Factory<DataLayer.ExamService> {
	private final DataLayerModule module;

	public DataLayerModule_ProvideExamServiceFactory(DataLayerModule module) {
		assert module != null;
		this.module = module;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public DataLayer.ExamService get() {
		DataLayer.ExamService provided = module.provideExamService();
		// A null result fails here with an exception instead of being passed into DataLayer.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DataLayer.ExamService> create(DataLayerModule module) {
		return new DataLayerModule_ProvideExamServiceFactory(module);
	}
}
