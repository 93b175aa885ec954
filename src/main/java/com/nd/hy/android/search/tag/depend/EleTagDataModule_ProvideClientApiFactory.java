/*
 * Adapts EleTagDataModule.provideClientApi to a Provider. Each get pulls the current context,
 * interceptor and client from their providers and then calls the module. Inside the component this
 * factory is wrapped in a ScopedProvider, so get runs only once there. A null result becomes a
 * NullPointerException because the provider method is not marked nullable.
 */
package com.nd.hy.android.search.tag.depend;

import android.content.Context;

import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleTagDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final EleTagDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleTagDataModule_ProvideClientApiFactory(EleTagDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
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

  @Override
  public ClientApi get() {  
    // Dependencies are fetched on every call rather than cached here; caching is left to the
    // provider that wraps this factory.
    ClientApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static factory used by the component's initialize. The constructor's asserts reject null
   * arguments only when Java assertions are enabled.
   */
  public static Factory<ClientApi> create(EleTagDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EleTagDataModule_ProvideClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
