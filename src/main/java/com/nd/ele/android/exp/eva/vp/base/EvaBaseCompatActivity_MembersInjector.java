/*
 * Sets an EvaBaseCompatActivity's mDataLayer from a provider, after the supertype injector has
 * handled the base class members. The component passes a no-op supertype injector and its caching
 * DataLayer provider, so the field receives the component's single DataLayer.
 */
package com.nd.ele.android.exp.eva.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaBaseCompatActivity_MembersInjector implements MembersInjector<EvaBaseCompatActivity> {
	private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
	private final Provider<DataLayer> mDataLayerProvider;

	public EvaBaseCompatActivity_MembersInjector(MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert mDataLayerProvider != null;
		this.mDataLayerProvider = mDataLayerProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void injectMembers(EvaBaseCompatActivity instance) {
		// A null target is rejected with an exception before either injector or provider is used.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base class members are injected before this class's field, keeping the superclass-first
		// order.
		supertypeInjector.injectMembers(instance);
		instance.mDataLayer = mDataLayerProvider.get();
	}

	public static MembersInjector<EvaBaseCompatActivity> create(MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
		return new EvaBaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
	}
}
