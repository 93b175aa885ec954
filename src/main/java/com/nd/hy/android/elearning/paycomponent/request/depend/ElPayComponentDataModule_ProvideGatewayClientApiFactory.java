/*
 * Adapts ElPayComponentDataModule.provideGatewayClientApi to Dagger's Provider interface. Each get
 * pulls the current context, interceptor and client from their providers and passes them to the
 * module. The component wraps this factory in a scoped provider, so get normally runs once per
 * component.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.paycomponent.request.GatewayClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class ElPayComponentDataModule_ProvideGatewayClientApiFactory
    implements Factory<GatewayClientApi> {
  private final ElPayComponentDataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RequestInterceptor> interceptorProvider;

  private final Provider<Client> clientProvider;

  public ElPayComponentDataModule_ProvideGatewayClientApiFactory(
      ElPayComponentDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException at the first get.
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
  public GatewayClientApi get() {
    GatewayClientApi provided =
        module.provideGatewayClientApi(
            contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // A null from the module fails right here instead of being injected and breaking later at a
    // call site.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GatewayClientApi> create(
      ElPayComponentDataModule module,
      Provider<Context> contextProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<Client> clientProvider) {
    return new ElPayComponentDataModule_ProvideGatewayClientApiFactory(
        module, contextProvider, interceptorProvider, clientProvider);
  }
}
