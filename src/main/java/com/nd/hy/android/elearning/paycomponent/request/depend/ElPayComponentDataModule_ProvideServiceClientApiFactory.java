/*
 * Wraps ElPayComponentDataModule.provideServiceClientApi as a Dagger Factory. get fetches the
 * three inputs and asks the module for a ClientApi, which is a MockClientApi or an HTTP-backed API
 * depending on PLATFORM at that moment. The component's scoped wrapper caches the first result.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.paycomponent.request.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class ElPayComponentDataModule_ProvideServiceClientApiFactory
    implements Factory<ClientApi> {
  private final ElPayComponentDataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RequestInterceptor> interceptorProvider;

  private final Provider<Client> clientProvider;

  public ElPayComponentDataModule_ProvideServiceClientApiFactory(
      ElPayComponentDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * The inputs are fetched even in mock mode, because the module decides which of them to use only
   * after receiving them.
   */
  @Override
  public ClientApi get() {
    ClientApi provided =
        module.provideServiceClientApi(
            contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // The non-null rule is enforced when the value is produced, so the error names the provider
    // rather than the consumer.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(
      ElPayComponentDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    return new ElPayComponentDataModule_ProvideServiceClientApiFactory(
        module, contextProvider, interceptorProvider, clientProvider);
  }
}
