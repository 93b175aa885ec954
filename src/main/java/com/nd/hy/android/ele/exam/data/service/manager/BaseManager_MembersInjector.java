/*
 * Fills BaseManager's five injected fields from providers. The constructor, or create(), stores
 * one Provider per field. injectMembers then calls get() on each provider and assigns the result
 * to the matching package-private field of the target instance. Whether get() hands out a new or a
 * shared object is decided by the provider, not here.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.hy.android.ele.exam.data.service.api.WrongQuizApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
	private final Provider<ClientApi> mApiProvider;
	private final Provider<ExamClientApi> mExamClientApiProvider;
	private final Provider<ResGatewayApi> mResGatewayApiProvider;
	private final Provider<WrongQuizApi> mWrongQuizApiProvider;
	private final Provider<RestAdapter.Log> mLogProvider;

	/**
	 * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise
	 * a null provider shows up later as a NullPointerException inside injectMembers.
	 */
	public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<ExamClientApi> mExamClientApiProvider, Provider<ResGatewayApi> mResGatewayApiProvider, Provider<WrongQuizApi> mWrongQuizApiProvider, Provider<RestAdapter.Log> mLogProvider) {
		assert mApiProvider != null;
		this.mApiProvider = mApiProvider;
		assert mExamClientApiProvider != null;
		this.mExamClientApiProvider = mExamClientApiProvider;
		assert mResGatewayApiProvider != null;
		this.mResGatewayApiProvider = mResGatewayApiProvider;
		assert mWrongQuizApiProvider != null;
		this.mWrongQuizApiProvider = mWrongQuizApiProvider;
		assert mLogProvider != null;
		this.mLogProvider = mLogProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void injectMembers(BaseManager instance) {
		// A null target is rejected up front with an explicit message rather than failing on the
		// first field write.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Fields are assigned in declaration order, and each provider is asked once per
		// injectMembers call, so injecting two managers calls every provider twice.
		instance.mApi = mApiProvider.get();
		instance.mExamClientApi = mExamClientApiProvider.get();
		instance.mResGatewayApi = mResGatewayApiProvider.get();
		instance.mWrongQuizApi = mWrongQuizApiProvider.get();
		instance.mLog = mLogProvider.get();
	}

	public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<ExamClientApi> mExamClientApiProvider, Provider<ResGatewayApi> mResGatewayApiProvider, Provider<WrongQuizApi> mWrongQuizApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
		return new BaseManager_MembersInjector(mApiProvider, mExamClientApiProvider, mResGatewayApiProvider, mWrongQuizApiProvider, mLogProvider);
	}
}
