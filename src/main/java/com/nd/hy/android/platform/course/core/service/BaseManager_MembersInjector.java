/*
 * Sets BaseManager's mApi from a provider. Each injectMembers call asks the provider again, so
 * whether managers share one api depends on that provider.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector implements
		MembersInjector<BaseManager> {
	private final Provider<StudyClientApi> mApiProvider;

	public BaseManager_MembersInjector(Provider<StudyClientApi> mApiProvider) {
		assert mApiProvider != null;
		this.mApiProvider = mApiProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void injectMembers(BaseManager instance) {
		// A null target is rejected with an explicit NullPointerException before any field is
		// touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mApi = mApiProvider.get();
	}

	public static MembersInjector<BaseManager> create(Provider<StudyClientApi> mApiProvider) {
		return new BaseManager_MembersInjector(mApiProvider);
	}
}
