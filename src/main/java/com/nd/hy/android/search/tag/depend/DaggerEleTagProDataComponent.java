/*
 * Builds the object graph that gives EleTagServiceManager its ClientApi. Callers get a Builder
 * from builder(), supply an EleTagDataModule and call build(). initialize wraps each module
 * factory in a ScopedProvider, so the context, interceptor, HTTP client and ClientApi are each
 * created once per component and then reused. inject hands these objects to the manager through
 * its members injector.
 */
package com.nd.hy.android.search.tag.depend;

import android.content.Context;

import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.hy.android.search.tag.store.EleTagServiceManager;
import com.nd.hy.android.search.tag.store.EleTagServiceManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerEleTagProDataComponent implements EleTagProDataComponent {
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<EleTagServiceManager> eleTagServiceManagerMembersInjector;

  private DaggerEleTagProDataComponent(Builder builder) {  

    assert builder != null;
    initialize(builder);
if (Boolean.FALSE) {
 System.out.println(Hack.class);
}

  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. The ClientApi factory takes the three providers created before it as
   * arguments, so they must exist first. The members injector in turn needs the ClientApi
   * provider.
   */
  private void initialize(final Builder builder) {  

    this.provideGlobalContextProvider = ScopedProvider.create(EleTagDataModule_ProvideGlobalContextFactory.create(builder.eleTagDataModule));

    this.provideRequestInterceptorProvider = ScopedProvider.create(EleTagDataModule_ProvideRequestInterceptorFactory.create(builder.eleTagDataModule));

    this.provideOkHttpClientProvider = ScopedProvider.create(EleTagDataModule_ProvideOkHttpClientFactory.create(builder.eleTagDataModule));

    this.provideClientApiProvider = ScopedProvider.create(EleTagDataModule_ProvideClientApiFactory.create(builder.eleTagDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

    // The no-op supertype injector means nothing is injected for EleTagServiceManager's
    // supertypes. Only the ClientApi provider is supplied.
    this.eleTagServiceManagerMembersInjector = EleTagServiceManager_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(EleTagServiceManager eleTagServiceManager) {  
    // Fills the manager's fields on each call. Because the providers are scoped, repeated
    // injections receive the same ClientApi instance.
    eleTagServiceManagerMembersInjector.injectMembers(eleTagServiceManager);
  }

  public static final class Builder {
    private EleTagDataModule eleTagDataModule;

    private Builder() {  
if (Boolean.FALSE) {
 System.out.println(Hack.class);
}

    }

    /**
     * Fails fast with IllegalStateException when no module was supplied, because every provider is
     * built from the module.
     */
    public EleTagProDataComponent build() {  
      if (eleTagDataModule == null) {
        throw new IllegalStateException("eleTagDataModule must be set");
      }
      return new DaggerEleTagProDataComponent(this);
    }

    public Builder eleTagDataModule(EleTagDataModule eleTagDataModule) {  
      if (eleTagDataModule == null) {
        throw new NullPointerException("eleTagDataModule");
      }
      this.eleTagDataModule = eleTagDataModule;
      return this;
    }
  }
}
