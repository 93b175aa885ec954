/*
 * Builds the pay component's object graph from one ElPayComponentDataModule. It creates scoped
 * providers for the context, request interceptor, HTTP client and the two REST APIs, then uses
 * them to fill the fields of service managers and fragments passed to inject. ScopedProvider calls
 * its factory once and hands back the same instance afterwards, so every object injected by one
 * component shares the same ClientApi and GatewayClientApi. The two API providers depend on the
 * three basic providers, so initialize has to create those first.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.paycomponent.request.ClientApi;
import com.nd.hy.android.elearning.paycomponent.request.ElPayComponentServiceManager;
import com.nd.hy.android.elearning.paycomponent.request.ElPayComponentServiceManager_MembersInjector;
import com.nd.hy.android.elearning.paycomponent.request.GatewayClientApi;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseActivity;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProElPayComponentComponent implements ProElPayComponentComponent {
  private Provider<Context> provideGlobalContextProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<Client> provideOkHttpClientProvider;

  private Provider<ClientApi> provideServiceClientApiProvider;

  private Provider<GatewayClientApi> provideGatewayClientApiProvider;

  private MembersInjector<ElPayComponentServiceManager> elPayComponentServiceManagerMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build, which has already
   * checked that the module is set.
   */
  private DaggerProElPayComponentComponent(Builder builder) {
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
   * Order matters: the context, interceptor and client providers are assigned before the two API
   * providers because the API factories receive these fields. Creating the API factories first
   * would pass them null, and their constructor asserts would fail when assertions are enabled.
   */
  private void initialize(final Builder builder) {

    this.provideGlobalContextProvider =
        ScopedProvider.create(
            ElPayComponentDataModule_ProvideGlobalContextFactory.create(
                builder.elPayComponentDataModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(
            ElPayComponentDataModule_ProvideRequestInterceptorFactory.create(
                builder.elPayComponentDataModule));

    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            ElPayComponentDataModule_ProvideOkHttpClientFactory.create(
                builder.elPayComponentDataModule));

    // The service and gateway APIs share the same three scoped inputs, so both are built over one
    // context, one interceptor and one HTTP client.
    this.provideServiceClientApiProvider =
        ScopedProvider.create(
            ElPayComponentDataModule_ProvideServiceClientApiFactory.create(
                builder.elPayComponentDataModule,
                provideGlobalContextProvider,
                provideRequestInterceptorProvider,
                provideOkHttpClientProvider));

    this.provideGatewayClientApiProvider =
        ScopedProvider.create(
            ElPayComponentDataModule_ProvideGatewayClientApiFactory.create(
                builder.elPayComponentDataModule,
                provideGlobalContextProvider,
                provideRequestInterceptorProvider,
                provideOkHttpClientProvider));

    // Provider objects are handed over rather than built APIs, so the module's API methods run
    // only when a provider's get is first called.
    this.elPayComponentServiceManagerMembersInjector =
        ElPayComponentServiceManager_MembersInjector.create(
            provideServiceClientApiProvider, provideGatewayClientApiProvider);

    // The supertype stage is a no-op, and the fragment receives only the service ClientApi
    // provider, never the gateway one.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(), provideServiceClientApiProvider);
  }

  @Override
  public void inject(ElPayComponentServiceManager elPayComponentServiceManager) {
    elPayComponentServiceManagerMembersInjector.injectMembers(elPayComponentServiceManager);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // BaseActivity has no injected fields here, so this call does nothing beyond satisfying the
    // interface.
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private ElPayComponentDataModule elPayComponentDataModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProElPayComponentComponent build() {
      // Every provider created in initialize reads this module, so building without it is refused
      // at once.
      if (elPayComponentDataModule == null) {
        throw new IllegalStateException("elPayComponentDataModule must be set");
      }
      return new DaggerProElPayComponentComponent(this);
    }

    public Builder elPayComponentDataModule(
        ElPayComponentDataModule elPayComponentDataModule) {
      // Null is rejected when it is set, so the failure points at the caller that passed it rather
      // than surfacing later in build.
      if (elPayComponentDataModule == null) {
        throw new NullPointerException("elPayComponentDataModule");
      }
      this.elPayComponentDataModule = elPayComponentDataModule;
      return this;
    }
  }
}
