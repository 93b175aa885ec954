/*
 * Dagger member injector for BaseManager that keeps one Provider per injected field. On each
 * injectMembers call it asks each provider for a value and writes it straight into the matching
 * field of the target. Callers obtain instances through the static create factory, which passes
 * the three providers to the constructor.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;

  private final Provider<ExamClientApi> mExamClientApiProvider;

  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(
      Provider<ClientApi> mApiProvider,
      Provider<ExamClientApi> mExamClientApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {  
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;  
    assert mExamClientApiProvider != null;
    this.mExamClientApiProvider = mExamClientApiProvider;  
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    // A null target is rejected before any provider is queried, so no provider is touched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct writes depend on this class sharing BaseManager's package, since the three
    // fields are package-private.
    instance.mApi = mApiProvider.get();
    instance.mExamClientApi = mExamClientApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(
      Provider<ClientApi> mApiProvider,
      Provider<ExamClientApi> mExamClientApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {  return new BaseManager_MembersInjector(mApiProvider,
      mExamClientApiProvider,
      mLogProvider);
  }
}
