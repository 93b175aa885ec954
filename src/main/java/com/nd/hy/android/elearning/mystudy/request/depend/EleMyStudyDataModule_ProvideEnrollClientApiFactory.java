/*
 * Dagger factory producing EnrollClientApi: each get fetches the context, interceptor and client
 * from their providers and calls the module's enroll provider method.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleMyStudyDataModule_ProvideEnrollClientApiFactory implements Factory<EnrollClientApi> {
  private final EleMyStudyDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  /**
   * The asserts are active only with Java assertions enabled; otherwise null arguments are
   * accepted and fail later in get.
   */
  public EleMyStudyDataModule_ProvideEnrollClientApiFactory(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public EnrollClientApi get() {  
    // Each call re-runs the module method and may build a new API; caching happens in the
    // ScopedProvider that wraps this factory.
    EnrollClientApi provided = module.provideEnrollClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // Rejects a null module result at once, matching the non-nullable provider contract, instead
    // of letting null reach injected fields.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator the component uses while initializing its providers.
   */
  public static Factory<EnrollClientApi> create(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EleMyStudyDataModule_ProvideEnrollClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
