/*
 * Fills the package-private fields of a BaseManager from twelve Providers, one for each injected
 * API and one for the log. The Providers are fixed when the injector is built through create or
 * the constructor. injectMembers can then be called any number of times. Each call asks every
 * Provider again, so whether managers share an instance depends on how those Providers are scoped.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Implements Dagger's MembersInjector for BaseManager. It writes the fields directly, which works
 * because they are package-private and this class is in the same package.
 */
public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<PkApi> mPkApiProvider;

  private final Provider<PkGatewayApi> mPkGatewayApiProvider;

  private final Provider<PeriodApi> mPeriodApiProvider;

  private final Provider<PeriodGatewayApi> mPeriodGatewayApiProvider;

  private final Provider<OnlineExamGatewayApi> mOnlineExamGatewayApiProvider;

  private final Provider<ResourceApi> mResourceApiProvider;

  private final Provider<ExamApi> mExamApiProvider;

  private final Provider<AnswerApi> mAnswerApiProvider;

  private final Provider<MarkApi> mMarkApiProvider;

  private final Provider<WqApi> mWqApiProvider;

  private final Provider<WqGatewayApi> mWqGatewayApiProvider;

  private final Provider<RestAdapter.Log> mLogProvider;

  /**
   * Each argument is checked with assert, which runs only when the JVM has assertions enabled.
   * Otherwise a null Provider is stored and only fails when injectMembers calls get on it.
   */
  public BaseManager_MembersInjector(
      Provider<PkApi> mPkApiProvider,
      Provider<PkGatewayApi> mPkGatewayApiProvider,
      Provider<PeriodApi> mPeriodApiProvider,
      Provider<PeriodGatewayApi> mPeriodGatewayApiProvider,
      Provider<OnlineExamGatewayApi> mOnlineExamGatewayApiProvider,
      Provider<ResourceApi> mResourceApiProvider,
      Provider<ExamApi> mExamApiProvider,
      Provider<AnswerApi> mAnswerApiProvider,
      Provider<MarkApi> mMarkApiProvider,
      Provider<WqApi> mWqApiProvider,
      Provider<WqGatewayApi> mWqGatewayApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {  
    assert mPkApiProvider != null;
    this.mPkApiProvider = mPkApiProvider;
    assert mPkGatewayApiProvider != null;
    this.mPkGatewayApiProvider = mPkGatewayApiProvider;
    assert mPeriodApiProvider != null;
    this.mPeriodApiProvider = mPeriodApiProvider;
    assert mPeriodGatewayApiProvider != null;
    this.mPeriodGatewayApiProvider = mPeriodGatewayApiProvider;
    assert mOnlineExamGatewayApiProvider != null;
    this.mOnlineExamGatewayApiProvider = mOnlineExamGatewayApiProvider;
    assert mResourceApiProvider != null;
    this.mResourceApiProvider = mResourceApiProvider;
    assert mExamApiProvider != null;
    this.mExamApiProvider = mExamApiProvider;
    assert mAnswerApiProvider != null;
    this.mAnswerApiProvider = mAnswerApiProvider;
    assert mMarkApiProvider != null;
    this.mMarkApiProvider = mMarkApiProvider;
    assert mWqApiProvider != null;
    this.mWqApiProvider = mWqApiProvider;
    assert mWqGatewayApiProvider != null;
    this.mWqGatewayApiProvider = mWqGatewayApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  /**
   * Rejects a null target with NullPointerException before reading any Provider. It then assigns
   * all twelve fields in declaration order, so an exception from one Provider leaves the fields
   * after it unset.
   */
  @Override
  public void injectMembers(BaseManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPkApi = mPkApiProvider.get();
    instance.mPkGatewayApi = mPkGatewayApiProvider.get();
    instance.mPeriodApi = mPeriodApiProvider.get();
    instance.mPeriodGatewayApi = mPeriodGatewayApiProvider.get();
    instance.mOnlineExamGatewayApi = mOnlineExamGatewayApiProvider.get();
    instance.mResourceApi = mResourceApiProvider.get();
    instance.mExamApi = mExamApiProvider.get();
    instance.mAnswerApi = mAnswerApiProvider.get();
    instance.mMarkApi = mMarkApiProvider.get();
    instance.mWqApi = mWqApiProvider.get();
    instance.mWqGatewayApi = mWqGatewayApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  /**
   * Static factory taking the constructor's parameters one for one and returning a new injector on
   * each call.
   */
  public static MembersInjector<BaseManager> create(
      Provider<PkApi> mPkApiProvider,
      Provider<PkGatewayApi> mPkGatewayApiProvider,
      Provider<PeriodApi> mPeriodApiProvider,
      Provider<PeriodGatewayApi> mPeriodGatewayApiProvider,
      Provider<OnlineExamGatewayApi> mOnlineExamGatewayApiProvider,
      Provider<ResourceApi> mResourceApiProvider,
      Provider<ExamApi> mExamApiProvider,
      Provider<AnswerApi> mAnswerApiProvider,
      Provider<MarkApi> mMarkApiProvider,
      Provider<WqApi> mWqApiProvider,
      Provider<WqGatewayApi> mWqGatewayApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseManager_MembersInjector(mPkApiProvider, mPkGatewayApiProvider, mPeriodApiProvider, mPeriodGatewayApiProvider, mOnlineExamGatewayApiProvider, mResourceApiProvider, mExamApiProvider, mAnswerApiProvider, mMarkApiProvider, mWqApiProvider, mWqGatewayApiProvider, mLogProvider);
  }
}
