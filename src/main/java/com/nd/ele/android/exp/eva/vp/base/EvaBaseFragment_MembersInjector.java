/*
 * Sets an EvaBaseFragment's mDataLayer from a provider, after the supertype injector has handled
 * the base class members. The component passes a no-op supertype injector and its caching
 * DataLayer provider, so each fragment receives the component's single DataLayer.
 */
package com.nd.ele.android.exp.eva.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaBaseFragment_MembersInjector implements MembersInjector<EvaBaseFragment> {
	private final MembersInjector<BaseCoreFragment> supertypeInjector;
	private final Provider<DataLayer> mDataLayerProvider;

	public EvaBaseFragment_MembersInjector(MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert mDataLayerProvider != null;
		this.mDataLayerProvider = mDataLayerProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void injectMembers(EvaBaseFragment instance) {
		// A null target is rejected with an exception before either injector or provider is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base class members are injected first, then this class's field.
		supertypeInjector.injectMembers(instance);
		instance.mDataLayer = mDataLayerProvider.get();
	}

	public static MembersInjector<EvaBaseFragment> create(MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
		return new EvaBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
	}
}
