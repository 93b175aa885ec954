/*
 * Sets an EvaBaseDialogFragment's mDataLayer from a provider, after the supertype injector has
 * handled the base class members. The component passes a no-op supertype injector and its caching
 * DataLayer provider, so the field receives the component's single DataLayer.
 */
package com.nd.ele.android.exp.eva.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaBaseDialogFragment_MembersInjector implements MembersInjector<EvaBaseDialogFragment> {
	private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
	private final Provider<DataLayer> mDataLayerProvider;

	public EvaBaseDialogFragment_MembersInjector(MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert mDataLayerProvider != null;
		this.mDataLayerProvider = mDataLayerProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void injectMembers(EvaBaseDialogFragment instance) {
		// A null target is rejected with an exception before either injector or provider is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base class members are injected before this class's field, keeping the superclass-first
		// order.
		supertypeInjector.injectMembers(instance);
		instance.mDataLayer = mDataLayerProvider.get();
	}

	public static MembersInjector<EvaBaseDialogFragment> create(MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
		return new EvaBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
	}
}
